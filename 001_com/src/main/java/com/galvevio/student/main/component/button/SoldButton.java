/*
 * A filled button: the normal state uses the style's background colour and the pressed state uses
 * its stroke colour. For STYLE_PLAIN and STYLE_GRAY the stroke colour stays 0, so the pressed
 * state is transparent.
 */
package com.galvevio.student.main.component.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class SoldButton extends SszButton {

    public SoldButton(Context context, @ButtonStyle int style) {
        super(context, style);
    }

    @Override
    protected void styleDrawables(GradientDrawable normalDrawable, GradientDrawable pressedDrawable, Theme theme) {
        normalDrawable.setColor(theme.backgroundColor);
        pressedDrawable.setColor(theme.strokeColor);
    }
}
