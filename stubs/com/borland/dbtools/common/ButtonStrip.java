// Stand-in for the outside button row: a panel that lays its buttons out in a row.
package com.borland.dbtools.common;

import javax.swing.JPanel;

public class ButtonStrip extends JPanel {
}
