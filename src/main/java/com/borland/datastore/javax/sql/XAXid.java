package com.borland.datastore.javax.sql;

import java.nio.ByteBuffer;

import javax.transaction.xa.Xid;

// The byte form of an Xid that the XA log records.
class XAXid
{
  /**
   * The format id in 4 bytes, then the global transaction id and the branch qualifier, each after
   * its length in one byte.
   */
  static byte[] toByteArray(Xid xid)
  {
    byte[] global = xid.getGlobalTransactionId();
    byte[] branch = xid.getBranchQualifier();
    return ByteBuffer.allocate(6 + global.length + branch.length)
        .putInt(xid.getFormatId())
        .put((byte) global.length).put(global)
        .put((byte) branch.length).put(branch)
        .array();
  }
}
