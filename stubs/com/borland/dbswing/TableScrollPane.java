// Stand-in for the outside scroll pane that holds a data-aware table.
package com.borland.dbswing;

import javax.swing.JScrollPane;

public class TableScrollPane extends JScrollPane {
}
