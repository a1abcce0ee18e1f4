// Stand-in for the outside help system: keeps the folder that holds the help pages.
package com.borland.primetime.help.viewer;

public class HelpSystem {
  private static String defaultHelpBase;

  public static void setDefaultHelpBase(String helpBase) {
    defaultHelpBase = helpBase;
  }

  public static String getDefaultHelpBase() {
    return defaultHelpBase;
  }
}
