/*
 * Static helpers for decoding, sizing, re-encoding and saving Android bitmaps. Decoders shrink
 * images through BitmapFactory.Options.inSampleSize. The size comes either from
 * calculateInSampleSize after a bounds-only pass, or from a fixed rule: at least 5 × 2^20 pixels
 * with a 1280-pixel target edge. Saving runs from compress(File...) through compressMethodAndSave
 * to compressBitmapToStream, where getBitmapByteCount feeds getJpegQualityForSize so larger
 * bitmaps get lower JPEG quality. compressBitmapToStream always recycles its bitmap, and
 * bmpToByteArray does so when asked, so callers must not reuse those bitmaps.
 */
package com.galvevio.student.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap工具类, 提供Bimap的多样化获取方法, 已经获取后的Bmp的转换, 压缩等功能. *
 */
public class BitmapUtil {

	/**
	 * 获取照片的原始方向,如果照片被修改则需要旋转矫正,否则照片方向
	 */
	public static int getRecoverDegree(String imgPath) {
		// Maps the EXIF orientation tag to a rotation for rotate(); flipped or transposed
		// orientations, a missing tag and an unreadable file all give 0.
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(imgPath);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_NORMAL:
					degree = 0;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public static Bitmap decodeHandleOutMemory(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels. The same
		// options object, with inSampleSize left at its default, then drives the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		return decodeHandleOutMemory(path, options);
	}

	public static Bitmap decodeHandleOutMemory(String path,
											   BitmapFactory.Options options) {
		Bitmap bmp = null;
		boolean ignore = false;
		try {
			bmp = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			ignore = true;
		}

		// Retry with a larger sample size only while decoding runs out of memory
		while ((ignore && bmp == null)) {

			// Each retry raises the sample size by one. BitmapFactory treats values below 1 as 1
			// and rounds others down to a power of two, so 3 decodes like 2.
			options.inSampleSize++;

			try {
				ignore = false;
				bmp = BitmapFactory.decodeFile(path, options);
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				ignore = true;
			}

		}

		// null when decoding fails without running out of memory, such as a missing or non-image
		// file, because the loop only repeats after an OutOfMemoryError.
		return bmp;
	}

	public static Bitmap decodeSimpleBitmapFromResource(Resources res,
														int resId, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds = true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Two-pass decode: bounds first, then a sampled decode so the result lands near reqWidth ×
		// reqHeight.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * 从未attatch的view获取它的bitmap, reqWidth和reqHeight应该是view的宽高,否则出来的效果会和屏幕上显示的不一样
	 */

	public static Bitmap retreiveBitmapFromViewBeforeAttatched(
			View viewTobeRetrieve, int reqWidth, int reqHeight) {
		// EXACTLY specs force the view to the requested size before layout at the origin. The
		// drawn bitmap therefore matches the screen only when these are the view's real
		// dimensions.
		viewTobeRetrieve.measure(
				View.MeasureSpec.makeMeasureSpec(reqWidth,
						View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(reqHeight,
						View.MeasureSpec.EXACTLY));
		viewTobeRetrieve.layout(0, 0, reqWidth, reqHeight);
		Bitmap b = Bitmap.createBitmap(reqWidth, reqHeight,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		viewTobeRetrieve.draw(c);
		return b;
	}

	public static Bitmap generateThirtPartShareThumb(Bitmap bmp) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Round-trips through lossless PNG so the image can be decoded again with a sample size;
		// outWidth and outHeight are filled by hand in place of a bounds pass.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		ByteArrayInputStream bais = new ByteArrayInputStream(
				baos.toByteArray());

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outHeight = bmp.getHeight();
		options.outWidth = bmp.getWidth();
		// Example: a 1080 × 1920 bitmap gives round(1920/350)=5 and round(1080/200)=5, so sample
		// size 5. The input bitmap is left untouched.
		options.inSampleSize = calculateInSampleSize(options, 200, 350);

		options.inJustDecodeBounds = false;

		Bitmap ret = BitmapFactory.decodeStream(bais, null, options);
		return ret;

	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
											int reqWidth, int reqHeight) {
		// Raw height and width of image
		int height = options.outHeight;
		int width = options.outWidth;
		// Logs the raw size at error level on every call.
		Log.e("calc size ", "height is " + height + "width is " + width);
		int inSampleSize = 1;

		// Returns 1 when the image already fits both limits; otherwise it takes the smaller
		// rounded ratio. For 4000 wide by 3000 high with a 200 × 350 target, heightRatio =
		// round(8.57) = 9 and widthRatio = 20, giving 9. Because of rounding, the height can then
		// fall below the request: 3000/9 = 333.
		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

		}

		return inSampleSize;
	}

	/**
	 * 压缩Bitmap。
	 *
	 * @param bitmap 原始bitmap
	 * @return 压缩后bitmap对象
	 */
	public static Bitmap compress(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Measures the quality-100 JPEG in KB; above 1024 KB it is re-encoded at quality 50 before
		// decoding.
		int size = baos.toByteArray().length / 1024;
		if (size > 1024) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(isBm, null, options);
		options.inJustDecodeBounds = false;

		// 计算缩放比
		int be = 1;
		int width = options.outWidth;
		int height = options.outHeight;
		// Only landscape images wider than 720 and portrait images taller than 1080 shrink, by the
		// truncated ratio. A 3000 × 4000 portrait gives 4000/1080 = 3.7, so 3. Square images are
		// never scaled.
		if (width > height && width > 720) {
			be = (int) (options.outWidth / 720f);
		} else if (width < height && height > 1080) {
			be = (int) (options.outHeight / 1080f);
		}
		options.inSampleSize = be > 0 ? be : 1;

		// The bounds pass consumed the first stream, so a fresh one over the same bytes is needed
		// for the real decode.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		// Asks for ARGB_4444 pixels; from KitKat, bitmaps requested with this config are created
		// as ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		return BitmapFactory.decodeStream(isBm, null, options);
	}

	/**
	 * width and height are used as given; data is not bounds-decoded to check them.
	 */
	public static Bitmap compress(byte[] data, int width, int height) {

		if (data == null) {
			return null;
		}

		Bitmap b;
		int w = width;
		int h = height;
		int maxEdge = Math.max(h, w);
		// w * h >> 20 > 4 holds from 5,242,880 pixels. Example: 4000 × 3000 gives 11; maxEdge/1280
		// = 3.125 rounds to 3, which is odd, so it becomes 4; RGB_565 uses two bytes per pixel.
		if ((w * h >> 20) > 4) {

			float zoomeRate = maxEdge / 1280f;
			int scale = Math.round(zoomeRate);
			if (scale % 2 != 0 && scale != 1) {
				scale += 1;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = Math.round(scale);
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			b = BitmapFactory.decodeByteArray(data, 0, data.length, options);

		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			b = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}

		// Quality follows the decoded size. The 4000 × 3000 case at sample 4 is 1000 × 750 in
		// RGB_565, 1,500,000 bytes or 1464 KB, so quality is 80.
		int jpegQuality = getJpegQualityForSize(getBitmapByteCount(b));

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		((Bitmap) b).compress(Bitmap.CompressFormat.JPEG, jpegQuality, baos);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// The JPEG bytes are decoded again at sample size 1, so the result keeps the sampled
		// dimensions and gains only compression loss.
		b = BitmapFactory.decodeStream(isBm, null, options);
		return b;
	}

	/**
	 * 压缩图片。</br>
	 * 压缩算法：</br>
	 * step1.按比例压缩</br>
	 * </br>
	 *
	 * @param src_path    存放图片的原路径
	 * @param dst_path    将要保存到的位置。即使将图片放在同一个文件，也以压缩后的结果替换原结果。
	 * @param deleteSource 是否删除原图
	 */
	public static boolean compress(String src_path, final String dst_path,
								   boolean deleteSource) {
		// Wraps both paths in File and delegates.
		return compress(new File(src_path), new File(dst_path), deleteSource);
	}

	/**
	 * 压缩图片。</br>
	 *
	 * @param src_path    存放图片的原路径
	 * @param dst_path    将要保存到的位置。即使将图片放在同一个文件，也以压缩后的结果替换原结果。
	 * @param deleteSource 是否删除原图
	 */
	public static boolean compress(final File src_path, final File dst_path,
								   boolean deleteSource) {
		// Returns false at once for a null path or a missing source file.
		if (src_path == null || dst_path == null) {
			return false;
		}
		if (!src_path.exists()) {
			return false;
		}
		// Any Exception from decoding or writing yields false; an OutOfMemoryError is not an
		// Exception and propagates to the caller.
		try {
			// 按比例压缩
			Bitmap compressBitmap = null;

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(src_path.getAbsolutePath(), options);
			int width = options.outWidth;
			int height = options.outHeight;

			int maxEdge = Math.max(height, width);
			// Same threshold and even-sample rule as compress(byte[], int, int), but with the size
			// read from the file's bounds.
			if ((width * height >> 20) > 4) {

				float zoomeRate = maxEdge / 1280f;
				int scale = Math.round(zoomeRate);
				if (scale % 2 != 0 && scale != 1) {
					scale += 1;
				}
				BitmapFactory.Options options1 = new BitmapFactory.Options();
				options1.inSampleSize = Math.round(scale);
				options1.inJustDecodeBounds = false;
				options1.inPreferredConfig = Bitmap.Config.RGB_565;
				compressBitmap = BitmapFactory.decodeFile(src_path.getAbsolutePath(), options1);
			} else {
				// Smaller images decode at full size with the default config.
				compressBitmap = BitmapFactory.decodeFile(src_path.getAbsolutePath());
			}

			boolean result = compressMethodAndSave(compressBitmap, dst_path);
			// The source is deleted only when deleteSource is set, the save succeeded and the
			// source is not the destination.
			if (deleteSource && result
					&& !src_path.getAbsoluteFile().equals(dst_path.getAbsoluteFile())) {
				src_path.delete();
			}
			System.gc();

			return result;
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean compressMethodAndSave(final Bitmap bitmap,
												 final File file) {
		try {
			if (bitmap == null || file == null) {
				return false;
			}
			// A new FileOutputStream creates or truncates file; a FileNotFoundException, such as
			// one caused by a missing parent directory, is caught and returns false.
			return compressBitmapToStream(bitmap, new FileOutputStream(file));
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean compressBitmapToStream(final Bitmap bitmap,
												 final OutputStream stream) {
		try {
			if (bitmap == null || stream == null) {
				return false;
			}
			// Quality comes from the in-memory size: 4000 × 3000 in ARGB_8888 is 48,000,000 bytes,
			// 45 MiB, so quality is 25.
			int quality = getJpegQualityForSize(getBitmapByteCount(bitmap));
			boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG,
					quality, stream);

			if (bitmap != null) {
				// The bitmap is recycled whether or not compress succeeded, so calling this method
				// hands over ownership of it.
				bitmap.recycle();
			}

			return result;
		} catch (Exception e) {
		}
		return false;
	}

	@SuppressLint("NewApi")
	private static int getBitmapByteCount(Bitmap bitmap) {
		int byteCount = 0;
		// KitKat and later report the allocation size, which can exceed getByteCount for a reused
		// bitmap. Honeycomb MR1 uses getByteCount, and older releases use row bytes times height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			byteCount = bitmap.getAllocationByteCount();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			byteCount = bitmap.getByteCount();
		} else {
			byteCount = bitmap.getRowBytes() * bitmap.getHeight();
		}
		return byteCount;
	}

	public static byte[] bmpToByteArray(final Bitmap bmp,
										 final boolean needRecycle) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// Uses the shorter side: an 800 × 600 bitmap gives a 600 × 600 square copied from the
		// top-left corner, cropped rather than scaled.
		width = bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : height;
		height = width;

		// RGB_565 has no alpha channel, so any transparency in the source is lost.
		Bitmap target_bmp = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(target_bmp);
		canvas.drawBitmap(bmp, new Rect(0, 0, width, height), new Rect(0, 0,
				width, height), null);
		// The source is released only after it has been drawn; target_bmp is always recycled once
		// encoded.
		if (needRecycle) {
			bmp.recycle();
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		target_bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		target_bmp.recycle();
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			// closing a ByteArrayOutputStream has no effect
		}
		return result;
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotate(Bitmap src, int degree) {
		// create new matrix object
		Matrix matrix = new Matrix();
		// setup rotation degree
		matrix.postRotate(degree);
		// return new bitmap rotated using matrix
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}

	public static Bitmap getBitmapFromAsset(Context context, String strName) {
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		try {
			is = assetManager.open(strName);
		} catch (IOException e) {
			// On failure the error is logged and is stays null, which is still passed to
			// decodeStream below.
			Log.e("ImageUtil", "open asset error", e);
		}
		Bitmap result = null;
		result = BitmapFactory.decodeStream(is);
		return result;
	}

	public static Bitmap decodeByteArray(byte[] imgData) {

		return decodeByteArray(imgData, 1);
	}

	public static Bitmap decodeByteArray(byte[] imgData, int sampleSize) {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inMutable = false;
		// inPurgeable is set only up to KitKat; later platforms ignore it. sampleSize is passed
		// straight through, so decodeByteArray(imgData) decodes at full size into an immutable
		// bitmap.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			decodeOptions.inPurgeable = true;
		}
		decodeOptions.inSampleSize = sampleSize;
		return BitmapFactory.decodeByteArray(imgData, 0, imgData.length,
				decodeOptions);

	}

	private static int getJpegQualityForSize(int bmpSize) {

		// MB and KB are floor divisions by 2^20 and 2^10 done with shifts.
		int MB = bmpSize >> 20;

		int KB = bmpSize >> 10;

		// Quality drops as size grows: over 70 MiB gives 17, over 50 gives 20, over 40 gives 25,
		// over 20 gives 40, and 2 to 20 MiB all give 60. Below 2 MiB, the KB tiers give 70, 80, 85
		// or 90, and 100 KB or less keeps 100.
		if (MB > 70) {
			return 17;
		} else if (MB > 50) {
			return 20;
		} else if (MB > 40) {
			return 25;
		} else if (MB > 20) {

			return 40;

		} else if (MB > 10) {

			return 60;

		} else if (MB > 3) {
			return 60;

		} else if (MB >= 2) {
			return 60;

		} else if (KB > 1500) {
			return 70;

		} else if (KB > 1000) {
			return 80;

		} else if (KB > 500) {
			return 85;

		} else if (KB > 100) {
			return 90;

		}

		return 100;

	}
}
