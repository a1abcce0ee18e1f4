// Stand-in for the outside XA log: one line a record, the record type and the xid bytes in hex, in
// the text file named after the store's file with ".xalog" added.
package com.borland.datastore;

import com.borland.dx.dataset.DataSetException;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HexFormat;

public class XAHelp {
  public static void logXA(DataStoreConnection connection, byte[] xid, int type) {
    try (Writer out = new FileWriter(connection.getFileName() + ".xalog", true)) {
      out.write(type + " " + HexFormat.of().formatHex(xid) + "\n");
    } catch (IOException e) {
      throw new DataSetException("Cannot write the XA log", e);
    }
  }
}
