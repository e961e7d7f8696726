/*
 * Draws a bitmap scaled by a factor and shifted by an offset. The offset is kept inside limits
 * that depend on the drawable's bounds and the scaled bitmap size. setBounds and setScale
 * recompute those limits through computeOffsetBounds, and setOffset clamps every later move to
 * them. To zoom around a point, call setScalePivot first, which stores that point in bitmap
 * coordinates. Then setScale places the offset so the same bitmap point stays under the pivot
 * where the limits allow it. quickDraw switches drawing between a filtered paint and no paint.
 */
package com.sybelio.library.takephoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * 支持缩放的、滚动的drawable
 */
public class ZoomBitmapDrawable extends Drawable {

	// 主要用于计算偏移
	static class ScrollCtrl {
		// 当前偏移
		float offsetX;
		float offsetY;

		// 偏移计算结果
		private float minOffsetX;
		private float minOffsetY;
		private float maxOffsetX;
		private float maxOffsetY;

		private float reservedA;
		private float reservedB;
		private float reservedC;
		private float reservedD;
	}

	private Bitmap bitmap;
	private float scale;
	private boolean quickDraw;// 为true时，不使用高清渲染，加速运动过程中的性能

	private ScrollCtrl scrollCtrl;
	private PointF pivotInContent;// 缩放的中心点，相对于bitmap坐标
	private PointF scalePivot;// 缩放的中心点，相对于drawable坐标

	public ZoomBitmapDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		scale = 1;// 初始化缩放值为1
		quickDraw = false;
		scalePivot = new PointF();
		pivotInContent = new PointF();
		scrollCtrl = new ScrollCtrl();
	}

	// 计算偏移边界
	private void computeOffsetBounds(Bitmap contentBitmap, ScrollCtrl scrollCtrl) {
		PointF mMin = new PointF();
		PointF mMax = new PointF();
		PointF space = new PointF();
		PointF t = new PointF();
		PointF os = new PointF();
		if (contentBitmap != null) {
			// Free room on each axis after scaling. With bounds 1080 wide and a 540 wide bitmap at
			// scale 1, space.x is 540; with a 2000 wide bitmap, space.x is -920.
			space.x = getBounds().width() - contentBitmap.getWidth() * scale;
			space.y = getBounds().height() - contentBitmap.getHeight() * scale;
		} else {
			space.set(0, 0);
		}
		if (space.x > 0) {
			// A smaller image is pinned to the center: 540 of free room gives min and max offset
			// 270, so it cannot be moved on that axis.
			mMin.x = space.x / 2;
			mMax.x = mMin.x;
		} else {
			// A larger image may slide between -920 and 0, meaning from its right edge on the
			// view's right edge to its left edge on the view's left edge.
			mMin.x = Math.min(0, space.x);
			mMax.x = Math.max(0, space.x);
		}
		if (space.y > 0) {
			mMin.y = space.y / 2;
			mMax.y = mMin.y;
		} else {
			mMin.y = Math.min(0, space.y);
			mMax.y = Math.max(0, space.y);
		}
		// The offset is reset to 0 and then clamped, so every recompute drops the previous scroll
		// position: a small image ends up centered and a large one top-left aligned.
		t.set(0, 0);
		os.x = Math.max(mMin.x, Math.min(mMax.x, t.x));
		os.y = Math.max(mMin.y, Math.min(mMax.y, t.y));
		scrollCtrl.offsetX = os.x;
		scrollCtrl.offsetY = os.y;
		scrollCtrl.minOffsetX = mMin.x;
		scrollCtrl.minOffsetY = mMin.y;
		scrollCtrl.maxOffsetX = mMax.x;
		scrollCtrl.maxOffsetY = mMax.y;
	}

	/**
	 * A shared paint with anti-aliasing, bitmap filtering and dithering, used for every frame
	 * except those drawn in quick mode.
	 */
	private static final Paint sPaint = new Paint(
			Paint.ANTI_ALIAS_FLAG |
					Paint.FILTER_BITMAP_FLAG |
					Paint.DITHER_FLAG);

	@Override
	public synchronized void draw(Canvas canvas) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		Matrix matrix = new Matrix();
		// The bitmap is scaled first and then translated, so bitmap pixel (px, py) lands at
		// (px*scale+offsetX, py*scale+offsetY). setScalePivot inverts this mapping.
		matrix.preScale(scale, scale);
		matrix.postTranslate(scrollCtrl.offsetX, scrollCtrl.offsetY);

		int count = canvas.save();
		Paint paint = quickDraw ? null : sPaint;
		canvas.drawBitmap(bitmap, matrix, paint);
		canvas.restoreToCount(count);
	}

	@Override
	public int getIntrinsicHeight() {
		if (bitmap == null) {
			return 0;
		}
		// Reports the scaled size, truncated to int; ZoomImageView uses these values as its scroll
		// ranges.
		return (int) (bitmap.getHeight() * scale);
	}

	@Override
	public int getIntrinsicWidth() {
		if (bitmap == null) {
			return 0;
		}
		return (int) (bitmap.getWidth() * scale);
	}

	@Override
	public int getOpacity() {
		// 0 is PixelFormat.UNKNOWN.
		return 0;
	}

	public float getOffsetMaxX() {
		return scrollCtrl.maxOffsetX;
	}

	public float getOffsetMaxY() {
		return scrollCtrl.maxOffsetY;
	}

	public float getOffsetMinX() {
		return scrollCtrl.minOffsetX;
	}

	public float getOffsetMinY() {
		return scrollCtrl.minOffsetY;
	}

	public float getOffsetX() {
		return scrollCtrl.offsetX;
	}

	public float getOffsetY() {
		return scrollCtrl.offsetY;
	}

	public float getScale() {
		return this.scale;
	}

	@Override
	public void setAlpha(int alpha) {
		// Do nothing
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		// With no bitmap the limits stay at their initial zero, so every setOffset call clamps to
		// (0, 0).
		if (bitmap != null) {
			computeOffsetBounds(bitmap, scrollCtrl);
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// Do nothing
	}

	public void setOffset(float x, float y) {
		// The clamp keeps the offset within the limits: with min -920 and max 0, a request for
		// -1000 gives -920.
		float limitedX = Math.max(scrollCtrl.minOffsetX,
				Math.min(scrollCtrl.maxOffsetX, x));
		float limitedY = Math.max(scrollCtrl.minOffsetY,
				Math.min(scrollCtrl.maxOffsetY, y));
		scrollCtrl.offsetX = limitedX;
		scrollCtrl.offsetY = limitedY;
	}

	public void setQuickDraw(boolean qucikDraw) {
		this.quickDraw = qucikDraw;
	}

	public void setScale(float scale) {
		// A drawable without a bitmap ignores scale changes, so its scale stays at 1.
		if (this.bitmap == null) {
			return;
		}
		this.scale = scale;
		// Limits must be recomputed before the offset is set, because they depend on the new scale
		// and setOffset clamps against them.
		computeOffsetBounds(this.bitmap, this.scrollCtrl);
		// The offset puts the stored bitmap point back under the pivot. With pivot (500,400),
		// content point (250,200) and scale 2, the offset is (0,0) before clamping.
		float offsetX = scalePivot.x - pivotInContent.x * this.scale;
		float offsetY = scalePivot.y - pivotInContent.y * this.scale;
		setOffset(offsetX, offsetY);
	}

	public void setScalePivot(float x, float y) {
		this.scalePivot.set(x, y);
		// Inverts the draw mapping. With pivot (300,300), offset (100,50) and scale 2, the content
		// point is (100,125).
		pivotInContent.set((scalePivot.x - scrollCtrl.offsetX) / scale,
				(scalePivot.y - getOffsetY()) / scale);
	}
}
