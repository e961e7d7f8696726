/*
 * Draws an outlined button: a white fill, a border in the style's background colour, and text in
 * that same colour. The pressed fill comes from theme.strokeColor. SszButton's constructor calls
 * applyStyle before styleDrawables, so the stroke colour changed in applyStyle is the one the
 * pressed state shows.
 */
package com.galvevio.student.main.component.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class CutoutButton extends SszButton {

    public CutoutButton(Context context, @ButtonStyle int style) {
        super(context, style);
    }

    @Override
    protected void applyStyle(@ButtonStyle int style, Theme theme) {
        // Super must run first so the theme is filled before the main style's stroke colour is
        // replaced.
        super.applyStyle(style, theme);

        if(style == STYLE_MAIN){
            theme.strokeColor = 0xffe0f3e9;
        }
    }

    @Override
    protected void styleDrawables(GradientDrawable normalDrawable, GradientDrawable pressedDrawable, Theme theme) {

        int color = theme.backgroundColor;

        normalDrawable.setColor(0xffffffff);
        normalDrawable.setStroke(ResourcesManager.instance().getDimension(R.dimen.button_stroke_width), color);

        pressedDrawable.setStroke(ResourcesManager.instance().getDimension(R.dimen.button_stroke_width), color);
        // STYLE_PLAIN and STYLE_GRAY never set strokeColor, so it stays 0 and the pressed fill is
        // transparent.
        pressedDrawable.setColor(theme.strokeColor);
    }

    @Override
    protected int resolveTextColor(Theme theme) {
        // Text matches the border; for example, STYLE_MAIN uses main_button_color for both.
        return theme.backgroundColor;
    }
}
