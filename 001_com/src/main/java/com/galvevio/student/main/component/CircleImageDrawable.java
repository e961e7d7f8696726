/*
 * Draws a bitmap clipped to a circle by filling the circle with a shader-backed paint. The
 * diameter is the bitmap's shorter side and the circle sits at the canvas origin, so a 200x100
 * bitmap gives center (50, 50) and radius 50, showing the left square of the image.
 */
package com.galvevio.student.main.component;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleImageDrawable extends Drawable {
    private int diameter;
    private Paint paint;

    public CircleImageDrawable(Bitmap bitmap) {
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        // Also used as the intrinsic width and height, so views size the drawable to the circle.
        diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override public void draw(Canvas canvas) {
        // Uses integer division, so an odd diameter such as 101 gives center 50 and radius 50.
        // Bounds from setBounds are not used.
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
    }

    @Override public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Translucent because pixels outside the circle stay transparent.
     */
    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override public int getIntrinsicWidth() {
        return diameter;
    }

    @Override public int getIntrinsicHeight() {
        return diameter;
    }
}
