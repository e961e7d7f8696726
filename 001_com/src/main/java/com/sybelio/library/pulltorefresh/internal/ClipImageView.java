/*
 * Draws a diamond overlay on top of the normal image, filled from the bottom up to a height set by
 * a ratio. updateHeight stores the ratio and invalidates the view. onDraw then paints the image
 * and, when the ratio is not negative and the view has a size, fills a rectangle clipped to the
 * diamond on an offscreen bitmap and copies that bitmap over the image.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

public class ClipImageView extends ImageView {
	/**
	 * Negative until updateHeight is first called, so a fresh view draws no overlay.
	 */
	private float clipRatio = -1.0f;

	public ClipImageView(Context context) {
		super(context);
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}

	};

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (clipRatio >= 0) {
			int w = getWidth();
			int h = getHeight();
			if (w > 0 && h > 0) {

				Bitmap tempBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

				// 用这个tempBitmap创建一个Canvas对象
				Canvas tempCanvas = new Canvas(tempBitmap);

				// 创建一个画笔paint
				Paint myPaint = new Paint();

				myPaint.setARGB(255, 110, 197, 204);

				// Diamond whose corners are the midpoints of the view's four edges.
				Path path = new Path();
				path.moveTo(w / 2.0f, 0);
				path.lineTo(w, h / 2.0f);
				path.lineTo(w / 2.0f, h);
				path.lineTo(0, h / 2.0f);

				// The clip affects only tempCanvas, so the image already drawn on canvas is
				// untouched. The rectangle's top is height × (1 − ratio): with a height of 100 and
				// a ratio of 0.25 it starts at 75 and fills the bottom quarter of the diamond.
				tempCanvas.clipPath(path);

				// 让canvas去画一个矩形（在canvas背后的tempBitmap一起有颜色）
				tempCanvas.drawRect(new Rect(0, (int) (getHeight()*(1 - clipRatio)), w, h), myPaint);

				// 把tempBitmap整个画在原来的canvas上
				canvas.drawBitmap(tempBitmap, 0, 0, null);

			}
		}
	}

	/**
	 * Repaints through invalidate(), so onDraw uses the stored ratio on the next frame.
	 */
	public void updateHeight(float clipRatio) {
		if (clipRatio < 0.0f) {
			this.clipRatio = 0.0f;
		}
		if (clipRatio > 1.0f) {
			this.clipRatio = 1.0f;
		}
		this.clipRatio = clipRatio;
		invalidate();
	}
}
