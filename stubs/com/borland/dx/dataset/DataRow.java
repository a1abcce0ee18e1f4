// Stand-in for the outside free-standing row: holds the value of the one column it is made for, to
// locate in a data set.
package com.borland.dx.dataset;

public class DataRow extends ReadWriteRow {
  private final String columnName;
  private Object value;

  public DataRow(TableDataSet dataSet, String columnName) {
    this.columnName = columnName;
  }

  String[] columnNames() {
    return new String[] {columnName};
  }

  Object get(String name) {
    return value;
  }

  void set(String name, Object value) {
    this.value = value;
  }
}
