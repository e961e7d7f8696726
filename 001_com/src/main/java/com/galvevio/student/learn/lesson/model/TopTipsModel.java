/*
 * Mutable holder for a top tips block: title, subtitle, button text, top and bottom padding, and
 * width and height ratios. It does no validation and derives no values.
 */
package com.galvevio.student.learn.lesson.model;

import com.galvevio.student.learn.base.IModel;

public class TopTipsModel implements IModel {
    private String title;
    private String subtitle;
    private String buttonText;
    /**
     * Plain ints; nothing here fixes their unit.
     */
    private int paddingTop;
    private int paddingBottom;
    /**
     * Both ratios are floats that start at 0 until set.
     */
    private float widthRatio;
    private float heightRatio;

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

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }
}
