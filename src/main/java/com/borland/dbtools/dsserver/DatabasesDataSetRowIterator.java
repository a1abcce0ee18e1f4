/*
 * Gives typed access to the database and use-count columns of whichever row of the bound
 * TableDataSet is current, and inserts, posts or deletes rows there; bind must come before any
 * other call, since each other method dereferences the bound data set.
 */
package com.borland.dbtools.dsserver;

import com.borland.dx.dataset.TableDataSet;

/**
 * Reads and writes the columns of the databases data set's current row.
 */
public class DatabasesDataSetRowIterator {
  TableDataSet dataSet;

  public void bind(TableDataSet dataSet) {
    this.dataSet = dataSet;
  }

  public String getDatabase() {
    return dataSet.getString(ServerDataModule.COL_DATABASE);
  }

  public void setDatabase(String database) {
    dataSet.setString(ServerDataModule.COL_DATABASE, database);
  }

  public int getUseCount() {
    return dataSet.getInt(ServerDataModule.COL_USE_COUNT);
  }

  public void setUseCount(int useCount) {
    dataSet.setInt(ServerDataModule.COL_USE_COUNT, useCount);
  }

  public void insertRow() {
    dataSet.insertRow();
  }

  public void post() {
    dataSet.post();
  }

  public void deleteRow() {
    dataSet.deleteRow();
  }
}
