/*
 * Converts between dp and pixels by the display density; at density 2.0, 10 dp is 20 px and 30 px
 * is 15 dp.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.util.DisplayMetrics;

/**
 * dp 与像素换算
 */
public class UnitConvert {

    private final DisplayMetrics displayMetrics;

    public UnitConvert(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    /**
     * dp 转像素
     */
    public float d2p(float dp) {
        return dp * displayMetrics.density;
    }

    /**
     * 像素转 dp
     */
    public float p2d(float px) {
        return px / displayMetrics.density;
    }
}
