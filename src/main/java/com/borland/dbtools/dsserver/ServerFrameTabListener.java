package com.borland.dbtools.dsserver;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Adapter that hands every change of the selected tab to ServerFrame.tabChanged.
 */
class ServerFrameTabListener implements ChangeListener {

  final ServerFrame frame;

  ServerFrameTabListener(ServerFrame frame) {
    this.frame = frame;
  }

  public void stateChanged(ChangeEvent e) {
    frame.tabChanged(e);
  }
}
