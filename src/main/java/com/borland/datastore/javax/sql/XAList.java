package com.borland.datastore.javax.sql;

import com.borland.datastore.XAHelp;
import com.borland.dx.dataset.DataSetException;

import javax.transaction.xa.Xid;

// A singly linked list of XA transaction entries; new entries are pushed
// at the head.
public class XAList
{
  XAItem head;

  /**
   * Returns min unchanged when no matching entry has a lower lsn. usr is appended to only when
   * one was found, with the user of the entry that gave the lowest lsn.
   */
  public long getMinLsn(StringBuffer usr, long min)
  {
    XAItem scan = head;
    String scanUser = null;
    while (scan != null)
    {
      // Only a matching entry with a lower lsn replaces min.
      if ((scan.state & 0x68) != 0 && scan.lsn < min)
      {
        scanUser = scan.connection.getUserName();
        min = scan.lsn;
      }
      scan = scan.next;
    }
    if (usr != null && scanUser != null)
      usr.append(scanUser);
    return min;
  }

  public void logHeuristicCompletions() throws DataSetException
  {
    XAItem scan = head;
    while (scan != null)
    {
      // Each heuristic outcome is logged with its own record type.
      if (scan.state == 32)
      {
        XAHelp.logXA(scan.connection, XAXid.toByteArray(scan.xid), 28);
      }
      else if (scan.state == 64)
      {
        XAHelp.logXA(scan.connection, XAXid.toByteArray(scan.xid), 29);
      }
      scan = scan.next;
    }
  }
  
  /**
   * The array must have room for countMatching(filter) entries, or the store overflows it. Matches
   * are written from index 0 in list order, which puts the newest entries first because push adds
   * at the head.
   */
  final void collectXids(Xid[] result, int filter)
  {
    XAItem scan = head;
    int resultDex = -1;
    while (scan != null)
    {
      if (0 != (scan.state & filter))
        result[++resultDex] = scan.xid;
      scan = scan.next;
    }
  }

  final int countMatching(int filter)
  {
    XAItem scan = head;
    int count = 0;
    while (scan != null)
    {
      if (0 != (scan.state & filter))
        ++count;
      scan = scan.next;
    }
    return count;
  }

  /**
   * An identical instance anywhere in the list wins over an equal one nearer the head. Returns
   * null when neither pass matches.
   */
  final synchronized XAItem findItem (Xid xid)
  {
    // Search for identical instances.
    XAItem scan = head;
    while (scan != null)
    {
      if (scan.xid == xid)
        return scan;
      scan = scan.next;
    }

    // Then search for equal instances.
    scan = head;
    while (scan != null)
    {
      if (xid.equals(scan.xid))
        return scan;
      scan = scan.next;
    }
    return null;
  }

  /**
   * A target that is not in the list leaves the list unchanged. Removing the head needs no
   * predecessor, so previous may start equal to head.
   */
  final synchronized void remove (XAItem target)
  {
    XAItem scan = head;
    XAItem previous = head;
    while (scan != null)
    {
      if (scan == target)
      {
        if (scan == head)
          head = scan.next;
        else
          previous.next = scan.next;
        break;
      }
      previous = scan;
      scan = scan.next;
    }
  }

  /**
   * The newest item becomes the head. The scans in this class therefore visit entries newest to
   * oldest.
   */
  final synchronized void push (XAItem item)
  {
    item.next = head;
    head = item;
  }
}
