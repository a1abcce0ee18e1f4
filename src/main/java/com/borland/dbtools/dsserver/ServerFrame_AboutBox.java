package com.borland.dbtools.dsserver;

import com.borland.dbtools.common.VersionPanel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * About dialog that closes on Escape.
 */
public class ServerFrame_AboutBox extends JDialog {
  VersionPanel versionPanel;
  GridBagLayout gridLayout;
  JPanel contentPanel;
  JLabel iconLabel = new JLabel();

  /**
   * InitComponents
   *
   * @exception Exception in the event of an error
   */
  private void initComponents() throws Exception {
    // Icon at row 0 keeps its natural size, and the version panel at row 1 takes any spare space.
    iconLabel.setIcon(new ImageIcon(getClass().getResource("image/about.gif")));
    this.setTitle(Res.bundle.getString(11));
    contentPanel.setLayout(gridLayout);
    getContentPane().add(contentPanel, BorderLayout.CENTER);
    contentPanel.add(versionPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    contentPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Handle key events, used to handle the escape key
   *
   * @param e KeyEvent
   */
  public void processKeyEvent(KeyEvent e) {
    // Only Escape is acted on. Other key events are not passed to the superclass.
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      this.dispose();
    }
  }

  /**
   * Constructor
   *
   * @param parent Frame
   */
  public ServerFrame_AboutBox(Frame parent) {
    // Fields are created before initComponents, which uses them.
    super(parent);
    contentPanel = new JPanel();
    gridLayout = new GridBagLayout();
    versionPanel = new VersionPanel();
    try {
      initComponents();
      //
      // This code allows for the panel to get Key events, which is necessary
      // to use the escape key to close the box
      //
      enableEvents(AWTEvent.KEY_EVENT_MASK);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Sized to its content before the caller centres it.
    pack();
  }
}
