/*
 * Adapts a Swing action source to LockDialog by passing each action event straight to that
 * dialog's onRefresh method.
 */
package com.borland.dbtools.dsserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LockDialogRefreshListener implements ActionListener {

  final LockDialog dialog;

  LockDialogRefreshListener(LockDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.onRefresh(e);
  }
}
