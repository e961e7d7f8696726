/*
 * Draws an anti-aliased stroked outline of a rounded rectangle in one color across whatever canvas
 * it is given. When left at -1, the corner radii are taken as half the canvas height at draw time,
 * which gives pill-shaped ends. A style flag can push one side past the canvas edge so that end's
 * rounding is cut off. Radii and style are read on every draw, so the setters take effect on the
 * next draw.
 */
package com.galvevio.base.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundBoxColorDrawable extends Drawable {

    public static final int STYLE_NONE = 0;
    public static final int STYLE_EXTEND_RIGHT = 1;
    public static final int STYLE_EXTEND_LEFT = 2;
    private int color = Color.BLACK;
    /**
     * -1 marks "derive from the canvas at draw time"; both radii then use the canvas height, not
     * the width.
     */
    private float radiusX = -1;
    private float radiusY = -1;
    private float strokeWidth = 2;
    private Paint paint;
    private int style = STYLE_NONE;

    public RoundBoxColorDrawable(int color) {
        this(color, -1, -1);
    }

    @Override
    public void draw(Canvas canvas) {
        int maxX = canvas.getWidth();
        int maxY = canvas.getHeight();

        // maxY / 2 is integer division, so a 41 px tall canvas gives a radius of 20.
        float radiusX = this.radiusX == -1 ? (maxY / 2) : this.radiusX;
        float radiusY = this.radiusY == -1 ? (maxY / 2) : this.radiusY;
        float maxX2;
        float maxY2;
        float startX;
        float startY;
        // Shifts the rect by half the stroke and pulls its far edges in by a whole stroke, so the
        // centred stroke stays inside the canvas: stroke 2 on a 100x40 canvas gives a rect from
        // 1,1 to 98,38.
        maxX2 = maxX - strokeWidth;
        maxY2 = maxY - strokeWidth;
        startX = strokeWidth / 2;
        startY = strokeWidth / 2;

        // Moving one side out by radiusX puts that side's curved corners past the canvas edge, so
        // only the opposite end shows rounded.
        if (style == STYLE_EXTEND_RIGHT) {
            maxX2 += radiusX;
        } else if (style == STYLE_EXTEND_LEFT) {
            startX -= radiusX;
        }

        RectF region = new RectF(startX, startY, maxX2, maxY2);
        canvas.drawRoundRect(region, radiusX, radiusY, paint);
    }

    public void setRxy(float rx, float ry) {
        radiusX = rx;
        radiusY = ry;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public RoundBoxColorDrawable(int color, float strokeWidth) {
        this(color, -1, -1, strokeWidth);
    }

    public RoundBoxColorDrawable(int color, float radiusX, float radiusY) {
        this(color, radiusX, radiusY, 2);
    }

    /**
     * Every other constructor ends up here, and the paint is built once from these values; color
     * and stroke width are fixed after construction.
     */
    public RoundBoxColorDrawable(int color, float radiusX, float radiusY, float strokeWidth) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.color = color;
        this.strokeWidth = strokeWidth;
        paint = new Paint();
        paint.setStrokeWidth(this.strokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.STROKE);
    }
}
