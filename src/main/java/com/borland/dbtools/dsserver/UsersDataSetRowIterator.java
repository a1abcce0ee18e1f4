/*
 * Lets UsersPanel edit the users data set through one bound TableDataSet: call bind first, then
 * insertRow, the setters for the new row, and post to keep it. deleteRow drops whichever row is
 * current, which UsersPanel first positions by locating the connection.
 */
package com.borland.dbtools.dsserver;

import com.borland.dx.dataset.TableDataSet;

import java.sql.Timestamp;

/**
 * Writes the columns of the users data set's current row.
 */
public class UsersDataSetRowIterator {
  TableDataSet dataSet;

  public void bind(TableDataSet dataSet) {
    this.dataSet = dataSet;
  }

  public void setUser(String user) {
    dataSet.setString(ServerDataModule.COL_USER, user);
  }

  public void setIp(String ip) {
    dataSet.setString(ServerDataModule.COL_IP, ip);
  }

  public void setHost(String host) {
    dataSet.setString(ServerDataModule.COL_HOST, host);
  }

  public void setDatabase(String database) {
    dataSet.setString(ServerDataModule.COL_DATABASE, database);
  }

  public void setConnectTime(Timestamp connectTime) {
    dataSet.setTimestamp(ServerDataModule.COL_CONNECT_TIME, connectTime);
  }

  public void setRemotePort(int remotePort) {
    dataSet.setInt(ServerDataModule.COL_REMOTE_PORT, remotePort);
  }

  /**
   * The connection object itself is stored so a later disconnect event can find this row by it.
   */
  public void setServerConnection(Object serverConnection) {
    dataSet.setObject(ServerDataModule.COL_SERVER_CONNECTION, serverConnection);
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
