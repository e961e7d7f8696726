/*
 * Converts between dp, sp and pixels and reports screen size and status bar height. Width, height
 * and density are cached in static fields, loaded lazily from the display metrics of whichever
 * Context first asks. Zero marks a field as not yet loaded, and each getter reloads all three only
 * when its own field is zero. Later metric changes, such as from rotation, are therefore not
 * picked up.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class ScreenUtil {

    private static int screenWidth; //屏幕宽

    private static int screenHeight; //屏幕高

    private static float screenDensity; //屏幕密度

    private static void updateScreenMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.density;
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static int dp2px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds positive results to nearest: 15dp at density 1.5
        // gives 22.5 + 0.5 = 23 px.
        return (int) (dip * getScreenDensity(context) + 0.5f);
    }

    /**
     * 获取屏幕密度
     */
    public static float getScreenDensity(Context context) {
        if (screenDensity == 0) {
            updateScreenMetrics(context);
        }
        return screenDensity;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenH(Context context) {
        if (screenHeight == 0) {
            updateScreenMetrics(context);
        }
        return screenHeight;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenW(Context context) {
        if (screenWidth == 0) {
            updateScreenMetrics(context);
        }
        return screenWidth;
    }

    /**
     * 反射得到状态栏高度 status_bar_height
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            // Reads the platform's internal status_bar_height resource id by reflection and
            // resolves it to pixels. Any failure is logged and leaves the result at 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbar;
    }

    /**
     * 将px值转换为dip或dp值，可保证尺寸大小不变
     */
    public static int px2dp(Context context, float pxValue) {
        return (int) (pxValue / getScreenDensity(context) + 0.5f);
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     */
    public static int px2sp(Context context, float pxValue) {
        // Reads scaledDensity fresh on each call rather than from the cache, so the user's font
        // scale counts. 28 px at scaledDensity 2 gives 14 sp.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
