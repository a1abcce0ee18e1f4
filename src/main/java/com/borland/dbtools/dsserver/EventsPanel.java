/*
 * Shows the server's status log in a LogViewer; auto refresh starts off and is switched by
 * activated and deactivated.
 */
package com.borland.dbtools.dsserver;

import com.borland.datastore.jdbc.DataStoreServer;
import com.borland.dbtools.common.LogViewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JPanel;

public class EventsPanel extends JPanel
{
  LogViewer logViewer;
  DataStoreServer server;

  BorderLayout layout = new BorderLayout();

  void buildUi() throws Exception
  {
    logViewer.setPreferredSize(new Dimension(50, 50));
    logViewer.setAutoRefresh(false);
    setLayout(layout);
    add(logViewer, BorderLayout.CENTER);
  }

  public void deactivated()
  {
    logViewer.setAutoRefresh(false);
  }

  public void activated()
  {
    logViewer.setAutoRefresh(true);
  }

  public void setDataStoreServer(DataStoreServer server)
  {
    this.server = server;
    if (this.server != null)
    {
      // The log file name is the status log directory plus the datastoreserver_log_ prefix; a null
      // server shuts the viewer down instead.
      logViewer.setLogFile(
          server.getStatusLogDir() + File.separator + "datastoreserver_log_"
      );
    }
    else
    {
      logViewer.shutDown();
    }
  }

  public EventsPanel()
  {
    // Created before buildUi, which sets it up and adds it.
    logViewer = new LogViewer();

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
