package com.borland.dbtools.dsserver;

import com.borland.datastore.jdbc.DataStoreServer;
import com.borland.datastore.jdbc.ServerConnection;
import com.borland.datastore.jdbc.ServerStatusEvent;
import com.borland.datastore.jdbc.ServerStatusListener;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadWriteRow;

import java.awt.BorderLayout;
import java.net.Socket;
import java.sql.Timestamp;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel that shows the users that are currently connected to the
 * data store server.
 */
public class UsersPanel
  extends JPanel
  implements ServerStatusListener
{
  DataStoreServer dataStoreServer;
  ServerDataModule dataModule;

  BorderLayout layout = new BorderLayout();
  JdbTable table;
  JScrollPane scrollPane = new TableScrollPane();

  void buildUi() throws Exception
  {
    dataModule = ServerDataModule.getDataModule();
    table.setDataSet(ServerDataModule.getUsersDataSet());
    table.setEditable(false);

    setLayout(layout);
    add(scrollPane, BorderLayout.CENTER);
    scrollPane.getViewport().add(table, null);
  }

  /**
   * Code 4 adds a row for the connection and code 5 removes the row that holds it. Other codes
   * only open the data set.
   */
  public synchronized void serverStatusMessage(ServerStatusEvent event)
  {
    try
    {
      if (!ServerDataModule.getUsersDataSet().isOpen())
        ServerDataModule.getUsersDataSet().open();
    }
    catch (Exception exc) {}
    UsersDataSetRowIterator iterator = dataModule.getUsersRowIterator();
    ServerConnection connection = event.getServerConnection();

    switch (event.getStatusCode())
    {
      case 4:
        try
        {
          Socket socket = connection.getSocket();
          iterator.insertRow();
          iterator.setUser(connection.getUserName());
          iterator.setIp(socket.getInetAddress().getHostAddress());
          iterator.setHost(socket.getInetAddress().getHostName());
          iterator.setDatabase(connection.getFileName());
          iterator.setConnectTime(new Timestamp(connection.getConnectTime()));
          iterator.setRemotePort(socket.getPort());
          iterator.setServerConnection(connection);
          iterator.post();
        }
        catch (Exception exc)
        {
        }
        break;
      case 5:
        try
        {
          ReadWriteRow row = new DataRow(ServerDataModule.getUsersDataSet(),
                                         ServerDataModule.COL_SERVER_CONNECTION);
          row.setObject(ServerDataModule.COL_SERVER_CONNECTION, connection);

          if (ServerDataModule.getUsersDataSet().locate(row, 32))
            iterator.deleteRow();
        }
        catch (Exception exc)
        {
        }
        break;
    }
  }

  /**
   * Listeners on the old server come off first. Rows of the open users data set are cleared on
   * every change of server.
   */
  public void setDataStoreServer(DataStoreServer server)
  {
    if (dataStoreServer != null)
      dataStoreServer.removeServerStatusListener(this);
    dataStoreServer = server;
    try
    {
      if (ServerDataModule.getUsersDataSet().isOpen())
        ServerDataModule.getUsersDataSet().deleteAllRows();
    }
    catch (Exception exc)
    {
      // Ignore.
    }
    if (dataStoreServer != null)
      dataStoreServer.addServerStatusListener(this);
  }

  /**
   * table must exist before buildUi, which dereferences it.
   */
  public UsersPanel()
  {
    table = new JdbTable();

    try
    {
      buildUi();
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
  }
}
