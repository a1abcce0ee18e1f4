// Stand-in for the outside data set exception.
package com.borland.dx.dataset;

public class DataSetException extends RuntimeException {
  public DataSetException(String message, Throwable cause) {
    super(message, cause);
  }
}
