// Stand-in for the outside log viewer: shows the newest file whose path starts with the name
// given, and rereads it every second while auto refresh is on.
package com.borland.dbtools.common;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

public class LogViewer extends JPanel implements ActionListener {
  private final JTextArea textArea = new JTextArea();
  private final Timer timer = new Timer(1000, this);
  private String logFile;

  public LogViewer() {
    super(new BorderLayout());
    textArea.setEditable(false);
    add(new JScrollPane(textArea), BorderLayout.CENTER);
  }

  public void setLogFile(String logFile) {
    this.logFile = logFile;
    refresh();
  }

  public void setAutoRefresh(boolean autoRefresh) {
    if (autoRefresh) {
      refresh();
      timer.start();
    } else {
      timer.stop();
    }
  }

  public void shutDown() {
    timer.stop();
    logFile = null;
    textArea.setText("");
  }

  public void actionPerformed(ActionEvent e) {
    refresh();
  }

  private void refresh() {
    if (logFile == null) {
      return;
    }
    File newest = null;
    File[] files = new File(logFile).getAbsoluteFile().getParentFile().listFiles();
    for (int i = 0; files != null && i < files.length; i++) {
      if (files[i].getPath().startsWith(logFile)
          && (newest == null || files[i].lastModified() > newest.lastModified())) {
        newest = files[i];
      }
    }
    try {
      textArea.setText(newest == null ? "" : new String(Files.readAllBytes(newest.toPath())));
    } catch (IOException e) {
      textArea.setText(e.toString());
    }
  }
}
