/*
 * A filled button with square corners. It colours its drawables like SoldButton, then undoes the
 * pill rounding that SszButton applies on every size change.
 */
package com.galvevio.student.main.component.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class RectangleButton extends SszButton {

    public RectangleButton(Context context, @ButtonStyle int style) {
        super(context, style);
    }

    @Override
    protected void styleDrawables(GradientDrawable normalDrawable, GradientDrawable pressedDrawable, Theme theme) {
        normalDrawable.setColor(theme.backgroundColor);
        pressedDrawable.setColor(theme.strokeColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Super sets each radius to h / 2, so the zero radii must come after it; with the order
        // swapped, the pill shape would win.
        super.onSizeChanged(w, h, oldw, oldh);

        // All three drawables are reset, including the disabled one, so the corners stay square in
        // every state.
        normalBackground.setCornerRadius(0);
        pressedBackground.setCornerRadius(0);
        disabledBackground.setCornerRadius(0);
    }
}
