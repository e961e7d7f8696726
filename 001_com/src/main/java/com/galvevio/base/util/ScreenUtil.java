/*
 * Converts between dp, sp and pixels, and reports screen width, height, density and status bar
 * height. Width, height and density are cached in static fields, filled together from the
 * DisplayMetrics of the first Context that needs them. Each getter reloads all three while its own
 * field is still zero, and after that the cached values stay as first read. The sp conversions
 * read scaledDensity fresh on every call.
 */
package com.galvevio.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class ScreenUtil {
    private static int   screenWidth;
    private static int   screenHeight;
    private static float screenDensity;

    /**
     * Sets all three cached fields in one pass, so a call from any getter also fills the other
     * two.
     */
    private static void initScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
    }

    public static int dp2px(Context context, float dp) {
        float scale = getScreenDensity(context);
        // Adding 0.5 before the int cast rounds to the nearest value for positive input. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dp * scale + 0.5f);
    }

    public static float getScreenDensity(Context context) {
        if (screenDensity == 0) {
            initScreenMetrics(context);
        }
        return screenDensity;
    }

    public static int getScreenH(Context context) {
        if (screenHeight == 0) {
            initScreenMetrics(context);
        }
        return screenHeight;
    }

    public static int getScreenW(Context context) {
        if (screenWidth == 0) {
            initScreenMetrics(context);
        }
        return screenWidth;
    }

    /**
     * Reads the framework's internal status bar dimen id by reflection and then resolves it to
     * pixels. Any failure along the way is printed, and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    public static int px2dp(Context context, float pxValue) {
        float scale = getScreenDensity(context);
        // For example, 28px at density 2.75 gives 10.18 + 0.5, which truncates to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
