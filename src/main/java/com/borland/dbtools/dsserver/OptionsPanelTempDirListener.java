/*
 * The panel is fixed at construction; the event object is passed on untouched, with no check of
 * its source or command.
 */
package com.borland.dbtools.dsserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adapter that hands every action event to OptionsPanel.browseTempDir.
 */
class OptionsPanelTempDirListener implements ActionListener {

  final OptionsPanel panel;

  OptionsPanelTempDirListener(OptionsPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.browseTempDir(e);
  }
}
