package com.sybelio.lattice.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * Number parsing and page sizing for the lattice pen screens.
 */
public class Util {

    /**
     * The whole number the value spells, 0 when it is none.
     */
    public static int getIntByStr(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Width and height of the bitmap in pixels.
     */
    public static float[] getBitmapdpisize(Bitmap bitmap) {
        if (bitmap == null) {
            return new float[]{0f, 0f};
        }
        return new float[]{bitmap.getWidth(), bitmap.getHeight()};
    }

    /**
     * The on-screen size of a page of the given size: the screen width, and the height that keeps
     * the page's proportions.
     */
    public static float[] getC_width(Context context, float width, float height) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float viewWidth = dm.widthPixels;
        float viewHeight = width > 0 ? height * viewWidth / width : 0f;
        return new float[]{viewWidth, viewHeight};
    }
}
