// Stand-in for the outside error handler: prints the error and, with a parent, shows it in an
// error dialog on the Swing thread.
package com.borland.dbswing;

import com.borland.dx.dataset.TableDataSet;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DBExceptionHandler implements Runnable {
  private static final DBExceptionHandler INSTANCE = new DBExceptionHandler(null, null);

  private final Component parent;
  private final Throwable error;

  private DBExceptionHandler(Component parent, Throwable error) {
    this.parent = parent;
    this.error = error;
  }

  public static DBExceptionHandler getInstance() {
    return INSTANCE;
  }

  public void setAllowExit(boolean allowExit) {
    // This handler never exits, whatever is set.
  }

  public static void handleException(TableDataSet dataSet, Component parent, Throwable error,
                                     boolean modal) {
    error.printStackTrace();
    if (parent != null) {
      SwingUtilities.invokeLater(new DBExceptionHandler(parent, error));
    }
  }

  public void run() {
    JOptionPane.showMessageDialog(parent, error.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
  }
}
