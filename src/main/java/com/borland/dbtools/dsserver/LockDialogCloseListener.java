/*
 * Adapts a Swing action source to LockDialog by passing each action event straight to that
 * dialog's onClose method.
 */
package com.borland.dbtools.dsserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LockDialogCloseListener implements ActionListener {

  final LockDialog dialog;

  LockDialogCloseListener(LockDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.onClose(e);
  }
}
