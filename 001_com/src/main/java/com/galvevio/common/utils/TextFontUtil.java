package com.galvevio.common.utils;

import android.graphics.Paint;

/**
 * Font metrics helpers for text drawn on a Canvas.
 */
public class TextFontUtil {

    /**
     * The baseline y that centres the paint's text vertically on centerY.
     */
    public static float getBaselineY(Paint paint, float centerY) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return centerY - (fontMetrics.bottom + fontMetrics.top) / 2;
    }
}
