/*
 * Blurs a bitmap on the CPU with two box passes, first along rows into a temporary array, then
 * along columns back into the pixel array. Each channel becomes the plain average of the pixels
 * within radius on that line, so radius r averages up to 2r+1 pixels.
 */
package com.sybelio.library.imageloader.transformation;

import android.graphics.Bitmap;

/**
 * 纯 Java 模糊(水平、竖直两遍盒式模糊)，RenderScript 不可用时使用。
 */
public class FastBlur {

	public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap;
		// The input is reused only when allowed and mutable; otherwise a mutable copy is made, as
		// ARGB_8888 when the config is unknown.
		if (canReuseInBitmap && sentBitmap.isMutable()) {
			bitmap = sentBitmap;
		} else {
			bitmap = sentBitmap.copy(sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
		}
		// A radius below 1 returns null instead of a bitmap, after the copy is made.
		if (radius < 1) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		boxPass(pix, tmp, w, h, radius, true);
		boxPass(tmp, pix, w, h, radius, false);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	private static void boxPass(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges, so n shrinks there; radius 2 at i=0 averages
				// positions 0 to 2, n=3.
				int from = Math.max(0, i - r);
				int to = Math.min(len - 1, i + r);
				for (int k = from; k <= to; k++) {
					int p = horizontal ? src[line * w + k] : src[k * w + line];
					// The unsigned shift keeps alpha in 0..255 instead of sign-extending it.
					a += (p >>> 24);
					red += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				int idx = horizontal ? line * w + i : i * w + line;
				// Integer division truncates each average.
				dst[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}
