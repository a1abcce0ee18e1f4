package com.borland.dbtools.dsserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adapter that hands every action event to OptionsPanel.browseTempDir.
 */
class OptionsPanelSecondaryListener implements ActionListener {

  final OptionsPanel panel;

  OptionsPanelSecondaryListener(OptionsPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.browseTempDir(e);
  }
}
