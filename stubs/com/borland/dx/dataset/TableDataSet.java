// Stand-in for the outside in-memory data set: rows of values under named columns, with a current
// row that edits, posts, deletes and locates work on.
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

public class TableDataSet extends ReadWriteRow {
  private Column[] columns = new Column[0];
  private final List<Object[]> rows = new ArrayList<Object[]>();
  private final Vector<DataChangeListener> listeners = new Vector<DataChangeListener>();
  private int currentRow = -1;
  /**
   * Values set since the last post: a new row after insertRow, else a copy of the current row.
   */
  private Object[] edited;
  private boolean inserting;
  private boolean open;

  public void setColumns(Column[] columns) {
    this.columns = columns;
  }

  public Column[] getColumns() {
    return columns;
  }

  public void open() {
    open = true;
  }

  public boolean isOpen() {
    return open;
  }

  public synchronized int getRowCount() {
    return rows.size();
  }

  /**
   * A copy of every row, read without moving the current row.
   */
  public synchronized Object[][] getRows() {
    return rows.toArray(new Object[rows.size()][]);
  }

  public synchronized void goToRow(int row) {
    currentRow = row;
    edited = null;
    inserting = false;
  }

  public synchronized void insertRow() {
    edited = new Object[columns.length];
    inserting = true;
  }

  public void post() {
    tell(true);
    synchronized (this) {
      if (inserting) {
        rows.add(edited);
        currentRow = rows.size() - 1;
      } else if (edited != null) {
        rows.set(currentRow, edited);
      }
      edited = null;
      inserting = false;
    }
    tell(false);
  }

  public void deleteRow() {
    synchronized (this) {
      rows.remove(currentRow);
      goToRow(Math.min(currentRow, rows.size() - 1));
    }
    tell(false);
  }

  public void deleteAllRows() {
    synchronized (this) {
      rows.clear();
      goToRow(-1);
    }
    tell(false);
  }

  /**
   * Moves to the first row whose values equal those of the given row. The option (32, the first
   * match) is the only search there is.
   */
  public synchronized boolean locate(ReadWriteRow row, int option) {
    for (int i = 0; i < rows.size(); i++) {
      boolean equal = true;
      for (String name : row.columnNames()) {
        equal = equal && Objects.equals(rows.get(i)[columnIndex(name)], row.get(name));
      }
      if (equal) {
        goToRow(i);
        return true;
      }
    }
    return false;
  }

  public void addDataChangeListener(DataChangeListener listener) {
    listeners.add(listener);
  }

  public void removeDataChangeListener(DataChangeListener listener) {
    listeners.remove(listener);
  }

  private void tell(boolean beforePost) {
    DataChangeEvent event = new DataChangeEvent(this);
    for (DataChangeListener listener : listeners.toArray(new DataChangeListener[0])) {
      if (beforePost) {
        listener.postRow(event);
      } else {
        listener.dataChanged(event);
      }
    }
  }

  int columnIndex(String name) {
    for (int i = 0; i < columns.length; i++) {
      if (columns[i].getColumnName().equals(name)) {
        return i;
      }
    }
    throw new DataSetException("No column " + name, null);
  }

  String[] columnNames() {
    String[] names = new String[columns.length];
    for (int i = 0; i < columns.length; i++) {
      names[i] = columns[i].getColumnName();
    }
    return names;
  }

  synchronized Object get(String columnName) {
    return (edited != null ? edited : rows.get(currentRow))[columnIndex(columnName)];
  }

  synchronized void set(String columnName, Object value) {
    if (edited == null) {
      edited = rows.get(currentRow).clone();
    }
    edited[columnIndex(columnName)] = value;
  }
}
