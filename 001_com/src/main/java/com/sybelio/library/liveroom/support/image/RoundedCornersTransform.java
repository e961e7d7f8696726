/*
 * Glide transformation that first center-crops the bitmap through CenterCrop. It then repaints the
 * result into a same-size ARGB_8888 bitmap, taken from the pool or newly created, with corners
 * rounded by radius. equals, hashCode and updateDiskCacheKey depend only on the fixed ID and
 * radius. So Glide treats two instances with the same radius as the same transformation and caches
 * results separately per radius.
 */
package com.sybelio.library.liveroom.support.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class RoundedCornersTransform extends CenterCrop {
    private static final String ID =
            "com.sybelio.library.liveroom.support.image.RoundedCornersTransform";
    /**
     * These bytes open the disk cache key, so the key changes if ID changes.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    private int radius = 0;

    public RoundedCornersTransform(int radius) {
        super();
        this.radius = radius;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null input gives a null result, with nothing drawn.
        if (source == null) return null;
        // The bitmap is reused from Glide's pool when one of this size and config is available;
        // otherwise a new one is created below.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps source pixels at the same coordinates, so the rounded rectangle is
        // filled with the unscaled source.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool,Bitmap inBitmap,int outWidth,int outHeight) {
        // The crop to outWidth×outHeight happens first, so the corners are rounded on the
        // final-size bitmap.
        Bitmap bitmap = super.transform(pool, inBitmap, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform
                && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Derived from the same radius that equals compares, so equal instances hash alike.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is appended as four big-endian bytes, so radius 8 and radius 16 produce
        // different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
