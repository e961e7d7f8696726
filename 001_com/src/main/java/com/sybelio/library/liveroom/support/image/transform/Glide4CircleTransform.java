/*
 * Glide bitmap transformation that crops the centred square of the source, as long as its shorter
 * side, and paints it through a shader into an ARGB_8888 bitmap as an antialiased circle. Glide
 * calls transform; equals, hashCode and updateDiskCacheKey all rest on the constant ID, so every
 * instance counts as the same transformation for memory and disk caching.
 */
package com.sybelio.library.liveroom.support.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 4 transformation that cuts the largest centred square out of the image and draws it as a
 * circle; the area outside the circle is transparent.
 */
public class Glide4CircleTransform extends BitmapTransformation {

    private static final String ID = "com.sybelio.library.liveroom.support.image.transform.Glide4CircleTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used: the result is always as wide and tall as the
        // source's shorter side.
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // For a 400x300 source: size 300, x = 50, y = 0, so 50 pixels are cut off each side.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader draws the square at the canvas origin, so the circle of radius size/2 around
        // its centre covers it exactly.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Glide4CircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
