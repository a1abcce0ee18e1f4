// Stand-in for the outside data change listener: told before a row is posted and after each change.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface DataChangeListener extends EventListener {
  void postRow(DataChangeEvent event);

  void dataChanged(DataChangeEvent event);
}
