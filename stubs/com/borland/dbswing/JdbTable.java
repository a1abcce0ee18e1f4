// Stand-in for the outside data-aware table: shows a data set's visible columns under their
// captions, follows its changes, and moves the data set to the row selected.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.TableDataSet;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class JdbTable extends JTable implements DataChangeListener, ListSelectionListener, Runnable {
  private TableDataSet dataSet;
  private boolean editable = true;

  public void setDataSet(TableDataSet dataSet) {
    this.dataSet = dataSet;
    dataSet.addDataChangeListener(this);
    getSelectionModel().addListSelectionListener(this);
    run();
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public boolean isCellEditable(int row, int column) {
    return editable;
  }

  public void postRow(DataChangeEvent event) {
  }

  public void dataChanged(DataChangeEvent event) {
    SwingUtilities.invokeLater(this);
  }

  /**
   * Reloads the rows on the Swing thread; hidden columns stay in the model but out of view.
   */
  public void run() {
    Column[] columns = dataSet.getColumns();
    Object[] captions = new Object[columns.length];
    for (int i = 0; i < columns.length; i++) {
      captions[i] = columns[i].getCaption();
    }
    setModel(new DefaultTableModel(dataSet.getRows(), captions));
    for (int i = columns.length - 1; i >= 0; i--) {
      if (columns[i].isHidden()) {
        removeColumn(getColumnModel().getColumn(i));
      }
    }
  }

  public void valueChanged(ListSelectionEvent event) {
    if (getSelectedRow() >= 0) {
      dataSet.goToRow(getSelectedRow());
    }
  }
}
