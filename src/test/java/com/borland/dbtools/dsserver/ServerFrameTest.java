/*
 * Drives the server window end to end: one ServerFrame is opened by Server.main on a free port
 * before all tests and disposed after. Tests open raw sockets that send a file path and user name,
 * then poll the Swing views until the server's events reach them. Frame and server are shared, so
 * most tests close their sockets and wait for the rows to go.
 */
package com.borland.dbtools.dsserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The window as the program opens it, with real socket clients of its server.
 */
public class ServerFrameTest {
  static ServerFrame frame;
  /**
   * Both files exist up front, because a client naming a missing file gets an error dialog and no
   * row.
   */
  static final File fileA = existing("storeA");
  static final File fileB = existing("storeB");

  @BeforeClass
  public static void openWindow() throws Exception {
    // A free port rather than the default 2508 keeps this frame apart from the ServerTest tests
    // that use 2508.
    Server.main(new String[] {"-port=" + freePort()});
    frame = newestFrame();
  }

  @AfterClass
  public static void closeWindow() {
    frame.dispose();
    frame.dataStoreServer.shutdown();
  }

  static File existing(String name) {
    File file = new File(name).getAbsoluteFile();
    try {
      file.createNewFile();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return file;
  }

  static boolean accepts(int port) {
    // A refused connect counts as not listening; a connected socket is closed again at once.
    try (Socket socket = client(port, fileA, "probe")) {
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  static int freePort() throws IOException {
    // Port 0 asks the system for a free port, released on return.
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  static ServerFrame newestFrame() {
    ServerFrame newest = null;
    // The last displayable ServerFrame wins, so disposed frames from earlier tests don't count.
    for (Frame each : Frame.getFrames()) {
      if (each instanceof ServerFrame && each.isDisplayable()) {
        newest = (ServerFrame) each;
      }
    }
    return newest;
  }

  static Window visible(Class<?> type) {
    for (Window each : Window.getWindows()) {
      // First visible match or null; used to catch dialogs that the server side opens on its own
      // schedule.
      if (type.isInstance(each) && each.isVisible()) {
        return each;
      }
    }
    return null;
  }

  static void waitFor(Callable<Boolean> condition) throws Exception {
    // Up to 100 tries 100 ms apart, about ten seconds; the final assert makes a timeout fail the
    // test.
    for (int i = 0; i < 100 && !condition.call(); i++) {
      Thread.sleep(100);
    }
    assertTrue(condition.call());
  }

  static Socket client(int port, File file, String user) throws IOException {
    Socket socket = new Socket("localhost", port);
    // Path and user, each ending in a newline, form the whole request; nothing is read back.
    socket.getOutputStream().write((file.getPath() + "\n" + user + "\n").getBytes());
    return socket;
  }

  static Socket client(File file, String user) throws IOException {
    return client(frame.dataStoreServer.getPort(), file, user);
  }

  static List<Object> column(JTable table, int column) {
    List<Object> values = new ArrayList<Object>();
    for (int row = 0; row < table.getRowCount(); row++) {
      values.add(table.getValueAt(row, column));
    }
    return values;
  }

  static Map<Object, Object> useCounts() {
    Map<Object, Object> counts = new HashMap<Object, Object>();
    JTable table = frame.databasesPanel.table;
    for (int row = 0; row < table.getRowCount(); row++) {
      // Column 0 is the file path and column 1 its use count, read from the Swing table the user
      // sees.
      counts.put(table.getValueAt(row, 0), table.getValueAt(row, 1));
    }
    return counts;
  }

  @Test
  public void usersTabHasARowForEachClient() throws Exception {
    Socket alice = client(fileA, "alice");
    Socket bob = client(fileA, "bob");
    Socket carol = client(fileB, "carol");
    JTable table = frame.usersPanel.table;
    // Rows are added from server threads, hence polling instead of an immediate check.
    waitFor(() -> table.getRowCount() == 3);
    int row = column(table, 0).indexOf("bob");
    // Column 1 holds the IP, 3 the file path and 5 the remote port, which is the client socket's
    // local port; six columns in all.
    assertEquals("127.0.0.1", table.getValueAt(row, 1));
    assertEquals(fileA.getPath(), table.getValueAt(row, 3));
    assertEquals(bob.getLocalPort(), table.getValueAt(row, 5));
    assertEquals(6, table.getColumnCount());

    bob.close();
    waitFor(() -> table.getRowCount() == 2 && !column(table, 0).contains("bob"));
    alice.close();
    carol.close();
    waitFor(() -> table.getRowCount() == 0);
  }

  @Test
  public void databasesTabCountsUsersPerFile() throws Exception {
    Socket alice = client(fileA, "alice");
    Socket bob = client(fileA, "bob");
    Socket carol = client(fileB, "carol");
    // Two clients on fileA count 2; each disconnect lowers it and a file at zero loses its row.
    waitFor(() -> useCounts().equals(Map.of(fileA.getPath(), 2, fileB.getPath(), 1)));
    // The locks button is enabled while rows exist, and disabled once the table is empty, as the
    // last wait checks.
    assertTrue(frame.databasesPanel.locksButton.isEnabled());

    bob.close();
    waitFor(() -> useCounts().equals(Map.of(fileA.getPath(), 1, fileB.getPath(), 1)));
    alice.close();
    waitFor(() -> useCounts().equals(Map.of(fileB.getPath(), 1)));
    carol.close();
    waitFor(() -> useCounts().isEmpty() && !frame.databasesPanel.locksButton.isEnabled());
  }

  @Test
  public void missingFileIsReportedOverTheWindowWithoutARow() throws Exception {
    // Adding .missing names no existing file, so a dialog owned by the frame appears and no row is
    // added.
    Socket dan = client(new File(fileA.getPath() + ".missing"), "dan");
    waitFor(() -> visible(JDialog.class) != null);
    Window dialog = visible(JDialog.class);
    assertEquals(frame, dialog.getOwner());
    assertEquals(0, frame.usersPanel.table.getRowCount());
    SwingUtilities.invokeAndWait(dialog::dispose);
    dan.close();
  }

  @Test
  public void showLocksListsTheUsersOfTheSelectedFile() throws Exception {
    Socket alice = client(fileA, "alice");
    Socket bob = client(fileA, "bob");
    Socket carol = client(fileB, "carol");
    JTable table = frame.databasesPanel.table;
    waitFor(() -> useCounts().equals(Map.of(fileA.getPath(), 2, fileB.getPath(), 1)));
    int row = column(table, 0).indexOf(fileA.getPath());
    SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
    // invokeLater, not invokeAndWait, so this thread is free to poll for the dialog while the
    // click runs.
    SwingUtilities.invokeLater(frame.databasesPanel.locksButton::doClick);
    waitFor(() -> visible(LockDialog.class) != null);

    LockDialog dialog = (LockDialog) visible(LockDialog.class);
    assertEquals("Database: " + fileA.getPath(), dialog.databaseLabel.getText());
    String locks = dialog.locksArea.getText();
    assertTrue(locks, locks.contains("alice") && locks.contains("bob"));
    // Only users of fileA show; carol, on fileB, is absent, and no line names LockDialog.
    assertFalse(locks, locks.contains("carol") || locks.contains("LockDialog"));
    SwingUtilities.invokeAndWait(dialog::dispose);
    alice.close();
    bob.close();
    carol.close();
    waitFor(() -> table.getRowCount() == 0);
  }

  @Test
  public void eventsTabShowsTheStatusLog() throws Exception {
    // nanoTime makes the name unique, so log lines from other tests cannot satisfy the waits.
    String user = "eve" + System.nanoTime();
    SwingUtilities.invokeAndWait(() -> frame.tabbedPane.setSelectedComponent(frame.eventsPanel));
    JTextArea log = (JTextArea) ((JScrollPane) frame.eventsPanel.logViewer.getComponent(0))
        .getViewport().getView();
    Socket eve = client(fileA, user);
    waitFor(() -> log.getText().contains(user + " connected"));
    eve.close();
    waitFor(() -> log.getText().contains(user + " disconnected"));
    SwingUtilities.invokeAndWait(() -> frame.tabbedPane.setSelectedIndex(0));
  }

  @Test
  public void shutdownThenStartupOnANewPort() throws Exception {
    int oldPort = frame.dataStoreServer.getPort();
    Socket gus = client(fileA, "gus");
    // Bounds the read below, which must return end of stream once stopping closes this connection.
    gus.setSoTimeout(5000);
    waitFor(() -> frame.usersPanel.table.getRowCount() == 1);
    SwingUtilities.invokeAndWait(frame.stopMenuItem::doClick);
    assertEquals(-1, gus.getInputStream().read());
    // Called by hand, as opening the menu would, before the items' enabled state is checked.
    frame.menuSelected(null);
    assertTrue(frame.startMenuItem.isEnabled() && !frame.stopMenuItem.isEnabled());
    assertTrue(frame.statusLabel.getText().endsWith("is shutdown"));
    assertTrue(frame.optionsPanel.getPortTextField().isEnabled());
    try {
      // A refused connect proves the old listening socket is closed; fail runs only if it
      // connects.
      new Socket("localhost", oldPort).close();
      fail("the old port still accepts connections");
    } catch (ConnectException expected) {
      // Nothing listens any more.
    }

    int newPort = freePort();
    File logDir = Files.createTempDirectory("log").toFile();
    // Fields are set and start clicked in one event-thread task, so start sees the new values.
    SwingUtilities.invokeAndWait(() -> {
      frame.optionsPanel.getPortTextField().setText(String.valueOf(newPort));
      frame.optionsPanel.getStatusLogTextField().setText(logDir.getPath());
      frame.startMenuItem.doClick();
    });
    assertTrue(frame.statusLabel.getText().contains("running since: "));
    assertFalse(frame.optionsPanel.getPortTextField().isEnabled());
    waitFor(() -> accepts(newPort));
    assertTrue(new File(logDir, "datastoreserver_log_0.txt").isFile());
  }

  @Test
  public void aboutBoxClosesOnEscape() throws Exception {
    SwingUtilities.invokeLater(frame.aboutMenuItem::doClick);
    waitFor(() -> visible(ServerFrame_AboutBox.class) != null);
    Window box = visible(ServerFrame_AboutBox.class);
    // Escape goes as a raw KEY_PRESSED on the box; the wait checks it was disposed.
    SwingUtilities.invokeAndWait(() -> box.dispatchEvent(new KeyEvent(box, KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
    waitFor(() -> !box.isDisplayable());
  }
}
