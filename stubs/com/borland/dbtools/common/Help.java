// Stand-in for the outside help viewer: with help on, a window showing index.html of the help
// base; otherwise a message that no help is available.
package com.borland.dbtools.common;

import com.borland.primetime.help.viewer.HelpSystem;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class Help {
  private static boolean enableHelp = true;

  public static void setEnableHelp(boolean enable) {
    enableHelp = enable;
  }

  /**
   * Every topic opens the index page.
   */
  public static void invoke(Component parent, int topic) {
    String base = HelpSystem.getDefaultHelpBase();
    if (enableHelp && base != null) {
      try {
        JEditorPane page = new JEditorPane(new File(base, "index.html").toURI().toURL());
        page.setEditable(false);
        JFrame window = new JFrame("Help");
        window.getContentPane().add(new JScrollPane(page));
        window.setSize(600, 400);
        window.setLocationRelativeTo(parent);
        window.setVisible(true);
        return;
      } catch (IOException e) {
        // Shown as no help below.
      }
    }
    JOptionPane.showMessageDialog(parent, "No help is available.");
  }
}
