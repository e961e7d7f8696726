/*
 * Holds the fields shared by every section item: title, subtitle, progress, total, count and lock
 * state, each with a plain getter and setter. Implementing IModel lets any subclass sit in the
 * adapter's model list. The adapter's holders cast every item to this type when binding.
 */
package com.galvevio.student.learn.section.model;

import com.galvevio.student.learn.base.IModel;

public abstract class BaseModel implements IModel {
  private String title;
  private String subtitle;
  private float progress;
  private int total;
  private int count;
  private boolean locked;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public float getProgress() {
    return progress;
  }

  public void setProgress(float progress) {
    this.progress = progress;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public boolean isLocked() {
    return locked;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }
}
