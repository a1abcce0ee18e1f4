/*
 * Covers start-up: usage, bad options and the mode without a window run Server in a child JVM
 * whose output and exit code are read, while window, help and invoke tests call Server.main or
 * Server.invoke here with ServerFrameTest's helpers. Every frame opened here is disposed, or
 * closed through its close box, before the test ends, so newestFrame later finds the new one.
 */
package com.borland.dbtools.dsserver;

import static com.borland.dbtools.dsserver.ServerFrameTest.accepts;
import static com.borland.dbtools.dsserver.ServerFrameTest.freePort;
import static com.borland.dbtools.dsserver.ServerFrameTest.newestFrame;
import static com.borland.dbtools.dsserver.ServerFrameTest.visible;
import static com.borland.dbtools.dsserver.ServerFrameTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Starting the program: its command line in a child JVM, its window in this one.
 */
public class ServerTest {
  /**
   * Same java binary and classpath as this JVM; stderr is merged into stdout so one stream carries
   * all output.
   */
  static Process start(String... args) throws IOException {
    ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), Server.class.getName());
    builder.command().addAll(Arrays.asList(args));
    return builder.redirectErrorStream(true).start();
  }

  static String run(String arg) throws Exception {
    Process process = start(arg);
    // Reads to end of stream, so this returns only after the child exits; both usage and bad
    // options must exit with 1.
    String output = new String(process.getInputStream().readAllBytes());
    assertEquals(1, process.waitFor());
    return output;
  }

  static void close(ServerFrame frame) throws Exception {
    // WINDOW_CLOSING on the event thread stands in for the close box, which closeBoxStopsTheServer
    // shows also stops the server.
    SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
  }

  static JFrame helpWindow() {
    for (Window each : Window.getWindows()) {
      // Found by its title Help among visible JFrames.
      if (each.isVisible() && each instanceof JFrame && "Help".equals(((JFrame) each).getTitle())) {
        return (JFrame) each;
      }
    }
    return null;
  }

  @Test
  public void usageAndBadOptionsExitWithOne() throws Exception {
    assertTrue(run("-?").contains("Usage: java com.borland.dbtools.dsserver.Server [options]"));
    assertEquals("Unrecognized option: -bogus", run("-bogus").trim());
    // A port that is not a number is reported just like an unknown option.
    assertEquals("Unrecognized option: -port=x", run("-port=x").trim());
  }

  @Test
  public void startsWithoutAWindow() throws Exception {
    int port = freePort();
    // Without a window the child would run on, so finally destroys it.
    Process process = start("-ui=none", "-port=" + port);
    try {
      BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
      // The two lines must come first in the output, before the port is polled.
      assertTrue(out.readLine().endsWith("is now started without a UI."));
      assertEquals("Use the operating system to stop this process.", out.readLine());
      waitFor(() -> accepts(port));
    } finally {
      process.destroy();
    }
  }

  @Test
  public void startsWithTheWindow() throws Exception {
    int port = freePort();
    Server.main(new String[] {"-port=" + port});
    ServerFrame frame = newestFrame();
    try {
      assertEquals("Users", frame.tabbedPane.getTitleAt(0));
      assertEquals("Events", frame.tabbedPane.getTitleAt(1));
      assertEquals("Databases", frame.tabbedPane.getTitleAt(2));
      assertEquals("Options", frame.tabbedPane.getTitleAt(3));
      assertTrue(frame.statusLabel.getText().contains("running since: "));
      waitFor(() -> accepts(port));
    } finally {
      frame.dispose();
      frame.dataStoreServer.shutdown();
    }
  }

  @Test
  public void helpOpensOnlyWithADocFolder() throws Exception {
    File doc = Files.createTempDirectory("doc").toFile();
    // With index.html in the doc folder, Help opens a window showing that page.
    Files.write(new File(doc, "index.html").toPath(), "<html><body>Help page</body></html>".getBytes());
    Server.main(new String[] {"-port=" + freePort(), "-doc=" + doc});
    ServerFrame frame = newestFrame();
    SwingUtilities.invokeLater(frame.helpMenuItem::doClick);
    waitFor(() -> helpWindow() != null);
    JFrame help = helpWindow();
    JEditorPane page = (JEditorPane) ((JScrollPane) help.getContentPane().getComponent(0)).getViewport().getView();
    waitFor(() -> page.getText().contains("Help page"));
    help.dispose();
    frame.dispose();
    frame.dataStoreServer.shutdown();

    // A doc path that does not exist makes Help show a message dialog owned by this frame instead.
    Server.main(new String[] {"-port=" + freePort(), "-doc=" + new File(doc, "missing")});
    ServerFrame helpless = newestFrame();
    SwingUtilities.invokeLater(helpless.helpMenuItem::doClick);
    waitFor(() -> visible(JDialog.class) != null);
    Window message = visible(JDialog.class);
    assertSame(helpless, message.getOwner());
    SwingUtilities.invokeAndWait(message::dispose);
    helpless.dispose();
    helpless.dataStoreServer.shutdown();
  }

  @Test
  public void invokeOpensOneWindowAndRestoresIt() throws Exception {
    Server server = new Server();
    server.invoke();
    ServerFrame frame = newestFrame();
    // No -port option means the default 2508; ServerFrameTest uses free ports, keeping clear of
    // it.
    assertEquals(2508, frame.dataStoreServer.getPort());
    waitFor(() -> accepts(2508));
    frame.setState(Frame.ICONIFIED);
    // A second invoke on an iconified frame restores it to NORMAL and opens no other frame.
    server.invoke();
    assertEquals(Frame.NORMAL, frame.getState());
    assertSame(frame, newestFrame());
    close(frame);
  }

  @Test
  public void closeBoxStopsTheServer() throws Exception {
    Server server = new Server();
    server.invoke();
    ServerFrame frame = newestFrame();
    Socket ivy = ServerFrameTest.client(2508, ServerFrameTest.fileA, "ivy");
    waitFor(() -> frame.databasesPanel.table.getRowCount() == 1);
    // Closing disposes the frame and ends the server thread; ivy's row must not carry over into
    // the frame the next invoke builds.
    close(frame);
    assertFalse(frame.isDisplayable());
    waitFor(() -> !frame.dataStoreServer.isAlive());
    ivy.close();
    server.invoke();
    ServerFrame next = newestFrame();
    assertNotSame(frame, next);
    waitFor(() -> next.databasesPanel.table.getRowCount() == 0 && next.usersPanel.table.getRowCount() == 0);
    close(next);
  }
}
