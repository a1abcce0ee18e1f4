// Stand-in for the outside data change event.
package com.borland.dx.dataset;

import java.util.EventObject;

public class DataChangeEvent extends EventObject {
  public DataChangeEvent(Object source) {
    super(source);
  }
}
