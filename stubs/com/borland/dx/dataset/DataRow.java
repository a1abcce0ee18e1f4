// Stand-in for the outside free-standing row: holds the values of one column to locate in a data set.
package com.borland.dx.dataset;

public class DataRow extends ReadWriteRow {
  private final String columnName;
  private Object value;

  public DataRow(TableDataSet dataSet, String columnName) {
    dataSet.columnIndex(columnName);
    this.columnName = columnName;
  }

  String[] columnNames() {
    return new String[] {columnName};
  }

  Object get(String name) {
    check(name);
    return value;
  }

  void set(String name, Object value) {
    check(name);
    this.value = value;
  }

  private void check(String name) {
    if (!columnName.equals(name)) {
      throw new DataSetException("No column " + name, null);
    }
  }
}
