/*
 * Image helpers that blur a bitmap in place, or draw a bitmap with rounded corners (optionally on
 * a coloured border) into an output bitmap the caller supplies. The rounded-corner methods paint
 * through a clamped BitmapShader, so the image is sampled at its own pixel coordinates on the
 * output canvas.
 */
package com.sybelio.library.imageloader.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.renderscript.RSRuntimeException;

public class TransFormHelper {

	/**
	 * 模糊处理，RenderScript 不可用时退回到 FastBlur
	 */
	public static void addBlurVague(Context context, Bitmap bmp, int radius) {

		// RenderScript is tried only from API 18. Older devices, and any RSRuntimeException it
		// throws, go to FastBlur with the same bitmap and radius.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
				RSBlur.blur(context, bmp, radius);
			} catch (RSRuntimeException e) {
				FastBlur.blur(bmp, radius, true);
			}
		} else {
			FastBlur.blur(bmp, radius, true);
		}
	}

	/**
	 * 圆角图片(带边框)
	 */
	public static void setRectRoundBorder(Bitmap src, Bitmap output, float pixels, int border, int color) {
		// Output must be mutable to back a Canvas. Example: with a 100x100 src, border 4 and
		// pixels 20, the colour fill covers 0..104 with radius 20. The image then covers 4..100
		// with radius 16, which leaves a 4-pixel ring of colour.
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();

		paint.setDither(true); // 防抖动
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// 设置xfermode模式
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

		// 设置投影区域
		RectF rectF = new RectF(0, 0, src.getWidth() + border, src.getHeight() + border);
		// 圆角效果
		canvas.drawRoundRect(rectF, pixels, pixels, paint);

		Paint imagePaint = new Paint();
		imagePaint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		imagePaint.setAntiAlias(true);
		rectF = new RectF(border, border, src.getWidth(), src.getHeight());
		canvas.drawRoundRect(rectF, pixels - border, pixels - border, imagePaint);
	}
	
	/**
	 * 圆角图片(不带背景边框)
	 */
	public static void setRectRoundCorner(Bitmap src, Bitmap output, float pixels) {
		
		Canvas canvas = new Canvas(output);
		Paint imagePaint = new Paint();
		imagePaint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		imagePaint.setAntiAlias(true);
		RectF rectF = new RectF(0, 0, src.getWidth(), src.getHeight());
		canvas.drawRoundRect(rectF, pixels, pixels, imagePaint);
	}

}
