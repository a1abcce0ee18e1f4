// Stand-in for the outside listener of the database server's status events.
package com.borland.datastore.jdbc;

import java.util.EventListener;

public interface ServerStatusListener extends EventListener {
  void serverStatusMessage(ServerStatusEvent event);
}
