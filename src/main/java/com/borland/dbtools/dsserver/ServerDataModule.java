/*
 * Defines the column layout of two in-memory TableDataSets held by one lazily created shared
 * instance: one data set lists connected users, the other lists databases with a use count. The
 * constructor runs initColumns, which names, captions and types each Column and then attaches the
 * columns to the data sets. The static data set getters go through getDataModule, so the first
 * access creates the shared instance. The row-iterator getters create their iterator on first call
 * and bind it to the shared instance's data set.
 */
package com.borland.dbtools.dsserver;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataModule;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.TableDataSet;

/**
 * The data module...
 */
public class ServerDataModule implements DataModule {

  TableDataSet usersDataSet = new TableDataSet();
  Column userColumn = new Column();
  Column ipColumn = new Column();
  Column hostColumn = new Column();
  Column databaseColumn = new Column();
  Column serverConnectionColumn = new Column();
  Column connectTimeColumn = new Column();
  Column timeColumn = new Column();
  Column remotePortColumn = new Column();

  DatabasesDataSetRowIterator databasesRowIterator;
  TableDataSet databasesDataSet = new TableDataSet();
  Column useCountColumn = new Column();

  //For references to columns

  final static String COL_USER = "user";
  final static String COL_DATABASE = "database";
  final static String COL_IP = "ip";
  final static String COL_HOST = "host";
  static final String COL_SERVER_CONNECTION = "serverConnection";
  static final String COL_CONNECT_TIME = "connectTime";
  static final String COL_REMOTE_PORT = "remotePort";
  static final String COL_USE_COUNT = "useCount";
  static final String COL_TIME = "time";
  static final String COL_EVENT = "event";

  /**
   * The databases data set receives a clone of databaseColumn instead of the same object, so the
   * two data sets do not share one Column instance.
   */
  private void initColumns() throws Exception {
    timeColumn.setColumnName(COL_TIME);
    timeColumn.setDataType(15);
    timeColumn.setCaption(Res.bundle.getString(54));

    connectTimeColumn.setColumnName(COL_CONNECT_TIME);
    connectTimeColumn.setDataType(15);
    connectTimeColumn.setCaption(Res.bundle.getString(55));

    databaseColumn.setCaption(Res.bundle.getString(56));
    databaseColumn.setColumnName(COL_DATABASE);
    databaseColumn.setDataType(16);

    ipColumn.setCaption(Res.bundle.getString(57));
    ipColumn.setColumnName(COL_IP);
    ipColumn.setDataType(16);

    hostColumn.setCaption(Res.bundle.getString(58));
    hostColumn.setColumnName(COL_HOST);
    hostColumn.setDataType(16);

    userColumn.setCaption(Res.bundle.getString(59));
    userColumn.setColumnName(COL_USER);
    userColumn.setDataType(16);

    serverConnectionColumn.setDataType(17);
    // Hidden and without a caption, unlike the other user columns.
    serverConnectionColumn.setHidden(true);
    serverConnectionColumn.setColumnName(COL_SERVER_CONNECTION);

    remotePortColumn.setDataType(4);
    remotePortColumn.setCaption(Res.bundle.getString(60));
    remotePortColumn.setColumnName(COL_REMOTE_PORT);

    useCountColumn.setDataType(4);
    useCountColumn.setColumnName(COL_USE_COUNT);
    useCountColumn.setCaption(Res.bundle.getString(67));

    //Add the users columns to the users data set...
    usersDataSet.setColumns(new Column[] {
                            userColumn, ipColumn, hostColumn, databaseColumn,
                            connectTimeColumn, remotePortColumn, serverConnectionColumn});

    //Add the database columns to the databases data set...
    databasesDataSet.setColumns(new Column[] {(Column) databaseColumn.clone(),
                                useCountColumn});

  }

  /**
   * Binds to the shared instance's data set even when called on another instance. If binding
   * throws, the field is reset, null is returned, and the next call tries again.
   */
  public DatabasesDataSetRowIterator getDatabasesRowIterator() {
    if (databasesRowIterator == null) {
      databasesRowIterator = new DatabasesDataSetRowIterator();
      try {
        databasesRowIterator.bind(getDatabasesDataSet());
      } catch (DataSetException e) {
        databasesRowIterator = null;
      }
    }
    return databasesRowIterator;
  }

  public static TableDataSet getDatabasesDataSet() {
    return getDataModule().databasesDataSet;
  }

  UsersDataSetRowIterator usersRowIterator;
  public UsersDataSetRowIterator getUsersRowIterator() {
    if (usersRowIterator == null) {
      usersRowIterator = new UsersDataSetRowIterator();
      try {
        usersRowIterator.bind(getUsersDataSet());
      } catch (DataSetException e) {
        usersRowIterator = null;
      }
    }
    return usersRowIterator;
  }

  public static TableDataSet getUsersDataSet() {
    return getDataModule().usersDataSet;
  }

  private static ServerDataModule dataModule;
  /**
   * Creates the shared instance on first use. Later calls return the same object.
   */
  public static ServerDataModule getDataModule() {
    if (dataModule == null) {
      dataModule = new ServerDataModule();
    }
    return dataModule;
  }
  /**
   * Constructor
   */
  public ServerDataModule() {
    // Failures in initColumns are only printed, so construction always completes, possibly with
    // columns only partly set up.
    try {
      initColumns();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
