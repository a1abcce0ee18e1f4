// Stand-in for the outside Swing helpers: the frame that holds a component.
package com.borland.dbswing;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.SwingUtilities;

public class DBUtilities {
  public static Frame getFrame(Component component) {
    return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, component);
  }
}
