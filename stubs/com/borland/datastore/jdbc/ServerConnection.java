// Stand-in for the outside server's client connection: reads the database file name and the user
// name, one line each, opens the store for that user and holds it until the client closes.
package com.borland.datastore.jdbc;

import com.borland.datastore.DataStoreConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class ServerConnection implements Runnable {
  private final DataStoreServer server;
  private final Socket socket;
  private final DataStoreConnection connection = new DataStoreConnection();
  private long connectTime;

  ServerConnection(DataStoreServer server, Socket socket) {
    this.server = server;
    this.socket = socket;
  }

  public String getFileName() {
    return connection.getFileName();
  }

  public String getUserName() {
    return connection.getUserName();
  }

  public Socket getSocket() {
    return socket;
  }

  public long getConnectTime() {
    return connectTime;
  }

  public void run() {
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      connection.setFileName(in.readLine());
      connection.setUserName(in.readLine());
      connection.open();
      connectTime = System.currentTimeMillis();
      server.report(4, getUserName() + " connected to " + getFileName(), this, null);
      try {
        while (in.read() != -1) {
          // Wait until the client closes.
        }
      } catch (IOException closed) {
        // Closed by the server.
      }
      connection.close();
      server.report(5, getUserName() + " disconnected from " + getFileName(), this, null);
    } catch (Exception e) {
      // A client that the server itself closed, on shutdown, did not fail.
      if (!socket.isClosed()) {
        server.report(6, "Connection failed: " + e.getMessage(), this, e);
      }
    }
    close();
    server.removeConnection(this);
  }

  void close() {
    try {
      socket.close();
    } catch (IOException e) {
      // Already closed.
    }
  }
}
