/*
 * Launches a DataStore server from the command line, either inside a Swing ServerFrame or headless
 * with only console output. main turns help off, marks the process to exit when the frame closes,
 * parses the arguments into port, temp dir, look-and-feel and help settings, then calls
 * startServer. Parsing must come before startServer and createFrame because those read the fields
 * it fills. A null lookAndFeel selects the headless path. Server errors reported through status
 * events, and failures while building the frame, go to DBExceptionHandler with the current frame
 * (possibly null) as parent.
 */
package com.borland.dbtools.dsserver;

import com.borland.datastore.jdbc.DataStoreServer;
import com.borland.datastore.jdbc.ServerStatusEvent;
import com.borland.datastore.jdbc.ServerStatusListener;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbtools.common.Help;
import com.borland.primetime.help.viewer.HelpSystem;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

import javax.swing.UIManager;

public class Server implements ServerStatusListener {
  private boolean enableHelp = true;
  private boolean exitOnClose; //when used as an application we want to exit when we
                              //close the server frame.

  private ServerFrame frame;
  private String tempDir;
  /**
   * Set by parseArguments. Null means no frame is built and the server runs headless.
   */
  private String lookAndFeel;
  /**
   * Default used unless a -p= or -port= switch overrides it.
   */
  private int port = 2508; //port

  /**
   * Returns false so callers can return its result directly as a parse failure.
   */
  private static final boolean printArgumentError(String arg) {
    System.out.println(Res.bundle.format(42, arg));
    return false;
  }

  private static final boolean printUsage() {
    System.out.println(Res.bundle.getString(26));
    System.out.println(Res.bundle.getString(27));
    System.out.println(Res.bundle.getString(28));
    System.out.println(Res.bundle.getString(29));
    System.out.println(Res.bundle.getString(30));
    System.out.println(Res.bundle.getString(31));
    System.out.println(Res.bundle.getString(32));
    System.out.println(Res.bundle.getString(33));
    System.out.println(Res.bundle.getString(34));
    System.out.println(Res.bundle.getString(35));
    System.out.println(Res.bundle.getString(36));
    System.out.println(Res.bundle.getString(37));
    System.out.println(Res.bundle.getString(38));
    System.out.println(Res.bundle.getString(39));

    return false;
  }

  /**
   * Returns true only when every argument was accepted. A "?" argument, a help switch, an unknown
   * switch or a bad value stops parsing at that point and returns false, and main then exits with
   * status 1.
   */
  private final boolean parseArguments(String[] args) {
    String doc = null;

    //Set our look and feel that will be used if they didn't specify it on the
    //command line.
    lookAndFeel = UIManager.getSystemLookAndFeelClassName();

    for (int i = 0; i < args.length; ++i) {
      String arg = args[i];
      if (arg.equals("?")) {
        return printUsage();
      }
      // An empty argument gives delim 0, which fails the check below and is reported as an error.
      char delim = (arg.length() == 0) ? 0 : arg.charAt(0);
      if (delim != '-' && delim != '/') {
        return (printArgumentError(arg));
      } else {
        // Strips the leading '-' or '/', so "/port=9000" becomes "port=9000".
        String switchName = arg.substring(1);
        if (switchName.equals("?") || switchName.equals("help") || switchName.equals("h")) {
          return printUsage();
        } else if (switchName.startsWith("p=") || switchName.startsWith("port=")) {
          // Takes the text after the first '='. For "-p=abc", parseInt throws and the argument is
          // rejected.
          String portParam = switchName.substring(switchName.indexOf('=') + 1);
          try {
            port = Integer.parseInt(portParam);
          } catch (Exception e) {
            return printArgumentError(arg);
          }
        } else if (switchName.startsWith("ui=")) {
          String uiParam = switchName.substring(3);
          if (uiParam.equals("none")) {
            lookAndFeel = null;
          } else if (uiParam.equals("windows")) {
            lookAndFeel = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
          } else if (uiParam.equals("motif")) {
            lookAndFeel = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
          } else if (uiParam.equals("metal")) {
            lookAndFeel = "javax.swing.plaf.metal.MetalLookAndFeel";
          } else if (uiParam.equals("none")) {
            lookAndFeel = null;
          } else {
            // Any other value is used as a look-and-feel class name. If it cannot be set, the
            // catch below rejects the argument.
            lookAndFeel = uiParam; //Hope it can be loaded...
          }
          if (lookAndFeel != null) {
            try {
              UIManager.setLookAndFeel(lookAndFeel);
            } catch (Exception noLook) {
              System.out.println(lookAndFeel);
              noLook.printStackTrace();
              return printArgumentError("-ui=" + lookAndFeel);
            }
          }
        } else if (switchName.startsWith("d=") || switchName.startsWith("doc=")) {
          // For "-d=" the index equals the length, so no value is taken and doc stays null.
          int index = switchName.indexOf("=") + 1;
          if (index < switchName.length()) {
            doc = switchName.substring(index);
            try {
              if (doc != null) {
                // The path is made canonical before it is handed to the help system. If the help
                // classes cannot load or the path cannot be resolved, doc is reset to null and
                // help keeps its earlier setting.
                doc = new File(doc).getCanonicalPath();
              }
              HelpSystem.setDefaultHelpBase(doc);
            } catch (NoClassDefFoundError e) {
              doc = null;
            } catch (IOException e) {
              doc = null;
            }
          }
        } else if (switchName.startsWith("t=") || switchName.startsWith("temp=")) {
          tempDir = switchName.substring(switchName.indexOf('=') + 1);
        } else {
          return printArgumentError(arg);
        }
      }
    }

    // Help is enabled only when the doc path names an existing directory. For example,
    // "-doc=/x/docs" turns help on only if /x/docs is a directory.
    if (doc != null && doc.length() > 0) {
      File docFile = new File(doc);
      enableHelp = (docFile.isDirectory() && docFile.exists());
    }
    return true;

  }

  /**
   * called by the frame when it is disposed.
   */
  void onFrameClosed() {
    // Dropping the reference makes invoke build a fresh frame next time.
    frame = null;
    if (exitOnClose) {
      System.exit(0);
    }
  }

  /**
   * Building the ServerFrame also starts a DataStoreServer, because its component setup ends by
   * starting one. The help setting is applied after construction.
   */
  private final void createFrame(boolean minimized) throws Exception {

    //Make sure our frame is constructed first!!!
    frame = new ServerFrame(port, tempDir, this);

    // Help should be disabled if we have no doc...
    Help.setEnableHelp(enableHelp);

    //show the frame...
    frame.pack();

    if (minimized) {
      frame.setState(Frame.ICONIFIED);
    }
    frame.setVisible(true);
  }

  /**
   * The frame path sets the look and feel again before building the frame. The headless path
   * registers this object as status listener, so errors reach handleError with no frame parent.
   */
  private final void startServer() throws Exception {
    if (lookAndFeel != null) {
      //created with UI, in the chosen look and feel (the system one when no -ui was given)
      UIManager.setLookAndFeel(lookAndFeel);
      createFrame(false);
    } else {
      //Just start the DataStoreServer
      DataStoreServer ds = new DataStoreServer();
      ds.setPort(port);
      ds.setTempDir(tempDir);
      ds.addServerStatusListener(this);
      ds.start();
      System.out.println(Res.bundle.getString(40));
      System.out.println(Res.bundle.getString(41));
    }
  }

  /**
   * @param event ServerStatusEvent
   */
  public void serverStatusMessage(ServerStatusEvent event) {
    // Status events without an error are ignored.
    if (event.getError() != null) {
      handleError(event.getError());
    }
  }

  /**
   * @param e Throwable
   */
  public void handleError(Throwable e) {
    // frame is null in headless mode and after the frame has closed, so the handler then gets no
    // parent window.
    DBExceptionHandler.handleException(null, frame, e, true);
  }

  /**
   * Reuses an existing frame, restoring it if it is iconified, and otherwise creates a new frame.
   * Failures are routed to handleError rather than thrown.
   */
  public void invoke() {
    try {
      if (frame == null) {
        createFrame(false);
      } else { //Make visible...
        if (frame.getState() == Frame.ICONIFIED) {
          frame.setState(Frame.NORMAL);
        }
        frame.requestFocus();
      }
    } catch (Exception e) {
      this.handleError(e);
    }
  }

  public static void main(String[] args) throws Exception {

    DBExceptionHandler.getInstance().setAllowExit(false);
    Server serv = new Server();
    // Help starts off for the application and is turned back on only by a valid -doc directory.
    serv.enableHelp = false;
    serv.exitOnClose = true;

    // With null args, parseArguments never runs and lookAndFeel stays null, so startServer takes
    // the headless path. An empty array instead picks the system look and feel and builds a frame.
    if (args != null) {
      if (!serv.parseArguments(args)) {
        System.exit(1);
      }
    }
    serv.startServer();
  }

}
