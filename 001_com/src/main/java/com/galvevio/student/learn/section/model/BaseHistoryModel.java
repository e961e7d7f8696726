/*
 * Extends the button item with a list of History entries. The adapter's history holders draw one
 * tappable row per entry between dashed dividers, then add their button or action text. The list
 * must be set before binding, because those holders iterate it directly.
 */
package com.galvevio.student.learn.section.model;

import java.util.List;

public abstract class BaseHistoryModel extends BaseButtonModel {

  private List<History> histories;

  public List<History> getHistories() {
    return histories;
  }

  public void setHistories(List<History> histories) {
    this.histories = histories;
  }

  /**
   * One history row. The adapter shows its label as the row text and hands the whole object back
   * through onHistoryClick.
   */
  public static class History {
    private String key;
    private int position;
    private String label;
    private String color;
    private int visibility;
    private boolean finished;

    public String getLabel() {
      return label;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public String getColor() {
      return color;
    }

    public void setColor(String color) {
      this.color = color;
    }

    public int getVisibility() {
      return visibility;
    }

    public void setVisibility(int visibility) {
      this.visibility = visibility;
    }

    public boolean isFinished() {
      return finished;
    }

    public void setFinished(boolean finished) {
      this.finished = finished;
    }

    public int getPosition() {
      return position;
    }

    public void setPosition(int position) {
      this.position = position;
    }

    public String getKey() {
      return key;
    }

    public void setKey(String key) {
      this.key = key;
    }
  }
}
