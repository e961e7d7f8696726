/*
 * A Drawable that fills a rounded rectangle and then strokes an outline of the same shape inset
 * inside it. When a radius is left at -1 it becomes half the height, which gives pill-shaped ends.
 * A single Paint is shared by both passes, with its colour and style switched in between.
 */
package com.galvevio.student.main.component;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SideRoundColorDrawable extends Drawable {

    private int strokeColor = 0xFFFF0000;
    private int fillColor = 0xFF000000;

    /**
     * -1 means "derive from the height at draw time".
     */
    private float radiusX = -1;
    private float radiusY = -1;

    /**
     * 边框宽度,单位为px
     */
    private float strokeWidth = 10;

    private Paint paint;

    public SideRoundColorDrawable(int fillColor, int strokeColor, float strokeWidth) {
        this(fillColor, strokeColor, strokeWidth, -1, -1);
    }

    public SideRoundColorDrawable(int fillColor, int strokeColor, float strokeWidth, float radiusX, float radiusY) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.radiusX = radiusX;
        this.radiusY = radiusY;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(this.fillColor);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // height / 2 is integer division before widening to float: a height of 45 gives a radius
        // of 22.
        float radiusX = this.radiusX != -1 ? this.radiusX : height / 2;
        float radiusY = this.radiusY != -1 ? this.radiusY : height / 2;

        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radiusX, radiusY, paint);

        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on its path, so the rectangle is inset by half the stroke width to
        // keep it inside the canvas. For strokeWidth 10 the rectangle runs from 5 to width-5.
        canvas.drawRoundRect(new RectF(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2), radiusX, radiusY, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
