// Stand-in for the outside text document that takes digits only.
package com.borland.dbtools.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumericFilterDocument extends PlainDocument {
  public void insertString(int offset, String text, AttributeSet attributes)
      throws BadLocationException {
    if (text != null) {
      super.insertString(offset, text.replaceAll("[^0-9]", ""), attributes);
    }
  }
}
