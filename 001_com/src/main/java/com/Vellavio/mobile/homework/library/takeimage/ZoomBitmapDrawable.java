/*
 * Draws a bitmap scaled by one uniform factor and shifted by an offset, and keeps that offset
 * inside a range derived from the drawable's bounds and the scaled bitmap size. setBounds and
 * setScale recompute the range through updateScrollBounds, and setOffset clamps to it. To zoom
 * around a point, call setScalePivot first: it records which bitmap point lies under the pivot,
 * and setScale then moves the offset so that point stays put. quickDraw drops the filtering paint
 * so frames draw faster during motion.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

public class ZoomBitmapDrawable extends Drawable {

    /**
     * Anti-aliasing, dithering and bitmap filtering keep scaled drawing smooth; draw skips this
     * paint while quickDraw is set.
     */
    private static final Paint DEFAULT_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG
            | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    private Bitmap bitmap;

    /**
     * Unscaled bitmap coordinate that lay under scalePivot when setScalePivot was last called.
     */
    private PointF imagePivot;

    private ScrollCtrl scrollCtrl;

    private float scale;

    private PointF scalePivot;

    private boolean quickDraw;

    @SuppressLint("WrongConstant")
    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * offsetX/offsetY give the bitmap's top-left corner in drawable coordinates, and the min/max
     * fields are the range that setOffset clamps into.
     */
    static class ScrollCtrl {
        float offsetX;
        float offsetY;
        float minOffsetX;
        float minOffsetY;
        float maxOffsetX;
        float maxOffsetY;
        float spareOffsetX;
        float spareOffsetY;
        float spareScrollX;
        float spareScrollY;
    }

    public ZoomBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.scale = 1.0F;
        this.quickDraw = false;
        this.scalePivot = new PointF();
        this.imagePivot = new PointF();
        this.scrollCtrl = new ScrollCtrl();
    }

    /**
     * scrollSize is the bounds size minus the scaled bitmap size. When the image is smaller, min
     * and max both equal half of it, which centres the image. Otherwise the range is [scrollSize,
     * 0]. Example: bounds 1080 wide, bitmap 2000 wide at scale 0.5 gives 80, so the offset is
     * fixed at 40. At scale 1 it gives -920, allowing offsets from -920 to 0.
     */
    private void updateScrollBounds(Bitmap bitmap, ScrollCtrl sc) {
        PointF scrollSize = new PointF();
        PointF offset = new PointF();
        PointF minOffset = new PointF();
        PointF maxOffset = new PointF();
        if (bitmap != null) {
            scrollSize.x = (this.getBounds().width() - (float) bitmap.getWidth()
                    * this.scale);
            scrollSize.y = (this.getBounds().height() - (float) bitmap
                    .getHeight() * this.scale);
        } else {
            scrollSize.set(0, 0);
        }

        if (scrollSize.x > 0.0F) {
            maxOffset.x = scrollSize.x / 2.0F;
            minOffset.x = maxOffset.x;
        } else {
            maxOffset.x = Math.max(0.0F, scrollSize.x);
            minOffset.x = Math.min(0.0F, scrollSize.x);
        }

        if (scrollSize.y > 0.0F) {
            maxOffset.y = scrollSize.y / 2.0F;
            minOffset.y = maxOffset.y;
        } else {
            maxOffset.y = Math.max(0.0F, scrollSize.y);
            minOffset.y = Math.min(0.0F, scrollSize.y);
        }
        // offset is freshly zero here, so every call resets the stored offset to either the
        // centred value or 0; setScale sets it again right afterwards.
        offset.x = Math.max(minOffset.x, Math.min(maxOffset.x, offset.x));
        offset.y = Math.max(minOffset.y, Math.min(maxOffset.y, offset.y));

        sc.offsetX = offset.x;
        sc.offsetY = offset.y;
        sc.minOffsetX = minOffset.x;
        sc.minOffsetY = minOffset.y;
        sc.maxOffsetX = maxOffset.x;
        sc.maxOffsetY = maxOffset.y;
    }

    @Override
    public synchronized void draw(Canvas canvas) {
        // Drawing a recycled bitmap throws, so a null or recycled bitmap draws nothing.
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return;
        }
        Matrix matrix = new Matrix();
        // The scale is applied before the translation, so the offset is measured in on-screen
        // pixels, not bitmap pixels.
        matrix.preScale(this.scale, this.scale);
        matrix.postTranslate(this.scrollCtrl.offsetX, this.scrollCtrl.offsetY);
        int saveCount = canvas.save();
        Paint paint = this.quickDraw ? null : DEFAULT_PAINT;
        canvas.drawBitmap(this.bitmap, matrix, paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getIntrinsicHeight() {
        if (this.bitmap == null) {
            return 0;
        }
        // The intrinsic size follows the current scale; the view uses it as its scroll range.
        return (int) ((float) this.bitmap.getHeight() * this.scale);
    }

    @Override
    public int getIntrinsicWidth() {
        if (this.bitmap == null) {
            return 0;

        }
        return (int) ((float) this.bitmap.getWidth() * this.scale);
    }

    public float getOffsetMaxX() {
        return this.scrollCtrl.maxOffsetX;
    }

    public float getOffsetMaxY() {
        return this.scrollCtrl.maxOffsetY;
    }

    public float getOffsetMinX() {
        return this.scrollCtrl.minOffsetX;
    }

    public float getOffsetMinY() {
        return this.scrollCtrl.minOffsetY;
    }

    public float getOffsetX() {
        return this.scrollCtrl.offsetX;
    }

    public float getOffsetY() {
        return this.scrollCtrl.offsetY;
    }

    public float getScale() {
        return this.scale;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        if (this.bitmap != null) {
            this.updateScrollBounds(this.bitmap, this.scrollCtrl);
        }
    }

    /**
     * Clamps each axis into the range from updateScrollBounds. Example: with an x range of [-920,
     * 0], a request of 100 becomes 0.
     */
    public void setOffset(float offsetX, float offsetY) {
        offsetX = Math.max(this.scrollCtrl.minOffsetX,
                Math.min(this.scrollCtrl.maxOffsetX, offsetX));
        offsetY = Math.max(this.scrollCtrl.minOffsetY,
                Math.min(this.scrollCtrl.maxOffsetY, offsetY));
        this.scrollCtrl.offsetX = offsetX;
        this.scrollCtrl.offsetY = offsetY;
    }

    public void setQuickDraw(boolean quickDraw) {
        this.quickDraw = quickDraw;
    }

    /**
     * Recomputes the range for the new scale, then places the offset so the recorded imagePivot
     * lands on scalePivot. Example: pivot 540 and imagePivot 1080 give an offset of 0 at scale 0.5
     * and -540 at scale 1.
     */
    public void setScale(float scale) {
        if (this.bitmap == null)
            return;

        this.scale = scale;
        this.updateScrollBounds(this.bitmap, this.scrollCtrl);
        this.setOffset(
                this.scalePivot.x - this.imagePivot.x * this.scale,
                this.scalePivot.y - this.imagePivot.y * this.scale);

    }

    /**
     * Inverts the draw transform, (pivot - offset) / scale. Example: pivot 540, offset 40 and
     * scale 0.5 give bitmap x 1000.
     */
    public void setScalePivot(float x, float y) {
        this.scalePivot.set(x, y);
        this.imagePivot.set((this.scalePivot.x - this.scrollCtrl.offsetX)
                / this.scale, (this.scalePivot.y - this.getOffsetY())
                / this.scale);
    }
}
