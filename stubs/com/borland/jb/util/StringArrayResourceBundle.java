// Stand-in for the outside resource bundle class: strings kept in an array and read by index.
package com.borland.jb.util;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

public class StringArrayResourceBundle extends ResourceBundle {
  protected String[] strings;

  public String getString(int index) {
    return strings[index];
  }

  public String format(int index, Object argument) {
    return MessageFormat.format(strings[index], argument);
  }

  /**
   * The key is the index written as a decimal number.
   */
  protected Object handleGetObject(String key) {
    try {
      return strings[Integer.parseInt(key)];
    } catch (RuntimeException e) {
      return null;
    }
  }

  public Enumeration<String> getKeys() {
    Vector<String> keys = new Vector<String>();
    for (int i = 0; i < strings.length; i++) {
      keys.add(String.valueOf(i));
    }
    return Collections.enumeration(keys);
  }
}
