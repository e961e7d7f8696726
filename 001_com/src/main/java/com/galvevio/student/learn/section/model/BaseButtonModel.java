/*
 * Adds a label, a status and a clickable flag to the shared item fields. The adapter uses status
 * as a colour, and when clickable is false it hides the button or ignores the click.
 */
package com.galvevio.student.learn.section.model;

public abstract class BaseButtonModel extends BaseModel {

  private String label;
  private int status;
  private boolean clickable;

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public boolean isClickable() {
    return clickable;
  }

  public void setClickable(boolean clickable) {
    this.clickable = clickable;
  }
}
