/*
 * Video item: a cover image URL, a caption drawn over the cover, a watched flag and two progress
 * integers, on top of the shared item fields.
 */
package com.galvevio.student.learn.section.model;

public class VideoModel extends BaseModel  {
  private String coverUrl;
  private String caption;
  private String playedText;
  private boolean watched;
  /**
   * The adapter compares watchedProgress with totalProgress to draw the strip under the cover. The
   * strip is full at or above total, empty at zero or below, and split by weight in between.
   */
  private int watchedProgress;
  private int totalProgress;

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public String getCaption() {
    return caption;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public String getPlayedText() {
    return playedText;
  }

  public void setPlayedText(String playedText) {
    this.playedText = playedText;
  }

  public boolean isWatched() {
    return watched;
  }

  public void setWatched(boolean watched) {
    this.watched = watched;
  }

  public int getWatchedProgress() {
    return watchedProgress;
  }

  public void setWatchedProgress(int watchedProgress) {
    this.watchedProgress = watchedProgress;
  }

  public int getTotalProgress() {
    return totalProgress;
  }

  public void setTotalProgress(int totalProgress) {
    this.totalProgress = totalProgress;
  }
}
