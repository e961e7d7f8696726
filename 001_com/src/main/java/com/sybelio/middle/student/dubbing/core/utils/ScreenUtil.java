/*
 * Reads sizes from the display metrics of the given context's resources.
 */
package com.sybelio.middle.student.dubbing.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高(像素)
 */
public class ScreenUtil {

    public static int getScreenW(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }
}
