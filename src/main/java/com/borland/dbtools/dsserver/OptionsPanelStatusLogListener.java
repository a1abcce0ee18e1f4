/*
 * Keeps a final reference to the panel passed in, so every event, whatever its source, reaches
 * that same panel while the listener stays registered.
 */
package com.borland.dbtools.dsserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adapter that hands every action event to OptionsPanel.browseStatusLog.
 */
class OptionsPanelStatusLogListener implements ActionListener {

  final OptionsPanel panel;

  OptionsPanelStatusLogListener(OptionsPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.browseStatusLog(e);
  }
}
