// Stand-in for the outside row class: typed access to values by column name.
package com.borland.dx.dataset;

import java.sql.Timestamp;

public abstract class ReadWriteRow {
  abstract String[] columnNames();

  abstract Object get(String columnName);

  abstract void set(String columnName, Object value);

  public String getString(String columnName) {
    return (String) get(columnName);
  }

  public void setString(String columnName, String value) {
    set(columnName, value);
  }

  public int getInt(String columnName) {
    return ((Integer) get(columnName)).intValue();
  }

  public void setInt(String columnName, int value) {
    set(columnName, Integer.valueOf(value));
  }

  public void setTimestamp(String columnName, Timestamp value) {
    set(columnName, value);
  }

  public void setObject(String columnName, Object value) {
    set(columnName, value);
  }
}
