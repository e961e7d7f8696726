// Stand-in for PhotoDraweeView (me.relex:photodraweeview, jcenter only, not served by any registry): only the members this app calls.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco view that zooms: pinch to scale, double tap to switch between 1x and 3x, drag while
 * zoomed; a single tap goes to the OnViewTapListener.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnViewTapListener mViewTapListener;
    private OnLongClickListener mLongClickListener;
    private int mImageWidth = -1;
    private int mImageHeight = -1;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    private void init() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Goes straight to MAX_SCALE below MID_SCALE and back to 1x otherwise. The
                // library's default double tap steps through the medium scale first: 1x to 1.75x,
                // then 3x, then back to 1x.
                float target = scale < MID_SCALE ? MAX_SCALE : MIN_SCALE;
                zoomTo(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > MIN_SCALE) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    checkBounds();
                    invalidate();
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(PhotoDraweeView.this);
                }
            }
        });
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                float next = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                zoomTo(next / scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    private void zoomTo(float factor, float focusX, float focusY) {
        mMatrix.postScale(factor, factor, focusX, focusY);
        checkBounds();
        invalidate();
    }

    /** Keeps the zoomed picture covering the view. */
    private void checkBounds() {
        float scale = getScale();
        if (scale <= MIN_SCALE) {
            mMatrix.reset();
            return;
        }
        // The drag limits come from the view's width and height, not from the picture. mImageWidth
        // and mImageHeight, set by update, are not read anywhere here. The library instead bounds
        // the matrix by the rectangle of the displayed picture, which it works out from the size
        // passed to update.
        mMatrix.getValues(mValues);
        float width = getWidth();
        float height = getHeight();
        float minX = width - width * scale;
        float minY = height - height * scale;
        float tx = Math.min(0f, Math.max(minX, mValues[Matrix.MTRANS_X]));
        float ty = Math.min(0f, Math.max(minY, mValues[Matrix.MTRANS_Y]));
        mValues[Matrix.MTRANS_X] = tx;
        mValues[Matrix.MTRANS_Y] = ty;
        mMatrix.setValues(mValues);
    }

    public float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public void setScale(float scale) {
        mMatrix.reset();
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        mMatrix.postScale(target, target, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }

    /** Sets the real size of the loaded picture and resets the zoom. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        mImageWidth = imageInfoWidth;
        mImageHeight = imageInfoHeight;
        mMatrix.reset();
        invalidate();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return mViewTapListener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled = mGestureDetector.onTouchEvent(event) || handled;
        if (getScale() > MIN_SCALE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
