/*
 * Glide bitmap transformation that draws the source into a pooled ARGB_8888 bitmap of the same
 * size with rounded corners, radius in dp. equals, hashCode and the disk cache key all depend on
 * the radius, so Glide keeps separate cached results per radius and treats transforms with equal
 * radii as the same.
 */
package com.sybelio.library.imageloader.transformation;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，半径单位 dp。
 */
public class RoundRectTransform extends BitmapTransformation {

	private static final String ID = "com.sybelio.library.imageloader.transformation.RoundRectTransform";

	private final int radiusDp;

	public RoundRectTransform(int radiusDp) {
		this.radiusDp = radiusDp;
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		// dp to pixels with the system density, e.g. 8 dp at density 3 gives 24 px; no context is
		// needed.
		float pixels = radiusDp * Resources.getSystem().getDisplayMetrics().density;
		// The output keeps the source size; outWidth and outHeight are not used.
		Bitmap output = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
		// Alpha is needed so the cut-off corners can be transparent.
		output.setHasAlpha(true);
		TransFormHelper.setRectRoundCorner(toTransform, output, pixels);
		return output;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RoundRectTransform && ((RoundRectTransform) o).radiusDp == radiusDp;
	}

	@Override
	public int hashCode() {
		return ID.hashCode() + radiusDp;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// ID followed by the radius, e.g. the ID plus "8", as UTF-8 bytes.
		messageDigest.update((ID + radiusDp).getBytes(Charset.forName("UTF-8")));
	}
}
