/*
 * When the frame starts closing, this listener clears the server reference from each of the
 * frame's four panels and then removes itself, so it acts only once. It runs inside ServerFrame's
 * processWindowEvent super call, before exitApplication.
 */
package com.borland.dbtools.dsserver;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ServerFrameCloseListener extends WindowAdapter {

  final ServerFrame frame;

  ServerFrameCloseListener(ServerFrame frame) {
    this.frame = frame;
  }

  public void windowClosing(WindowEvent e) {
    frame.eventsPanel.setDataStoreServer(null);
    frame.usersPanel.setDataStoreServer(null);
    frame.databasesPanel.setDataStoreServer(null);
    frame.optionsPanel.setDataStoreServer(null);
    frame.removeWindowListener(this);
  }
}
