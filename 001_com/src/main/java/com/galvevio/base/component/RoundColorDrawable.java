/*
 * Fills a rounded rectangle in one color over the whole canvas. It is the filled counterpart of
 * the stroked box drawable and has the same -1 radius defaults and side-extension styles. At draw
 * time, radii left at -1 become half the canvas height, and the style can push the left or right
 * edge out by one radius so that end sits square against the canvas edge.
 */
package com.galvevio.base.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundColorDrawable extends Drawable {

    public static final int STYLE_NONE = 0;
    public static final int STYLE_EXTEND_RIGHT = 1;
    public static final int STYLE_EXTEND_LEFT = 2;
    private int color = Color.BLACK;
    private float radiusX = -1;
    private float radiusY = -1;
    private Paint paint;
    private int style = STYLE_NONE;

    public RoundColorDrawable(int color) {
        this(color, -1, -1);
    }

    @Override
    public void draw(Canvas canvas) {
        int maxX = canvas.getWidth();
        int maxY = canvas.getHeight();

        // With both radii at -1, a 30 px tall canvas gives 15 px radii, so each short end becomes
        // a semicircle.
        float radiusX = this.radiusX == -1 ? (maxY / 2) : this.radiusX;
        float radiusY = this.radiusY == -1 ? (maxY / 2) : this.radiusY;
        float startX;
        float startY;
        float maxX2 = maxX;
        float maxY2 = maxY;
        startX = 0;
        startY = 0;

        // STYLE_EXTEND_RIGHT grows the right edge by radiusX and STYLE_EXTEND_LEFT starts at
        // -radiusX; any other value leaves the rect equal to the canvas.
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

    /**
     * The paint keeps its default fill style, and its color is fixed here.
     */
    public RoundColorDrawable(int color, float radiusX, float radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.color = color;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(this.color);
    }
}
