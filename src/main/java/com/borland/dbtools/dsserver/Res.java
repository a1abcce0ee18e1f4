/*
 * Loads the ResTable string bundle once, at class initialisation, for all panel and dialog text.
 */
package com.borland.dbtools.dsserver;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

public class Res
{
  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)
      ResourceBundle.getBundle("com.borland.dbtools.dsserver.ResTable");
}
