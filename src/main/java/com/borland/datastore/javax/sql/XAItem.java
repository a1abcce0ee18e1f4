package com.borland.datastore.javax.sql;

import com.borland.datastore.DataStoreConnection;

import javax.transaction.xa.Xid;

// One XA transaction branch in an XAList. state holds flags: 32 and 64 are the heuristic outcomes,
// and the states under mask 0x68 still need the log from lsn on.
class XAItem
{
  Xid xid;
  int state;
  long lsn;
  DataStoreConnection connection;
  XAItem next;
}
