/*
 * Modal dialog that lists the locks held in a data store file at one moment. setDataStoreFileName
 * stamps the labels, opens its own connection to the file, writes the lock dump into the text area
 * and closes the connection. The refresh button's listener repeats the load for the stored file,
 * and close disposes the dialog. The caller must set the file name after construction and before
 * showing the dialog, because the constructor loads no locks.
 */
package com.borland.dbtools.dsserver;

import com.borland.datastore.DataStoreConnection;
import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.dsx.VerifierStreamHandler;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LockDialog
  extends JDialog
{
  /**
   * Last file requested; onRefresh reloads from it.
   */
  String dataStoreFileName;

  JPanel mainPanel = new JPanel();
  GridBagLayout panelLayout = new GridBagLayout();
  JScrollPane locksScrollPane = new JScrollPane();
  JButton refreshButton = new JButton();
  JButton closeButton = new JButton();
  JTextArea locksArea = new JTextArea();
  JLabel databaseLabel = new JLabel();
  JLabel locksLabel = new JLabel();
  JLabel snapshotTimeLabel = new JLabel();
  GridBagLayout contentLayout = new GridBagLayout();
  JPanel buttonPanel = new ButtonStrip();

  void onRefresh(ActionEvent e)
  {
    // A reload stamps a new snapshot time and reads the locks again over a new connection.
    setDataStoreFileName(dataStoreFileName);
  }

  void onClose(ActionEvent e)
  {
    dispose();
  }

  void buildUi() throws Exception
  {
    mainPanel.setLayout(panelLayout);
    refreshButton.setText(Res.bundle.getString(70));
    refreshButton.addActionListener(
        new LockDialogRefreshListener(this));
    closeButton.setText(Res.bundle.getString(65));
    closeButton.addActionListener(
        new LockDialogCloseListener(this)
        );
    // Disabled so the lock text can't be edited.
    locksArea.setEnabled(false);
    locksScrollPane.setPreferredSize(new Dimension(200, 125));
    locksLabel.setText(Res.bundle.getString(66));
    buttonPanel.add(refreshButton);
    buttonPanel.add(closeButton);
    getContentPane().setLayout(contentLayout);
    getContentPane().add(mainPanel,
                         new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                , GridBagConstraints.CENTER
                                                , GridBagConstraints.BOTH
                                                , new Insets(5, 5, 5, 5), 0, 0));
    // Components are placed by gridy, not by the order they are added: database label in row 0,
    // snapshot time 1, locks label 2, lock list 3, buttons 4.
    mainPanel.add(databaseLabel,
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.CENTER
                                         , GridBagConstraints.HORIZONTAL
                                         , new Insets(0, 0, 0, 0), 0, 0));
    mainPanel.add(locksScrollPane,
                  new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0
                                         , GridBagConstraints.CENTER
                                         , GridBagConstraints.BOTH
                                         , new Insets(0, 0, 5, 0), 0, 0));
    locksScrollPane.getViewport().add(locksArea, null);
    mainPanel.add(buttonPanel,
                  new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
                                         , GridBagConstraints.CENTER
                                         , GridBagConstraints.NONE
                                         , new Insets(0, 0, 0, 0), 0, 0));
    mainPanel.add(locksLabel,
                  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.CENTER
                                         , GridBagConstraints.HORIZONTAL
                                         , new Insets(0, 0, 0, 0), 0, 0));
    mainPanel.add(snapshotTimeLabel,
                  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.CENTER
                                         , GridBagConstraints.HORIZONTAL
                                         , new Insets(0, 0, 0, 0), 0, 0));
  }

  public void setDataStoreFileName(String fn)
  {
    dataStoreFileName = fn;
    // Cleared first so that a failed load shows no locks left over from the previous file.
    locksArea.setText("");

    try
    {
      // The labels are set before connecting, so they still show if opening the file fails.
      databaseLabel.setText(Res.bundle.format(63, fn));
      snapshotTimeLabel.setText(Res.bundle.format(64, new Date(System.currentTimeMillis())));
      DataStoreConnection conn = new DataStoreConnection();
      conn.setFileName(fn);
      // A separate connection is opened under a fixed user name; the finally block closes it even
      // when the dump throws.
      conn.setUserName("LockDialog");
      conn.open();
      try
      {
        conn.dumpLocks(new VerifierStreamHandler(locksArea, this, 50000));
      }
      finally
      {
        conn.close();
      }
    }
    catch (Exception exc)
    {
    }
    // Repacks so the dialog fits the new text; this also runs after an exception has been dropped.
    pack();
  }

  public LockDialog(Frame owner)
  {
    // true makes the dialog modal.
    super(owner, Res.bundle.getString(62), true);
    try
    {
      buildUi();
      pack();
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
  }
}
