/*
 * A ColorDrawable whose intrinsic height is a settable pixel value, 1 by default; the no-argument
 * constructor uses a fixed ARGB color.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorInt;

public class DividerDrawable extends ColorDrawable {
    private int height = 1;

    public DividerDrawable() {
        this(-1644826, 1);
    }

    public DividerDrawable(@ColorInt int color, int height) {
        super(color);
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicHeight() {
        return this.height;
    }

    @Override // android.graphics.drawable.ColorDrawable
    public void setColor(@ColorInt int color) {
        super.setColor(color);
    }

    /**
     * Only layout that runs afterwards sees the new height; nothing here invalidates or
     * re-measures the drawable.
     */
    public void setHeight(int height) {
        this.height = height;
    }
}
