// Stand-in for the outside database server: listens on a port and serves each client on its own
// thread (see ServerConnection), reporting status events to its listeners and to its status log.
package com.borland.datastore.jdbc;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.ServerSocket;
import java.sql.Timestamp;
import java.util.Vector;

public class DataStoreServer extends Thread {
  private int port = 2508;
  private String tempDir;
  private String statusLogDir;
  private boolean reportConnect;
  private boolean reportConnectError = true;
  private boolean reportServerError = true;
  private boolean logStatusEvents;
  private final Vector<ServerStatusListener> listeners = new Vector<ServerStatusListener>();
  private final Vector<ServerConnection> connections = new Vector<ServerConnection>();
  private ServerSocket serverSocket;
  private boolean stopped;

  public void setPort(int port) {
    this.port = port;
  }

  public int getPort() {
    return port;
  }

  public void setTempDir(String tempDir) {
    this.tempDir = tempDir;
  }

  public String getTempDir() {
    return tempDir;
  }

  public void setStatusLogDir(String statusLogDir) {
    this.statusLogDir = statusLogDir;
  }

  /**
   * A blank or null directory is the current one; either way the path is absolute.
   */
  public String getStatusLogDir() {
    return new File(statusLogDir == null ? "" : statusLogDir.trim()).getAbsolutePath();
  }

  public void setReportConnect(boolean reportConnect) {
    this.reportConnect = reportConnect;
  }

  public void setReportConnectError(boolean reportConnectError) {
    this.reportConnectError = reportConnectError;
  }

  public void setReportServerError(boolean reportServerError) {
    this.reportServerError = reportServerError;
  }

  public void setLogStatusEvents(boolean logStatusEvents) {
    this.logStatusEvents = logStatusEvents;
  }

  public void addServerStatusListener(ServerStatusListener listener) {
    listeners.add(listener);
  }

  public void removeServerStatusListener(ServerStatusListener listener) {
    listeners.remove(listener);
  }

  public void run() {
    try {
      synchronized (this) {
        if (stopped) {
          return;
        }
        serverSocket = new ServerSocket(port);
      }
    } catch (IOException e) {
      report(3, "Cannot listen on port " + port + ": " + e.getMessage(), null, e);
      return;
    }
    report(1, "Server started on port " + port, null, null);
    try {
      while (true) {
        ServerConnection connection = new ServerConnection(this, serverSocket.accept());
        connections.add(connection);
        new Thread(connection).start();
      }
    } catch (IOException e) {
      // The server socket was closed by shutdown.
    }
    closeConnections();
    report(2, "Server shut down", null, null);
  }

  /**
   * Stops accepting clients and closes every one, so run ends. A stopped server is left as it is.
   */
  public synchronized void shutdown() {
    stopped = true;
    try {
      if (serverSocket != null) {
        serverSocket.close();
      }
    } catch (IOException e) {
      // Already closed.
    }
    closeConnections();
  }

  public void closeConnections() {
    for (ServerConnection connection : connections.toArray(new ServerConnection[0])) {
      connection.close();
    }
  }

  void removeConnection(ServerConnection connection) {
    connections.remove(connection);
  }

  void report(int code, String message, ServerConnection connection, Throwable error) {
    boolean wanted = (code == 4 || code == 5) ? reportConnect
        : code == 6 ? reportConnectError : code == 3 ? reportServerError : true;
    if (!wanted) {
      return;
    }
    if (logStatusEvents) {
      log(new Timestamp(System.currentTimeMillis()) + " " + message);
    }
    ServerStatusEvent event = new ServerStatusEvent(this, code, message, connection, error);
    for (ServerStatusListener listener : listeners.toArray(new ServerStatusListener[0])) {
      listener.serverStatusMessage(event);
    }
  }

  private synchronized void log(String line) {
    try (Writer out = new FileWriter(new File(getStatusLogDir(), "datastoreserver_log_0.txt"), true)) {
      out.write(line + System.lineSeparator());
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
