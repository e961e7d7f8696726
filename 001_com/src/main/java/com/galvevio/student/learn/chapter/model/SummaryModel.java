package com.galvevio.student.learn.chapter.model;

import com.galvevio.student.learn.base.IModel;

/**
 * Summary row at the top of a chapter: title, tips and the mastery percent, with the previous
 * percent to animate from (-1 when there is none).
 */
public class SummaryModel implements IModel {
    private String title;
    private String tips;
    private int percent;
    private int oldPercent = -1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getOldPercent() {
        return oldPercent;
    }

    public void setOldPercent(int oldPercent) {
        this.oldPercent = oldPercent;
    }
}
