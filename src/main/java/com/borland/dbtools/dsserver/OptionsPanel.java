/*
 * Form that shows a server's port, temporary directory and status log directory in text fields;
 * each directory field has a browse button that opens a directory chooser. setDataStoreServer
 * copies the server's values into the fields, or blanks them and disables the form when the server
 * is null. getPort reads the port back from its field. The constructor creates the components
 * before buildUi lays them out in three label, field and button rows.
 */
package com.borland.dbtools.dsserver;

import com.borland.datastore.jdbc.DataStoreServer;
import com.borland.dbtools.common.NumericFilterDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OptionsPanel extends JPanel
{
  JLabel portLabel;
  JTextField portField;
  JLabel tempDirLabel;
  JTextField tempDirField;
  JButton tempDirBrowseButton;
  JLabel statusLogLabel;
  JTextField statusLogField;
  JButton statusLogBrowseButton;

  /**
   * Loaded relative to this class's package and shared by both browse buttons.
   */
  private ImageIcon dotIcon = new ImageIcon(getClass().getResource("image/dotdotdot.gif"));
  GridBagLayout layout = new GridBagLayout();

  void browseStatusLog(ActionEvent e)
  {
    // Only directories can be chosen; cancelling leaves the field unchanged.
    JFileChooser fc = new JFileChooser();
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fc.setDialogTitle(Res.bundle.getString(53));
    int option = fc.showOpenDialog(this);
    if (option == JFileChooser.APPROVE_OPTION)
      getStatusLogTextField().setText(fc.getSelectedFile().toString());
  }

  void browseTempDir(ActionEvent e)
  {
    JFileChooser fc = new JFileChooser();
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fc.setDialogTitle(Res.bundle.getString(51));
    int option = fc.showOpenDialog(this);
    if (option == JFileChooser.APPROVE_OPTION)
      getTempDirTextField().setText(fc.getSelectedFile().toString());
  }

  void buildUi() throws Exception
  {
    portLabel.setText(Res.bundle.getString(49));
    setLayout(layout);
    tempDirLabel.setText(Res.bundle.getString(50));
    tempDirBrowseButton.setIcon(dotIcon);
    tempDirBrowseButton.addActionListener(
        new OptionsPanelTempDirListener(this)
        );
    statusLogLabel.setText(Res.bundle.getString(52));
    statusLogBrowseButton.setIcon(dotIcon);
    statusLogBrowseButton.addActionListener(
        new OptionsPanelStatusLogListener(this)
        );
    // Columns are label 0, field 1 and browse button 2. Only the temp directory field has
    // horizontal weight, so column 1 takes all spare width and the other two fields, which fill
    // horizontally, stretch with it.
    add(portLabel,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                               , GridBagConstraints.WEST
                               , GridBagConstraints.NONE
                               , new Insets(8, 8, 0, 0), 0, 0));
    add(portField,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                               , GridBagConstraints.CENTER
                               , GridBagConstraints.HORIZONTAL
                               , new Insets(8, 4, 0, 0), 0, 0));
    add(tempDirLabel,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                               , GridBagConstraints.WEST
                               , GridBagConstraints.NONE
                               , new Insets(4, 8, 0, 0), 0, 0));
    add(tempDirField,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                               , GridBagConstraints.CENTER
                               , GridBagConstraints.HORIZONTAL
                               , new Insets(4, 4, 0, 0), 0, 0));
    add(tempDirBrowseButton,
        new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                               , GridBagConstraints.CENTER
                               , GridBagConstraints.NONE
                               , new Insets(4, 4, 0, 8), 0, 0));
    add(statusLogLabel,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                               , GridBagConstraints.WEST
                               , GridBagConstraints.NONE
                               , new Insets(4, 8, 0, 0), 0, 0));
    add(statusLogField,
        new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                               , GridBagConstraints.CENTER
                               , GridBagConstraints.HORIZONTAL
                               , new Insets(4, 4, 0, 0), 0, 0));
    add(statusLogBrowseButton,
        new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                               , GridBagConstraints.CENTER
                               , GridBagConstraints.NONE
                               , new Insets(4, 4, 0, 8), 0, 0));
    // Empty filler in row 3 that takes all vertical weight and keeps the three rows at the top.
    add(new JPanel(),
        new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
                               , GridBagConstraints.CENTER
                               , GridBagConstraints.VERTICAL
                               , new Insets(0, 0, 0, 0), 0, 0));
  }

  public void setDataStoreServer(DataStoreServer dataStoreServer)
  {
    // A non-null server fills the fields but leaves the enabled state as setEnabled last set it.
    if (dataStoreServer != null)
    {
      getPortTextField().setText(String.valueOf(dataStoreServer.getPort()));
      getTempDirTextField().setText(dataStoreServer.getTempDir());
      getStatusLogTextField().setText(dataStoreServer.getStatusLogDir());
    }
    else
    {
      // Goes through the override below, so the fields and browse buttons are disabled too.
      setEnabled(false);
      getPortTextField().setText("");
      getTempDirTextField().setText("");
      getStatusLogTextField().setText("");
    }
  }

  public int getPort()
  {
    // Integer.parseInt throws NumberFormatException for blank text, as after a null server cleared
    // the field, and for values outside int range.
    return Integer.parseInt(getPortTextField().getText());
  }

  public JTextField getStatusLogTextField()
  {
    return statusLogField;
  }

  public JTextField getTempDirTextField()
  {
    return tempDirField;
  }

  public JTextField getPortTextField()
  {
    return portField;
  }

  public void setEnabled(boolean enabled)
  {
    // Labels are left unchanged; only the text fields and browse buttons follow the flag.
    super.setEnabled(enabled);
    getPortTextField().setEnabled(enabled);
    getTempDirTextField().setEnabled(enabled);
    tempDirBrowseButton.setEnabled(enabled);
    getStatusLogTextField().setEnabled(enabled);
    statusLogBrowseButton.setEnabled(enabled);
  }


  public OptionsPanel()
  {
    portLabel = new JLabel();
    // Components are created here, before buildUi, because buildUi configures them and adds them
    // to the layout; the port field uses a NumericFilterDocument as its model.
    portField = new JTextField(new NumericFilterDocument(), "", 0);
    tempDirLabel = new JLabel();
    tempDirField = new JTextField();
    tempDirBrowseButton = new JButton();
    statusLogLabel = new JLabel();
    statusLogField = new JTextField();
    statusLogBrowseButton = new JButton();

    try
    {
      buildUi();
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
  }

}
