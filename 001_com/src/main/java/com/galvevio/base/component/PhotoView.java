/*
 * Draws the drawable through two matrices. baseMatrix fits the image centred inside the padded
 * area, and suppMatrix holds the user's zoom and pan on top of it; their product, shifted back by
 * the padding, becomes the image matrix. Gestures change only suppMatrix and only while zoom is
 * enabled, after which checkBounds nudges it so the image stays centred or edge to edge.
 * applyMatrix pushes the result, and it has an effect only once enable() has switched the scale
 * type to MATRIX. getDisplayRect maps the image's intrinsic bounds to view pixels, both for the
 * bounds check and for turning taps into ratios.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that, once enable() is called, can be zoomed with two fingers (1x to 4x of the base
 * fit), moved with one finger and reset with a double tap. A single tap reports where it hit the
 * image as ratios of the image's width and height (0..1); taps outside the image are not reported.
 */
public class PhotoView extends ImageView {

    /**
     * Upper limit of the suppMatrix scale; the lower limit is 1.0, so the image never shrinks
     * below its fitted size.
     */
    private static final float MAX_SCALE = 4.0f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * Only scales and translations are posted here, so its MSCALE_X value is the zoom factor.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by every getDisplayRect call, so callers must not hold on to the returned rect.
     */
    private final RectF displayRect = new RectF();

    private boolean zoomEnabled = false;
    private OnSingleTapListener onSingleTapListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector receive the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleTapListener != null) {
                    RectF rect = getDisplayRect();
                    // Example: a rect from x 100 to 500 and a tap at x 200 give (200 - 100) / 400
                    // = 0.25. Taps outside the rect, or on an empty rect, are dropped.
                    if (rect != null && rect.width() > 0 && rect.height() > 0 && rect.contains(e.getX(), e.getY())) {
                        onSingleTapListener.onSingleTap((e.getX() - rect.left) / rect.width(),
                                (e.getY() - rect.top) / rect.height());
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomEnabled) {
                    // Clearing suppMatrix returns the image to the base fit.
                    suppMatrix.reset();
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoomEnabled) {
                    // Scroll distances are the old position minus the new, so they are negated to
                    // move the image with the finger.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    checkBounds();
                    applyMatrix();
                }
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomEnabled) {
                    return false;
                }
                float current = getScale();
                float factor = detector.getScaleFactor();
                // Example: at a scale of 3.5 with a factor of 1.5 the target is clamped to 4.0, so
                // the factor becomes 4.0 / 3.5 ≈ 1.14 and the scale lands exactly on the limit.
                float target = Math.max(1.0f, Math.min(MAX_SCALE, current * factor));
                factor = target / current;
                // Scaling around the fingers' focus point keeps the spot under them in place;
                // checkBounds then corrects the edges.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                applyMatrix();
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
        // The MATRIX scale type is what makes applyMatrix and getDisplayRect use the draw matrix.
        super.setScaleType(ScaleType.MATRIX);
        updateBaseMatrix();
    }

    public void disable() {
        zoomEnabled = false;
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.onSingleTapListener = listener;
    }

    /**
     * Shows the bitmap fitted to the view and drops any zoom or move made so far.
     */
    public void setImageBitmapAndInitBase(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Reset before the base is recomputed, so the new bitmap starts unzoomed.
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Keeps the old base matrix; only setImageBitmapAndInitBase, enable and a size change
        // recompute it.
        if (zoomEnabled) {
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base fit depends on the view size, so it is rebuilt whenever the size changes.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, the scale detector first; the event counts as handled if
        // either consumes it.
        boolean handled = scaleGestureDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        // While zoomed in, the parent is kept from taking over the drag.
        if (zoomEnabled && getParent() != null && getScale() > 1.0f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // With no drawable or no usable size, the base stays the identity.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            if (zoomEnabled) {
                applyMatrix();
            }
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + viewWidth, getPaddingTop() + viewHeight);
        // CENTER scales uniformly to fit and centres. For example, a 1000x500 image in a 400x400
        // area is scaled by 0.4 to 400x200 and offset 100 from the top.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        if (zoomEnabled) {
            applyMatrix();
        }
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void applyMatrix() {
        if (getScaleType() == ScaleType.MATRIX) {
            Matrix matrix = getDrawMatrix();
            // The draw matrix works in view coordinates that include the padding, while ImageView
            // adds its own padding translation before applying the image matrix, so the padding is
            // taken off here.
            matrix.postTranslate(-getPaddingLeft(), -getPaddingTop());
            setImageMatrix(matrix);
        }
    }

    /**
     * Keeps the zoomed image from leaving a gap at an edge it could cover.
     */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float dx = 0;
        float dy = 0;
        // If the image is narrower than the view it is centred: width 400 with a 300-wide rect at
        // left 20 gives dx = 50 - 20 = 30. If it is wider, a gap at either side is closed.
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        // The same rule applies vertically: centre if shorter, otherwise close a gap at the top or
        // bottom.
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    /**
     * Where the image is drawn inside the view, in view pixels.
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (getScaleType() == ScaleType.MATRIX) {
            getDrawMatrix().mapRect(displayRect);
        } else {
            // Outside MATRIX mode, ImageView's own image matrix excludes the padding, so the rect
            // is offset by it.
            getImageMatrix().mapRect(displayRect);
            displayRect.offset(getPaddingLeft(), getPaddingTop());
        }
        return displayRect;
    }

    public interface OnSingleTapListener {
        void onSingleTap(float xRatio, float yRatio);
    }
}
