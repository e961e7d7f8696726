/*
 * Blurs a bitmap in place with RenderScript's intrinsic Gaussian blur and returns the same bitmap.
 * The bitmap is wrapped as an input allocation, blurred into an output of the same type, and
 * copied back. The RenderScript context, the allocations and the script are destroyed in finally,
 * even when a step fails.
 */
package com.sybelio.library.imageloader.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * RenderScript 模糊，直接作用在传入的 bitmap 上。半径取 1..25。
 */
public class RSBlur {

	/**
	 * RenderScript errors are not caught here; they reach the caller after cleanup.
	 */
	public static Bitmap blur(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
		RenderScript rs = null;
		Allocation input = null;
		Allocation output = null;
		ScriptIntrinsicBlur blur = null;
		try {
			rs = RenderScript.create(context);
			rs.setMessageHandler(new RenderScript.RSMessageHandler());
			input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
					Allocation.USAGE_SCRIPT);
			output = Allocation.createTyped(rs, input.getType());
			// U8_4 means four 8-bit channels per pixel.
			blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			blur.setInput(input);
			// Clamped to the range the intrinsic accepts: 30 becomes 25, 0 becomes 1.
			blur.setRadius(Math.max(1, Math.min(25, radius)));
			blur.forEach(output);
			// Writes the result back into the caller's bitmap.
			output.copyTo(bitmap);
		} finally {
			if (rs != null) {
				rs.destroy();
			}
			if (input != null) {
				input.destroy();
			}
			if (output != null) {
				output.destroy();
			}
			if (blur != null) {
				blur.destroy();
			}
		}
		return bitmap;
	}
}
