/*
 * Draws an image span either with ImageSpan's own alignment or centred on the text line. The
 * centred mode is remembered in alignment and handled by the getSize and draw overrides.
 */
package com.sybelio.library.papercalculaterecognition.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span that can sit centred on the text line. verticalAlignment takes ImageSpan's
 * ALIGN_BOTTOM (0) and ALIGN_BASELINE (1), and 2 for centred on the line (what the math book tip
 * uses for its arrow).
 */
public class CustomImageSpan extends ImageSpan {

    public static final int ALIGN_CENTER = 2;

    private final int alignment;

    public CustomImageSpan(Context context, int resourceId, int verticalAlignment) {
        // The superclass gets ALIGN_BOTTOM in centred mode, so only the values 0 and 1 ever reach
        // it.
        super(context, resourceId, verticalAlignment == ALIGN_CENTER ? ALIGN_BOTTOM : verticalAlignment);
        this.alignment = verticalAlignment;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (alignment != ALIGN_CENTER) {
            return super.getSize(paint, text, start, end, fm);
        }
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            int fontHeight = fontFm.descent - fontFm.ascent;
            int drawableHeight = rect.bottom - rect.top;
            // Centres the drawable on the font's middle and widens the line metrics to fit it.
            // Ascent -30 and descent 10 give center -10, and a 60 px drawable then sets ascent -40
            // and descent 20.
            int center = fontFm.ascent + fontHeight / 2;
            fm.ascent = center - drawableHeight / 2;
            fm.top = fm.ascent;
            fm.descent = center + drawableHeight / 2;
            fm.bottom = fm.descent;
        }
        // The span width is the bounds' right edge.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        if (alignment != ALIGN_CENTER) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the drawable between line top and bottom, using bounds.bottom as its height: top
        // 0, bottom 60 and height 40 give a shift of 10.
        int transY = (top + bottom - drawable.getBounds().bottom) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
