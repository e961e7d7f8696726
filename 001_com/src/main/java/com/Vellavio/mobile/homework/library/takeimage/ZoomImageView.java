/*
 * A view that shows one bitmap the user can pan, fling, pinch and double-tap to zoom; the scale
 * and offset live in a ZoomBitmapDrawable. MulitPointTouchListener sees each touch first and
 * handles two-finger pinches, returning true only on the pinch steps it consumes. Every other
 * event reaches onTouchEvent and the GestureDetector, whose ScrollGestureListener pans, flings
 * through the Scroller, double-tap zooms and reports clicks. updateScale derives the fit, minimum
 * and maximum scales from the view and bitmap widths. animateToScale runs a ScaleAnimation that
 * onDraw samples on each frame.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.Scroller;

import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.Utils;

import java.io.File;

public class ZoomImageView extends View {

    private static final float BASE_SCALE = 1.0F;
    private static final int ANIMATION_DURATION = 300;
    /**
     * Minimum distance between two fingers, in pixels, before a pinch starts.
     */
    private static final float MULTI_TOUCH_THRESHOLD = 10.0F;
    /**
     * Largest allowed zoom, unless the fit scale is larger still.
     */
    private static final float MAX_FIT_SCALE = 3.0F;
    private static final float UNIT_SCALE = 1.0F;
    /**
     * If either side of the bitmap exceeds this, setImageBitmap asks Utils.adjustRenderMode for a
     * software layer.
     */
    private static final int MAX_BITMAP_SIZE = 1024;
    /**
     * Zero until setImageBitmap runs. updateScale then divides by it in float, giving Infinity or
     * NaN, which the drawable ignores while its bitmap is null.
     */
    private int bitmapWidth;
    private Scroller scroller;
    private GestureDetector gestureDetector;

    /**
     * A placeholder with no bitmap, so calls made before setImageBitmap draw nothing.
     */
    private ZoomBitmapDrawable drawable = new ZoomBitmapDrawable(null);

    private ScaleAnimation scaleAnimation;
    private ScrollGestureListener scrollListener;

    /**
     * Set while a scale animation runs; onDraw keeps redrawing, and pans and flings are ignored.
     */
    private boolean animating;

    private boolean zoomable = true;
    private float minScale = 1.0F;
    private float fitScale = 1.0F;
    private float maxScale = 1.0F;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;
    private Bitmap bitmap;

    /**
     * The offset is zero or negative while the image is wider than the view, so it is negated to
     * give a positive scroll position.
     */
    @Override
    protected int computeHorizontalScrollOffset() {
        return (int) (-this.drawable.getOffsetX());
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return this.drawable.getIntrinsicWidth();
    }

    /**
     * View calls this while drawing. quickDraw is cleared first, so the frame after a fling ends
     * is drawn with filtering again.
     */
    @Override
    public void computeScroll() {
        this.drawable.setQuickDraw(false);
        if (this.scroller.computeScrollOffset()) {
            int x = this.scroller.getCurrX();
            int y = this.scroller.getCurrY();
            // The scroller gives ints and setOffset clamps. Once the clamped offset stops
            // changing, the fling is aborted instead of running on with no visible movement.
            if ((x != this.drawable.getOffsetX())
                    || (y != this.drawable.getOffsetY())) {
                this.drawable.setOffset(x, y);
                this.drawable.setQuickDraw(true);
                this.awakenScrollBars();
                // Requests another frame, which calls computeScroll again and keeps the fling
                // going.
                this.postInvalidate();
            } else if (!(this.scroller.isFinished())) {
                this.scroller.abortAnimation();
            }
        }
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return (int) (-this.drawable.getOffsetY());
    }

    @Override
    protected int computeVerticalScrollRange() {
        return this.drawable.getIntrinsicHeight();
    }

    /**
     * The view recycles the bitmap it was given, so callers must not use it afterwards. The
     * drawable skips recycled bitmaps, so a re-attached view shows nothing until a new bitmap is
     * set.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.resetState();
        this.drawable.setCallback(null);
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The animation is not attached to the view; each frame advances it through getScale and
        // asks for the next frame until onAnimationEnd clears animating.
        if (animating) {
            this.invalidate();
            this.drawable.setScale(this.scaleAnimation.getScale());
        }
        this.drawable.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.drawable != null) {
            // New bounds change both the offset range and the fit scale, and updateScale resets
            // the zoom to the fit scale.
            this.drawable.setBounds(0, 0, w, h);
            this.updateScale();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.gestureDetector.onTouchEvent(event))
            return true;
        return super.onTouchEvent(event);
    }

    /**
     * Null is ignored. The old drawable is detached and unscheduled before the new one takes its
     * place. Before layout, getWidth is 0 and fitScale becomes 0 until onSizeChanged runs
     * updateScale with the real size.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        this.bitmap = bitmap;

        if (bitmap.getWidth() > MAX_BITMAP_SIZE
                || bitmap.getHeight() > MAX_BITMAP_SIZE) {
            Utils.adjustRenderMode(this, View.LAYER_TYPE_SOFTWARE);
        }

        this.drawable.setCallback(null);
        this.unscheduleDrawable(this.drawable);
        this.bitmapWidth = bitmap.getWidth();

        this.drawable = new ZoomBitmapDrawable(bitmap);
        this.drawable.setCallback(this);
        this.drawable.setBounds(0, 0, this.getWidth(), this.getHeight());
        this.updateScale();
    }

    /**
     * Decodes the file and rotates it by the angle BitmapUtils.readPictureDegree reports. If
     * decoding yields null, the current image stays.
     */
    public void setImageFile(File file) throws OutOfMemoryError, Exception {
        Bitmap bitmap = Utils.decodeBitmap(file.getAbsolutePath());
        if (bitmap != null) {
            setImageBitmap(file != null ? BitmapUtils.rotaingImageView(
                    BitmapUtils.readPictureDegree(file.getPath()), bitmap)
                    : bitmap);
        }
    }

    /**
     * The listener is stored rather than passed to super. It fires only from onSingleTapConfirmed,
     * and only outside multi-touch gestures.
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * When false, the minimum, fit and maximum scales are all pinned to 1, and the double-tap and
     * pinch limits collapse to that value.
     */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        this.updateScale();
    }

    /**
     * Accepts any drawable, so invalidation requests from the current drawable's callback are
     * honoured.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        super.verifyDrawable(who);
        return true;
    }

    /**
     * Interpolates the scale linearly over the interpolated time. Example: from 0.5 to 1 at
     * interpolated time 0.4 gives 0.7.
     */
    static class ScaleAnimation extends Animation {
        private float scale;
        private final float startScale;
        private final float endScale;
        private Transformation transformation;

        public ScaleAnimation(float startScale, float endScale) {
            this.scale = startScale;
            this.startScale = startScale;
            this.endScale = endScale;
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                Transformation t) {
            this.scale = this.startScale
                    + (this.endScale - this.startScale) * interpolatedTime;
        }

        /**
         * Advances the animation to the current time. This call also fires the listener's start
         * and end callbacks, so onDraw must keep calling it for the animation to finish.
         */
        public float getScale() {
            this.getTransformation(System.currentTimeMillis(),
                    this.transformation);
            return this.scale;
        }
    }

    /**
     * multiTouched is set by the pinch listener and cleared on each onDown. While it is set, taps,
     * double-taps, scrolls and flings are ignored until the next gesture.
     */
    class ScrollGestureListener extends
            GestureDetector.SimpleOnGestureListener {
        private boolean multiTouched;

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (multiTouched) {
                return false;
            }
            // Zooms around the tapped point; animateToScale(false) toggles between the fit scale
            // and 1.
            drawable.setScalePivot(event.getX(), event.getY());
            animateToScale(false);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // A new touch stops a running fling. Returning true lets the detector keep tracking
            // the gesture.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            this.multiTouched = false;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2,
                float velocityX, float velocityY) {
            if (animating || multiTouched) {
                return false;
            }
            // Cancels any scale animation. The fling limits are the drawable's offset range, so
            // the fling stays within the same bounds that setOffset enforces.
            resetState();
            scroller.fling((int) drawable.getOffsetX(),
                    (int) drawable.getOffsetY(),
                    (int) (velocityX * UNIT_SCALE),
                    (int) (velocityY * UNIT_SCALE),
                    (int) drawable.getOffsetMinX(),
                    (int) drawable.getOffsetMaxX(),
                    (int) drawable.getOffsetMinY(),
                    (int) drawable.getOffsetMaxY());
            invalidate();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            if (multiTouched) {
                return;
            }
            if (!multiTouched && longClickListener != null) {
                longClickListener.onLongClick(ZoomImageView.this);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            if (animating || multiTouched) {
                return false;
            }
            // distanceX/Y are the previous position minus the current one, so subtracting them
            // moves the image with the finger. The view redraws only when clamping allowed some
            // movement.
            float ox = drawable.getOffsetX(), oy = drawable.getOffsetY();
            drawable.setOffset(drawable.getOffsetX() - distanceX,
                    drawable.getOffsetY() - distanceY);
            if (ox != drawable.getOffsetX() || oy != drawable.getOffsetY()) {
                invalidate();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (multiTouched) {
                return false;
            }
            if (!multiTouched && clickListener != null) {
                clickListener.onClick(ZoomImageView.this);
            }
            return true;
        }

        public void setMultiTouched(boolean multiTouched) {
            this.multiTouched = multiTouched;
        }

    }

    /**
     * Checked exception used when an event has fewer than two pointers; onTouch catches it and
     * prints it.
     */
    class MyIllegalArgumentException extends Exception {

        private static final long serialVersionUID = 4556373224624899856L;

        public MyIllegalArgumentException() {
            super();
        }

        public MyIllegalArgumentException(String detailMessage,
                Throwable throwable) {
            super(detailMessage, throwable);
        }

        public MyIllegalArgumentException(String detailMessage) {
            super(detailMessage);
        }

        public MyIllegalArgumentException(Throwable throwable) {
            super(throwable);
        }
    }

    class MulitPointTouchListener implements View.OnTouchListener {

        private final PointF midPoint = new PointF();
        private boolean pinching;
        private float initialDistance = 1.0F;
        private float initialScale = 1.0F;

        /**
         * Euclidean distance between the first two pointers. Example: (0,0) and (30,40) give 50.
         */
        private float spacing(MotionEvent event)
                throws MyIllegalArgumentException {
            if (event.getPointerCount() < 2) {
                throw new MyIllegalArgumentException(
                        "It is one IllegalArgumentException, event.getPointerCount() < 2");
            }
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // Marked even when the fingers are too close to pinch, so the rest of this
                    // gesture pans and taps nothing.
                    scrollListener.setMultiTouched(true);
                    this.initialDistance = this.spacing(event);
                    if (this.initialDistance > MULTI_TOUCH_THRESHOLD) {
                        this.computeMidPoint(this.midPoint, event);
                        drawable.setScalePivot(this.midPoint.x,
                                this.midPoint.y);
                        this.initialScale = ZoomImageView.this.drawable
                                .getScale();
                        this.pinching = true;

                        return true;
                    }

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (this.pinching) {
                        // Scales in proportion to finger spread. Example: starting at 200 px and
                        // scale 1, a spread of 300 px gives 1.5. Limits are not applied until
                        // release; initialDistance is above the threshold here, so it is never
                        // zero.
                        float scale = this.spacing(event)
                                / this.initialDistance * this.initialScale;
                        ZoomImageView.this.drawable.setScale(scale);
                        ZoomImageView.this.invalidate();

                        return true;
                    }

                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the pinch and animates the scale back into
                    // [minScale, maxScale].
                    if (this.pinching) {
                        animateToScale(true);
                    }

                    this.pinching = false;
                    break;
                }
            } catch (MyIllegalArgumentException e) {
                e.printStackTrace();
            }

            return false;
        }

        private void computeMidPoint(PointF midPoint, MotionEvent event)
                throws MyIllegalArgumentException {
            if (event.getPointerCount() < 2) {
                throw new MyIllegalArgumentException(
                        "It is one IllegalArgumentException, event.getPointerCount() < 2");
            }
            midPoint.set((event.getX(0) + event.getX(1)) / 2.0F,
                    (event.getY(0) + event.getY(1)) / 2.0F);
        }
    }

    /**
     * Stops a fling and drops any scale animation, so onDraw stops sampling it.
     */
    private void resetState() {
        this.drawable.setQuickDraw(false);
        if (!(this.scroller.isFinished())) {
            this.scroller.abortAnimation();
        }
        this.scaleAnimation = null;
        this.animating = false;

    }

    private void updateScale() {
        if (this.zoomable) {
            // Fit scale makes the bitmap width match the view width. Example: a 1080-wide view
            // with a 540 bitmap gives a fit of 2, a maximum of 3 and a minimum of 1. A 2160 bitmap
            // gives 0.5, 3 and 0.5.
            this.fitScale = (float) this.getWidth()
                    / this.bitmapWidth;
            if (this.fitScale > 1.0F) {
                this.maxScale = Math.max(this.fitScale, MAX_FIT_SCALE);
                this.minScale = 1.0F;
            } else {
                this.maxScale = MAX_FIT_SCALE;
                this.minScale = this.fitScale;
            }
        } else {
            this.minScale = BASE_SCALE;
            this.fitScale = BASE_SCALE;
            this.maxScale = BASE_SCALE;
        }
        // Every call discards the user's zoom and shows the image at the fit scale again.
        this.drawable.setScale(this.fitScale);

        this.invalidate();
    }

    private void init() {
        this.scroller = new Scroller(this.getContext());

        this.scrollListener = new ScrollGestureListener();
        this.gestureDetector = new GestureDetector(this.scrollListener);
        this.setZoomable(true);
        // Registering this as the OnTouchListener lets pinch events be consumed before
        // onTouchEvent sees them.
        this.setOnTouchListener(new MulitPointTouchListener());
    }

    public ZoomImageView(Context context) {
        super(context);
        init();
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * For upper, the current scale is clamped into range and animates only if it was outside.
     * Otherwise it toggles around the midpoint of fit and 1. Example: with fit 0.5 the midpoint is
     * 0.75, so scale 0.5 goes to 1 and scale 1 goes to 0.5.
     */
    private void animateToScale(boolean upper) {
        float startScale = this.drawable.getScale();
        float endScale = 0;
        if (upper) {
            endScale = Math.max(this.minScale,
                    Math.min(this.maxScale, startScale));
        } else {
            if (startScale >= (this.fitScale + 1.0F) / 2.0F)
                endScale = Math.min(this.fitScale, BASE_SCALE);
            else
                endScale = Math.max(this.fitScale, BASE_SCALE);
        }
        // Already at the target: no animation starts and no state changes.
        if (endScale == startScale) {
            return;
        }
        this.scaleAnimation = new ScaleAnimation(startScale, endScale);

        this.scaleAnimation.setInterpolator(new DecelerateInterpolator(1.0F));
        this.scaleAnimation.setDuration(ANIMATION_DURATION);
        this.scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                ZoomImageView.this.drawable.setQuickDraw(false);
                ZoomImageView.this.animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                ZoomImageView.this.drawable.setQuickDraw(true);
                ZoomImageView.this.animating = true;
            }
        });
        // Set before start so the next onDraw begins sampling. start() takes its start time from
        // that first sample.
        this.animating = true;
        this.scaleAnimation.start();
        this.invalidate();
    }
    
    public void startAnimation(Bitmap bitmap){}
}
