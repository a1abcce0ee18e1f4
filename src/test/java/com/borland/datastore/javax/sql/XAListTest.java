/*
 * Checks XAList on items pushed by hand: the lsn and user getMinLsn reports, the lines
 * logHeuristicCompletions writes to the XAHelp log beside a temp file, and finding, counting,
 * collecting and removing items, which come back newest first.
 */
package com.borland.datastore.javax.sql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.borland.datastore.DataStoreConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.transaction.xa.Xid;

import org.junit.Test;

public class XAListTest {
  /**
   * Equality rests on the id byte alone, so same-id instances are equal yet distinct objects.
   */
  static class TestXid implements Xid {
    final byte id;

    TestXid(int id) {
      this.id = (byte) id;
    }

    public int getFormatId() {
      return 1;
    }

    public byte[] getGlobalTransactionId() {
      return new byte[] {id};
    }

    public byte[] getBranchQualifier() {
      return new byte[0];
    }

    public boolean equals(Object other) {
      return other instanceof TestXid && ((TestXid) other).id == id;
    }

    public int hashCode() {
      return id;
    }
  }

  static XAItem push(XAList list, Xid xid, int state, long lsn, DataStoreConnection connection) {
    XAItem item = new XAItem();
    item.xid = xid;
    item.state = state;
    item.lsn = lsn;
    item.connection = connection;
    list.push(item);
    return item;
  }

  static DataStoreConnection connection(File store, String user) {
    DataStoreConnection connection = new DataStoreConnection();
    connection.setFileName(store.getPath());
    connection.setUserName(user);
    return connection;
  }

  @Test
  public void lowestLsnAndHeuristicRecords() throws Exception {
    File store = File.createTempFile("xa-", ".store");
    XAList list = new XAList();
    push(list, new TestXid(3), 64, 40, connection(store, "ann"));
    push(list, new TestXid(4), 1, 5, connection(store, "bo"));
    push(list, new TestXid(5), 32, 25, connection(store, "cy"));

    StringBuffer user = new StringBuffer();
    // Only states under mask 0x68 count, so lsn 5 with state 1 is skipped; a limit of 10 below
    // every counted lsn is returned and no user is written.
    assertEquals(25, list.getMinLsn(user, 100));
    assertEquals("cy", user.toString());
    user.setLength(0);
    assertEquals(10, list.getMinLsn(user, 10));
    assertEquals("", user.toString());

    list.logHeuristicCompletions();
    // Type, then XAXid hex: 00000001 format id, 01 id length, 05 or 03 id, 00 empty branch; state
    // 32 writes 28, 64 writes 29.
    assertEquals(Arrays.asList("28 00000001010500", "29 00000001010300"),
                 Files.readAllLines(new File(store.getPath() + ".xalog").toPath()));
  }

  @Test
  public void findRemoveCountAndCollect() {
    XAList list = new XAList();
    TestXid older = new TestXid(1);
    TestXid newer = new TestXid(1);
    XAItem first = push(list, older, 2, 0, null);
    XAItem second = push(list, newer, 4, 0, null);
    XAItem third = push(list, new TestXid(2), 2, 0, null);

    // The exact object finds its own item; a fresh equal id finds the later-pushed one.
    assertSame(first, list.findItem(older));
    assertSame(second, list.findItem(new TestXid(1)));
    assertNull(list.findItem(new TestXid(9)));

    assertEquals(2, list.countMatching(2));
    Xid[] xids = new Xid[2];
    list.collectXids(xids, 2);
    // second is left out: its state 4 shares no bit with 2.
    assertArrayEquals(new Xid[] {third.xid, older}, xids);

    list.remove(second);
    assertSame(first, list.findItem(newer));
    list.remove(third);
    // 6 covers bits 2 and 4; after the removals only first, state 2, matches.
    assertEquals(1, list.countMatching(6));
  }
}
