package com.galvevio.base.util;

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

    /**
     * Height of one line of text at this size (font top to font bottom), in pixels.
     */
    public static float getTextHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * The blank space a TextView leaves above the glyphs at this size: the distance from the font
     * top to the ascent line, in pixels.
     */
    public static float getTextFontSymbolHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.ascent - fontMetrics.top;
    }
}
