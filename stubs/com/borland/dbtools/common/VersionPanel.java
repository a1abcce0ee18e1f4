// Stand-in for the outside version panel: the Java and operating system versions.
package com.borland.dbtools.common;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class VersionPanel extends JPanel {
  public VersionPanel() {
    super(new GridLayout(0, 1));
    add(new JLabel("Java " + System.getProperty("java.version")));
    add(new JLabel(System.getProperty("os.name") + " " + System.getProperty("os.version")));
  }
}
