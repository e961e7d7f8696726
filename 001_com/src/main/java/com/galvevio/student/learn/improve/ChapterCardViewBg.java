/*
 * Draws a header background: a shape filled with the primary colour across the canvas width. Its
 * straight sides drop to topHeight minus curveDepth, and its bottom edge bows down toward the
 * middle.
 */
package com.galvevio.student.learn.improve;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class ChapterCardViewBg extends Drawable {

    private Paint paint = new Paint();
    private int topHeight;
    private Path path;
    private int curveDepth;

    public ChapterCardViewBg() {
        paint.setColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();

        topHeight = ResourcesManager.instance().dipToPx(140);
        curveDepth = ResourcesManager.instance().dipToPx(30);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int width = canvas.getWidth();

        canvas.drawColor(Color.TRANSPARENT);

        // The path is reused, so it is reset on every draw; after reset it starts at the top-left
        // origin.
        path.reset();

        path.lineTo(width, 0);
        path.lineTo(width,topHeight - curveDepth);
        // The control point at topHeight pulls the curve's midpoint down by half of curveDepth.
        // With 140 and 30 units, the sides end at 110 and the curve's centre reaches 125.
        path.quadTo(width / 2,topHeight,0,topHeight - curveDepth);
        path.lineTo(0,0);

        canvas.drawPath(path,paint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
