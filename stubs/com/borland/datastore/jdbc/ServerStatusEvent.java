// Stand-in for the outside status event of the database server. Codes: 1 started, 2 shut down,
// 3 server error, 4 a client connected, 5 a client disconnected, 6 a client failed to connect.
package com.borland.datastore.jdbc;

import java.util.EventObject;

public class ServerStatusEvent extends EventObject {
  private final int statusCode;
  private final String message;
  private final ServerConnection serverConnection;
  private final Throwable error;

  public ServerStatusEvent(DataStoreServer source, int statusCode, String message,
                           ServerConnection serverConnection, Throwable error) {
    super(source);
    this.statusCode = statusCode;
    this.message = message;
    this.serverConnection = serverConnection;
    this.error = error;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getMessage() {
    return message;
  }

  public ServerConnection getServerConnection() {
    return serverConnection;
  }

  public Throwable getError() {
    return error;
  }
}
