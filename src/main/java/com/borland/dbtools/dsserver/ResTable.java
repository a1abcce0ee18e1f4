package com.borland.dbtools.dsserver;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
  public ResTable()
  {
    // Entries are read by position, so the trailing comments are only labels. Inserting or
    // removing an entry shifts every later index; for example, the panels use 61 for showLocks and
    // 70 for refresh. Each blank entry occupies a slot. {0} marks where format inserts its
    // argument.
    strings = new String[]
        {
        "JDataStore Server", // applicationTitle
        "File", // file
        "F", // fileMnemonic
        "Exit", // exit
        "x", // exitMnemonic
        "Help", // help
        "H", // helpMnemonic
        "Contents", // contents
        "C", // contentsMnemonic
        "About", // about
        "A", // aboutMnemonic
        "About", // aboutBoxTitle
        "JDataStore Server 4", // aboutString1
        "Copyright (c) 1999 Example Software Ltd.", // aboutString2
        "All Rights Reserved.", // aboutString3
        "", // aboutString4
        "OK", // OK
        "Cancel", // Cancel
        "Startup", // Startup
        "S", // StartupMnemonic
        "Shutdown", // Shutdown
        "d", // ShutdownMnemonic
        "JDataStore Explorer", // jdsExplorer
        "a", // jdsExplorerMnemonic
        "Invalid port number!", // invalidPort
        "Port number is now: {0}", // portNumberIs
        "JDataStore Server, version 4", // titleString
        "", // blankString
        "Usage: java com.borland.dbtools.dsserver.Server [options]", // usage
        "", // blankString
        "where options may include:", // optionMsg
        "  -port=<number>  Specifies the port to listen on.", // portMsg
        "  -ui=<uiType>    Specifies the look and feel of the UI.", // uiMsg
        "  -temp=<dirname> Specifies a directory to use for all temporary files.", // dirMsg
        "  -doc=<helpDir>  Specifies directory containing online documentation files.", // helpMsg
        "  -? -help        Prints this help message.", // helpOption
        "", // blankString
        "and uiType may be one of:", // uiMsg2
        "   windows | motif | metal | none | LookAndFeel class name", // uiMsg3
        "   where none means no UI at all", // uiNoInstance
        "The JDataStore Server is now started without a UI.", // started
        "Use the operating system to stop this process.", // useOS
        "Unrecognized option: {0}", // unrecognizedOption
        "JDataStore Server", // errorTitle1
        "Error invoking JDataStore Server", // errorMessage1
        "Users", // usersTab
        "Events", // eventsTab
        "Options", // optionsTab
        "Databases", // DBtab
        "Port:", // port
        "Temp directory:", // tmpDir
        "Select JDataStore Server temporary directory", // selectTemp
        "Status log directory:", // statLogDir
        "Select JDataStore Server status log directory", // selectStatusLog
        "Date and time", // dateTime
        "Connected since", // connSince
        "Database", // database
        "IP Address", // ipAddr
        "Host Name", // hostName
        "User Name", // userName
        "Remote Port", // remotePort
        "Show locks...", // showLocks
        "Locks Snapshot", // locksSnapshot
        "Database: {0}", // dbLabel
        "Snapshot time: {0}", // snapTime
        "Close", // close
        "Locks:", // locks
        "User Count", // useCount
        "JDataStore Server running since: {0}", // startedSince
        "JDataStore Server is shutdown", // shutDownMsg
        "Refresh", // refresh
        };
  }
}
