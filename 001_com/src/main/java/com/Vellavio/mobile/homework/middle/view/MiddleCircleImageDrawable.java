/*
 * Draws a bitmap clipped to a circle. The constructor puts the bitmap in a clamped BitmapShader on
 * an anti-aliased paint, and draw fills a circle with that paint, so pixels outside it stay
 * transparent.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class MiddleCircleImageDrawable extends Drawable {

    private Paint paint;
    private Bitmap bitmap;
    private int diameter;

    public MiddleCircleImageDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);     //TileMode表示超过位图边界时需要使用的着色渐变的过渡方式

        paint = new Paint();
        paint.setAntiAlias(true);       //抗锯齿效果
        paint.setShader(bitmapShader);
        // The circle fits the shorter side: a 100x80 bitmap gives 80, and draw shows its top-left
        // 80x80 area.
        diameter = Math.min(this.bitmap.getWidth(), this.bitmap.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // Integer halving drops a pixel on odd sizes: a diameter of 81 gives a center and radius
        // of 40.
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return diameter;
    }

    @Override
    public int getIntrinsicWidth() {
        return diameter;
    }

    @Override
    public void setAlpha(int alpha) {
        //设置透明度，值为0到255
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;     //半透明
    }
}
