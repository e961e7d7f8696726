/*
 * Span that draws its text over a rounded rectangle of a fixed color. getSize measures the text
 * width plus the radius on each side and stores it in mSize. draw uses that stored width for the
 * rectangle and spans it from ascent to descent around the baseline. The text starts one radius in
 * from x, and the paint's own color is restored before the text is drawn.
 */
package com.sybelio.library.liveroom.support.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RadiusBackgroundSpan extends ReplacementSpan {

    private int mColor;
    private int mRadius;
    private int mSize;

    public RadiusBackgroundSpan(int color, int radius) {
        super();
        mColor = color;
        mRadius = radius;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        int color = paint.getColor();
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        // Width comes from the mSize stored by the most recent getSize call, so a measure has to
        // happen before draw.
        RectF rect = new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent());
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        paint.setColor(color);
        canvas.drawText(text, start, end, x + mRadius, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        // Example: text measuring 40 px with radius 6 reserves 40 + 12 = 52 px.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        return mSize;
    }
}
