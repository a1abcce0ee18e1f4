// Stand-in for the outside writer that appends what is written to a text area, up to a limit.
package com.borland.dbtools.dsx;

import java.awt.Component;
import java.io.Writer;

import javax.swing.JTextArea;

public class VerifierStreamHandler extends Writer {
  private final JTextArea textArea;
  private int room;

  public VerifierStreamHandler(JTextArea textArea, Component owner, int maxChars) {
    this.textArea = textArea;
    this.room = maxChars;
  }

  public void write(char[] chars, int offset, int length) {
    int taken = Math.min(length, room);
    textArea.append(new String(chars, offset, taken));
    room -= taken;
  }

  public void flush() {
  }

  public void close() {
  }
}
