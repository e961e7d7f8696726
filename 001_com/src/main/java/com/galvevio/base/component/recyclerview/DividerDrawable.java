/*
 * A ColorDrawable whose intrinsic height is a settable field, so code that sizes a divider by
 * intrinsic height gets a colored band of that thickness.
 */
package com.galvevio.base.component.recyclerview;

import android.graphics.drawable.ColorDrawable;

public class DividerDrawable extends ColorDrawable {

    private int height = 1;

    public DividerDrawable(int color, int height) {
        super(color);
        this.height = height;
    }

    public DividerDrawable() {
        // Defaults to an opaque light gray band one unit high.
        this(0xFFE6E6E6,1);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
