// Plain stand-in for the separate explorer program: an empty window. Closing it exits the program
// unless setShutDownOnExit(false) was called, which makes closing dispose the window only.
package com.borland.dbtools.dsx;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class DataStoreExplorer extends JFrame {
  public DataStoreExplorer() {
    super("Explorer");
    getContentPane().add(new JLabel("Stand-in for the explorer program"));
    setSize(400, 300);
    setShutDownOnExit(true);
  }

  public void setShutDownOnExit(boolean shutDownOnExit) {
    setDefaultCloseOperation(shutDownOnExit ? EXIT_ON_CLOSE : DISPOSE_ON_CLOSE);
  }
}
