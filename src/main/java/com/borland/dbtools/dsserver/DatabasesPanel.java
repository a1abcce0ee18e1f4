/*
 * Keeps a table of databases in use on a data store server, with a use count for each, and a
 * button that opens a lock snapshot for the selected one. setDataStoreServer subscribes the panel
 * to the server's status events and to change events of the databases data set shared through
 * ServerDataModule. A status event with code 4 adds a use for the connection's file and inserts a
 * row if there is none. Code 5 removes a use and deletes the row when the count reaches zero. Each
 * data change then decides whether the locks button is enabled.
 */
package com.borland.dbtools.dsserver;

import com.borland.datastore.jdbc.DataStoreServer;
import com.borland.datastore.jdbc.ServerStatusEvent;
import com.borland.datastore.jdbc.ServerStatusListener;
import com.borland.dbswing.DBUtilities;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadWriteRow;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel that shows the databases that are currently active in the
 * data store server.
 */
public class DatabasesPanel
  extends JPanel
  implements DataChangeListener, ServerStatusListener, ActionListener
{
  /**
   * Server currently listened to, or null when detached; setDataStoreServer uses it to unhook the
   * previous server.
   */
  DataStoreServer dataStoreServer;
  /**
   * Set in buildUi; serverStatusMessage and showLocks reach the databases row iterator through it.
   */
  ServerDataModule dataModule;

  GridBagLayout layout = new GridBagLayout();
  JdbTable table;
  JScrollPane scrollPane = new TableScrollPane();
  JButton locksButton = new JButton();

  void buildUi() throws Exception
  {
    dataModule = ServerDataModule.getDataModule();
    table.setDataSet(ServerDataModule.getDatabasesDataSet());
    table.setEditable(false);
    locksButton.addActionListener(this);

    setLayout(layout);
    // Starts disabled; updateButtonState enables it once the data set has rows.
    locksButton.setEnabled(false);
    locksButton.setText(Res.bundle.getString(61));
    add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 5, 0), 0, 0));
    scrollPane.getViewport().add(table, null);
    add(locksButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));
  }

  void showLocks()
  {
    // Nothing happens without a table selection, and the database name is then read from the data
    // module's row iterator, not from the table.
    if (table.getSelectedRow() == -1)
      return;

    try
    {
      String database = dataModule.getDatabasesRowIterator().getDatabase();
      LockDialog lockDialog = new LockDialog(DBUtilities.getFrame(this));
      lockDialog.setDataStoreFileName(database);
      lockDialog.setLocationRelativeTo(this);
      // The dialog was built modal, so show returns only after it closes; any exception while
      // opening it is dropped.
      lockDialog.show();
    }
    catch (Exception exc)
    {
      // Ignore.
    }
  }

  void updateButtonState()
  {
    try
    {
      // Enabled only while at least one row exists; any exception disables it.
      locksButton.setEnabled(ServerDataModule.getDatabasesDataSet().getRowCount() > 0);
    }
    catch (Exception exc)
    {
      locksButton.setEnabled(false);
    }
  }

  public void postRow(DataChangeEvent dataChangeEvent)
  {
    updateButtonState();
  }

  public void dataChanged(DataChangeEvent dataChangeEvent)
  {
    updateButtonState();
  }

  /**
   * Synchronized on the panel so two status events can't interleave their locate and post on the
   * shared data set; the data set is opened first if needed, and a failed open is ignored.
   */
  public synchronized void serverStatusMessage(ServerStatusEvent event)
  {
    try
    {
      if (!ServerDataModule.getDatabasesDataSet().isOpen())
        ServerDataModule.getDatabasesDataSet().open();
    }
    catch (Exception exc) {}
    DatabasesDataSetRowIterator iterator = dataModule.getDatabasesRowIterator();

    switch (event.getStatusCode())
    {
      case 4:
        try
        {
          // Are we already tracking usage information for this database?
          ReadWriteRow row = new DataRow(ServerDataModule.getDatabasesDataSet(), "database");
          row.setString("database", event.getServerConnection().getFileName());

          // locate looks for the row whose database column equals the file name; after a match the
          // iterator's use count is read and changed. Example: a second connection to the same
          // file turns a count of 1 into 2.
          if (ServerDataModule.getDatabasesDataSet().locate(row, 32))
          {
            // Yep - just inc the use count and post the changes.
            iterator.setUseCount(iterator.getUseCount() + 1);
            iterator.post();
          }
          else
          {
            // Nope - insert a new row with a use count of 1.
            iterator.insertRow();
            iterator.setDatabase(event.getServerConnection().getFileName());
            iterator.setUseCount(1);
            iterator.post();
          }
        }
        catch (Exception exc)
        {
        }
        break;
      case 5:
        // Are we already tracking usage information for this database?
        try
        {
          ReadWriteRow row = new DataRow(ServerDataModule.getDatabasesDataSet(), "database");
          row.setString("database", event.getServerConnection().getFileName());

          if (ServerDataModule.getDatabasesDataSet().locate(row, 32))
          {
            // Example: a count of 2 becomes 1 and is posted; a count of 1 becomes 0 and the row is
            // deleted. A file with no row is ignored.
            int useCount = iterator.getUseCount();
            if (--useCount > 0)
            {
              // Yep - decrement the use count and post the changes.
              iterator.setUseCount(useCount);
              iterator.post();
            }
            else
              iterator.deleteRow();
          }
        }
        catch (Exception exc)
        {
        }
        break;
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == locksButton)
      showLocks();
  }

  /**
   * Listeners on the old server come off first, so the panel is never registered twice. Rows of
   * the open databases data set are cleared on every change of server. A null server leaves the
   * panel detached.
   */
  public void setDataStoreServer(DataStoreServer server)
  {
    if (dataStoreServer != null)
    {
      dataStoreServer.removeServerStatusListener(this);
      ServerDataModule.getDatabasesDataSet().removeDataChangeListener(this);
    }
    dataStoreServer = server;
    try
    {
      // Only an open data set is cleared, and a failure to clear it still lets the new server be
      // attached below.
      if (ServerDataModule.getDatabasesDataSet().isOpen())
        ServerDataModule.getDatabasesDataSet().deleteAllRows();
    }
    catch (Exception exc)
    {
      // Ignore.
    }
    if (dataStoreServer != null)
    {
      dataStoreServer.addServerStatusListener(this);
      ServerDataModule.getDatabasesDataSet().addDataChangeListener(this);
    }
  }

  public DatabasesPanel()
  {
    // table has no field initializer, so it must exist before buildUi gives it a data set and puts
    // it in the scroll pane.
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
