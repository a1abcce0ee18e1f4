// Stand-in for the outside connection to a data store file. Open connections are recorded per file
// for the whole process; each holds a shared lock on its file.
package com.borland.datastore;

import com.borland.dx.dataset.DataSetException;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataStoreConnection {
  private static final Map<String, List<DataStoreConnection>> OPEN =
      new HashMap<String, List<DataStoreConnection>>();

  private String fileName;
  private String userName;

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getFileName() {
    return fileName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return userName;
  }

  private String key() {
    return new File(fileName).getAbsolutePath();
  }

  public void open() {
    if (fileName == null || !new File(fileName).isFile()) {
      throw new DataSetException("Data store file not found: " + fileName, null);
    }
    synchronized (OPEN) {
      List<DataStoreConnection> open = OPEN.get(key());
      if (open == null) {
        open = new ArrayList<DataStoreConnection>();
        OPEN.put(key(), open);
      }
      open.add(this);
    }
  }

  public void close() {
    synchronized (OPEN) {
      List<DataStoreConnection> open = OPEN.get(key());
      if (open != null) {
        open.remove(this);
      }
    }
  }

  /**
   * One line for each other connection open on the same file.
   */
  public void dumpLocks(Writer out) throws IOException {
    List<DataStoreConnection> others;
    synchronized (OPEN) {
      others = new ArrayList<DataStoreConnection>(OPEN.get(key()));
    }
    for (DataStoreConnection other : others) {
      if (other != this) {
        out.write(other.userName + ": shared lock on " + key() + "\n");
      }
    }
    out.flush();
  }
}
