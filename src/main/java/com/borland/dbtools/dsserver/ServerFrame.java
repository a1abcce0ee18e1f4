/*
 * Swing main window for a DataStore server. It has a File menu to start or stop the server, open
 * the explorer and exit, a Help menu, and tabs for users, events, databases and options. The
 * constructor copies port and temp dir into the options panel, then builds the components, and
 * that step ends by starting a server. Each start creates a new DataStoreServer configured from
 * the options panel, hands it to all four panels, and registers the owning Server for status
 * events. On close, ServerFrameCloseListener detaches the panels first, then exitApplication
 * disposes the window, shuts the server down and notifies the Server.
 */
package com.borland.dbtools.dsserver;

import com.borland.datastore.jdbc.DataStoreServer;
import com.borland.dbtools.common.Help;
import com.borland.dbtools.dsx.DataStoreExplorer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The Server frame.
 */
public class ServerFrame extends JFrame implements MenuListener, ActionListener {
  JMenuBar menuBar = new JMenuBar();
  JMenu fileMenu = new JMenu();
  JMenuItem startMenuItem = new JMenuItem();
  JMenuItem stopMenuItem = new JMenuItem();
  JMenuItem explorerMenuItem = new JMenuItem();
  JMenuItem exitMenuItem = new JMenuItem();
  JMenu helpMenu = new JMenu();
  JMenuItem helpMenuItem = new JMenuItem();
  JMenuItem aboutMenuItem = new JMenuItem();
  JLabel messageLabel = new JLabel();
  JPanel tabPanel = new JPanel();
  JPanel contentPanel = new JPanel();
  BorderLayout borderLayout = new BorderLayout();
  JTabbedPane tabbedPane = new JTabbedPane();

  UsersPanel usersPanel = new UsersPanel();
  EventsPanel eventsPanel = new EventsPanel();
  OptionsPanel optionsPanel = new OptionsPanel();
  DatabasesPanel databasesPanel = new DatabasesPanel();

  /**
   * Remembers the events panel so that leaving it can be paired with a deactivated call.
   */
  Object lastActivePanel = null;
  JLabel statusLabel = new JLabel();
  GridBagLayout gridBagLayout = new GridBagLayout();

  DataStoreServer dataStoreServer;
  TitledBorder titledBorder;

  Server server;

  /**
   * Selecting the events panel activates it, and leaving it deactivates it. Going from Users to
   * Events calls activated; Events to Databases calls deactivated; Databases to Options changes
   * nothing, because lastActivePanel is updated only in those two cases.
   */
  void tabChanged(ChangeEvent e) {

    Component selected = tabbedPane.getSelectedComponent();
    if (selected instanceof EventsPanel) {
      ( (EventsPanel) selected).activated();
      this.lastActivePanel = selected;
    } else if (this.lastActivePanel instanceof EventsPanel) {
      ( (EventsPanel) lastActivePanel).deactivated();
      this.lastActivePanel = selected;
    }
  }

  /**
   * Null or empty input becomes a single space, so the label never holds empty text. Other
   * messages get one leading space.
   */
  private void setStatusMessage(String message) {
    if (message == null || message.length() == 0) {
      this.messageLabel.setText(" ");
    } else {
      this.messageLabel.setText(" " + message);
    }
  }

  public void closeConnections() {
    dataStoreServer.closeConnections();
  }

  /**
   * ServerFrame
   */
  public ServerFrame(int port, String tmpDir, Server server) {
    // Later starts read the port back from this panel, not from the constructor argument.
    optionsPanel.getPortTextField().setText(String.valueOf(port));
    optionsPanel.getTempDirTextField().setText(tmpDir);
    this.server = server;

    //If the application is closed, then remove references from the
    //panels...
    // This listener detaches the panels from the server when the window closes.
    final ServerFrameCloseListener closeListener = new ServerFrameCloseListener(this);

    try {
      initComponents();
      // This code adds handling to ensure the application exits when
      // the close box is clicked
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      this.addWindowListener(closeListener);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Overridden so we can exit when window is closed
   * @param e WindowEvent
   */
  protected void processWindowEvent(WindowEvent e) {
    // The super call runs first so that registered window listeners, including the close listener,
    // handle WINDOW_CLOSING before exitApplication shuts the server down.
    super.processWindowEvent(e);

    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      exitApplication(null);
    }
  }

  /**
   * Show the help scren
   * @param e ActionEvent
   */
  private void showHelp(ActionEvent e) {
    Help.invoke(this, 32);
  }

  /**
   * Show the about box.
   * @param e ActionEvent
   */
  private void showAboutBox(ActionEvent e) {
    // Centers the dialog on the frame and clamps the position at zero. With a 400x300 frame at
    // (100,50) and a 200x100 dialog: x=(400-200)/2+100=200 and y=(300-100)/2+50=150.
    ServerFrame_AboutBox dlg = new ServerFrame_AboutBox(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = this.getSize();
    Point loc = this.getLocation();
    int x = (frmSize.width - dlgSize.width) / 2 + loc.x;
    int y = (frmSize.height - dlgSize.height) / 2 + loc.y;

    if (x < 0) {
      x = 0;
    }
    if (y < 0) {
      y = 0;
    }

    dlg.setLocation(x, y);
    // Modal, so this call returns only after the dialog closes.
    dlg.setModal(true);
    dlg.show();
  }

  /**
   * Exit the application
   *
   * @param e ActionEvent
   */
  private void exitApplication(ActionEvent e) {
    // Order: the window goes first, then the server is shut down, then the Server is told. That
    // call may exit the process when running as an application.
    dispose();
    dataStoreServer.shutdown();
    server.onFrameClosed();
    closeConnections();
  }

  /**
   * Create the explorer
   * @param e ActionEvent
   */
  private void openExplorer(ActionEvent e) {
    DataStoreExplorer dsx = new DataStoreExplorer();
    dsx.setShutDownOnExit(false);
    dsx.show();
  }

  /**
   * Stop the server...
   * @param e ActionEvent
   */
  private void stopServer(ActionEvent e) {
    // Does nothing unless a server is running. It polls every 100 ms until the server is no longer
    // alive, blocking the calling thread, and then re-enables the options panel so settings can
    // change before the next start.
    if (this.dataStoreServer != null && this.dataStoreServer.isAlive()) {
      this.dataStoreServer.shutdown();

      while (this.dataStoreServer.isAlive()) {
        try {
          Thread.sleep(100);
        } catch (Exception ignored) {
          //Do nothing
        }
      }
      this.optionsPanel.setEnabled(true);
      statusLabel.setText(Res.bundle.getString(69));

      this.dataStoreServer.removeServerStatusListener(this.server);
    }
  }

  /**
   * Start the server...
   * @param e ActionEvent
   */
  private void startServerAction(ActionEvent e) {
    startDataStoreServer();
  }

  /**
   * Starts a new server unless one is already running.
   */
  private void startDataStoreServer() {

    // A fresh DataStoreServer is built only when none exists or the previous one has stopped. A
    // blank or whitespace-only temp dir is passed as null, while the status log dir is passed
    // exactly as typed.
    if (dataStoreServer == null || (!dataStoreServer.isAlive())) {
      dataStoreServer = new DataStoreServer();
      dataStoreServer.setPort(optionsPanel.getPort());
      dataStoreServer.setTempDir( (optionsPanel.getTempDirTextField().getText().trim().length() > 0) ?
                                 optionsPanel.getTempDirTextField().getText() : null);
      dataStoreServer.setStatusLogDir(optionsPanel.getStatusLogTextField().getText());

      dataStoreServer.addServerStatusListener(server);
      dataStoreServer.setReportConnect(true);
      dataStoreServer.setReportConnectError(true);
      dataStoreServer.setReportServerError(true);
      dataStoreServer.setLogStatusEvents(true);

      // These three panels get the server before it starts, and the events panel gets it after the
      // start.
      usersPanel.setDataStoreServer(dataStoreServer);
      optionsPanel.setDataStoreServer(dataStoreServer);
      databasesPanel.setDataStoreServer(dataStoreServer);

      dataStoreServer.start();
      this.eventsPanel.setDataStoreServer(dataStoreServer);
      // Options stay locked while the server runs. stopServer unlocks them.
      this.optionsPanel.setEnabled(false);
      statusLabel.setText(Res.bundle.format(68, new Date(System.currentTimeMillis())));
    }
  }

  /**
   * actionPerformed
   *
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    // Matches on the source object's identity. Sources not listed here are ignored.
    Object source = e.getSource();
    if (source == startMenuItem) {
      startServerAction(e);
    } else if (source == stopMenuItem) {
      stopServer(e);
    } else if (source == explorerMenuItem) {
      openExplorer(e);
    } else if (source == exitMenuItem) {
      exitApplication(e);
    } else if (source == aboutMenuItem) {
      showAboutBox(e);
    } else if (source == helpMenuItem) {
      showHelp(e);
    }
  }

  /**
   * menuCanceled
   *
   * @param e MenuEvent
   */
  public void menuCanceled(MenuEvent e) {
    // Not Used
  }

  /**
   * menuDeselected
   *
   * @param e MenuEvent
   */
  public void menuDeselected(MenuEvent e) {
    // Not Used
  }

  /**
   * menuSelected
   *
   * @param e MenuEvent
   */
  public void menuSelected(MenuEvent e) {
    boolean active;

    // Computed each time the File menu opens, so Start and Stop always reflect the current server
    // state.
    active = (this.dataStoreServer != null && this.dataStoreServer.isAlive());

    this.startMenuItem.setEnabled(!active);
    this.stopMenuItem.setEnabled(active);
  }

  /**
   * InitComponents
   *
   * @exception Exception in the event of an error
   */
  private void initComponents() throws Exception {
    titledBorder = new TitledBorder("");
    messageLabel.setBorder(BorderFactory.createEtchedBorder());
    this.setSize(new Dimension(400, 300));
    this.setTitle(Res.bundle.getString(0));
    messageLabel.setText(" ");
    tabPanel.setLayout(borderLayout);
    fileMenu.setText(Res.bundle.getString(1));
    // Each mnemonic is the first character of its resource string.
    fileMenu.setMnemonic(Res.bundle.getString(2).
                         charAt(0));
    startMenuItem.setText(Res.bundle.getString(18));
    startMenuItem.setMnemonic(Res.bundle.getString(19).
                              charAt(0));
    startMenuItem.addActionListener(this);
    stopMenuItem.setText(Res.bundle.getString(20));
    stopMenuItem.setMnemonic(Res.bundle.getString(21).
                             charAt(0));
    stopMenuItem.addActionListener(this);
    explorerMenuItem.
        setText(Res.bundle.getString(22));
    explorerMenuItem.setMnemonic(Res.bundle.getString(23).charAt(0));
    explorerMenuItem.addActionListener(this);
    exitMenuItem.setText(Res.bundle.getString(3));
    exitMenuItem.setMnemonic(Res.bundle.getString(4).
                             charAt(0));
    exitMenuItem.addActionListener(this);
    helpMenu.setText(Res.bundle.getString(5));
    helpMenu.setMnemonic(Res.bundle.getString(6).
                         charAt(0));
    helpMenuItem.setText(Res.bundle.getString(7));
    helpMenuItem.setMnemonic(Res.bundle.getString(8).
                             charAt(0));
    helpMenuItem.addActionListener(this);
    aboutMenuItem.setText(Res.bundle.getString(9));
    aboutMenuItem.setMnemonic(Res.bundle.getString(10).
                              charAt(0));
    aboutMenuItem.addActionListener(this);

    tabbedPane.addChangeListener(new ServerFrameTabListener(this));

    contentPanel.setLayout(gridBagLayout);
    fileMenu.add(startMenuItem);
    fileMenu.add(stopMenuItem);
    fileMenu.addSeparator();
    fileMenu.add(explorerMenuItem);
    fileMenu.addSeparator();
    fileMenu.add(exitMenuItem);
    helpMenu.add(helpMenuItem);
    helpMenu.addSeparator();
    helpMenu.add(aboutMenuItem);
    menuBar.add(fileMenu);
    menuBar.add(helpMenu);
    // Only the File menu has this listener, so menuSelected runs only when that menu opens.
    fileMenu.addMenuListener(this);
    this.setJMenuBar(menuBar);
    getContentPane().add(contentPanel, BorderLayout.CENTER);
    contentPanel.add(tabPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));

    // The icon is looked up relative to this class's package.
    setIconImage(new ImageIcon(getClass().getResource("image/icon.gif"))
                 .getImage());

    tabPanel.add(tabbedPane, BorderLayout.CENTER);
    tabbedPane.add(usersPanel, Res.bundle.getString(45));
    tabbedPane.add(eventsPanel, Res.bundle.getString(46));
    tabbedPane.add(databasesPanel,
                   Res.bundle.getString(48));
    tabbedPane.add(optionsPanel, Res.bundle.getString(47));
    tabPanel.add(messageLabel, BorderLayout.SOUTH);
    tabPanel.add(statusLabel, BorderLayout.NORTH);

    // Starting here means the frame comes up with a server already running, using the port and
    // temp dir set just before initComponents ran.
    this.startDataStoreServer();

  }
}
