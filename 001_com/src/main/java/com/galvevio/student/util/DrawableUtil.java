/*
 * Builds GradientDrawable backgrounds in code: either a pressed/normal state list whose two shapes
 * share one corner radius, or a single rounded rectangle.
 */
package com.galvevio.student.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {

    /**
     * Colors are ARGB ints. Each state gets its own GradientDrawable. StateListDrawable uses the
     * first state that matches, and the negated state_pressed entry covers every unpressed case.
     */
    public static Drawable getCircleButtonDrawable(int backgroundCorlor, int pressedCorlor, float circularBezel) {
        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setColor(pressedCorlor);
        pressDrawable.setCornerRadius(circularBezel);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(backgroundCorlor);
        normalDrawable.setCornerRadius(circularBezel);

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        drawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);

        return drawable;
    }

    /**
     * 获取圆角矩形drawable
     *
     * @param backgroundColor 背景色
     * @param cornerRadius    圆角半径
     * @return drawable
     */
    public static Drawable getCircleCornerDrawable(int backgroundColor, int cornerRadius) {
        // The int radius is widened to float and applied to all four corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
