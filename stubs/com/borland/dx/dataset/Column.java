// Stand-in for the outside column description: name, data type, caption and whether it is hidden.
package com.borland.dx.dataset;

public class Column implements Cloneable {
  private String columnName;
  private int dataType;
  private String caption;
  private boolean hidden;

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setDataType(int dataType) {
    this.dataType = dataType;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  /**
   * The column name stands in for a caption that was never set.
   */
  public String getCaption() {
    return caption != null ? caption : columnName;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public boolean isHidden() {
    return hidden;
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e);
    }
  }
}
