/*
 * A seek bar that runs horizontally or is drawn rotated a quarter-turn to run vertically, and that
 * maps touch position to progress itself. For vertical use it swaps width and height in the
 * measure and size callbacks, rotates the canvas in onDraw and positions the thumb itself from the
 * progress fraction. Touches go from onTouchEvent to updateProgressFromTouch to
 * setProgressInternal. setProgressInternal sets the progress, moves the thumb when the bar is
 * vertical, and notifies the listener only when the value changed.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

public class SeekBarEx extends AbsSeekBar {

    private OnSeekBarExChangeListener changeListener;
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    private int orientation = ORIENTATION_HORIZONTAL;
    private Drawable thumb;

    public SeekBarEx(Context context) {
        this(context, null);
    }

    public SeekBarEx(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SeekBarEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called on moves so a scrolling parent does not take over once a drag is under way.
     */
    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void notifyStartTrackingTouch() {
        if (changeListener != null) {
            changeListener.onStartTrackingTouch(this);
        }
    }

    void notifyStopTrackingTouch() {
        if (changeListener != null) {
            changeListener.onStopTrackingTouch(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == ORIENTATION_VERTICAL) {
            // Rotating -90 degrees and then shifting by -height maps the horizontal drawing onto
            // the vertical view, with the bar's start at the bottom.
            canvas.rotate(-90F);
            canvas.translate(-getHeight(), 0F);
        }
        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else if(orientation == ORIENTATION_VERTICAL){
            // Swapping the specs makes the superclass measure as if the bar were horizontal;
            // swapping the result back turns that width into the vertical height.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            super.onSizeChanged(w, h, oldw, oldh);
        } else if(orientation == ORIENTATION_VERTICAL){
            // The superclass sizes its drawables along the swapped axes, which matches the rotated
            // drawing.
            super.onSizeChanged(h, w, oldw, oldh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        // getAction() is compared unmasked, so secondary-pointer actions match no case; every
        // event is still consumed while the bar is enabled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                notifyStartTrackingTouch();
                updateProgressFromTouch(event);
                break;

            case MotionEvent.ACTION_MOVE:
                updateProgressFromTouch(event);
                disallowParentIntercept();
                break;

            case MotionEvent.ACTION_UP:
                updateProgressFromTouch(event);
                notifyStopTrackingTouch();
                setPressed(false);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                notifyStopTrackingTouch();
                setPressed(false);
                invalidate();
                break;
        }
        return true;
    }

    /**
     * For changes made in code: the same change check and listener call apply, with fromUser
     * false.
     */
    public synchronized void setExProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public void setOnSeekBarExChangeListener(OnSeekBarExChangeListener l) {
        this.changeListener = l;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        super.setProgressDrawable(d);
        int width = getWidth();
        int height = getHeight();
        // Re-running the size handling with the current size gives the new drawable bounds for the
        // current orientation.
        onSizeChanged(width, height, width, height);
    }

    @Override
    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        super.setThumb(thumb);
    }

    void updateThumbPosition(float scale, boolean fromUser) {
        Drawable d = thumb;
        if (d != null) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                // Integer.MIN_VALUE tells layoutThumb to keep the thumb's current top and bottom
                // and move it only along the bar.
                layoutThumb(getWidth(), d, scale, Integer.MIN_VALUE);
            } else if (orientation == ORIENTATION_VERTICAL) {
                layoutThumb(getHeight(), d, scale, Integer.MIN_VALUE);
            }
            invalidate();
        }
    }

    private void layoutThumb(int parentWidth, Drawable thumb, float scale, int gap) {
        int available = parentWidth - getPaddingLeft() - getPaddingRight();
        int thumbWidth = thumb.getIntrinsicWidth();
        int thumbHeight = thumb.getIntrinsicHeight();
        available -= thumbWidth;
        available += getThumbOffset() * 2;
        // A 200 px track with no padding, a 20 px thumb and zero offset leaves 180, so scale 0.5
        // puts the thumb at 90 to 110.
        int thumbPos = (int) (scale * available);
        int top;
        int bottom;
        if (gap == Integer.MIN_VALUE) {
            Rect oldBounds = thumb.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            top = gap;
            bottom = gap + thumbHeight;
        }
        thumb.setBounds(thumbPos, top, thumbPos + thumbWidth, bottom);
    }

    private synchronized void setProgressInternal(int progress, boolean fromUser) {
        // Equal values are dropped here, so the listener hears nothing when a touch lands on the
        // current progress.
        if (progress != getProgress()) {
            setProgress(progress);
            if (orientation == ORIENTATION_VERTICAL) {
                int max = getMax();
                // With max at zero the fraction falls back to 0 instead of dividing by zero.
                updateThumbPosition(max > 0 ? (float) getProgress() / max : 0f, fromUser);
            }
            if (changeListener != null) {
                changeListener.onProgressChanged(this, progress, fromUser);
            }
        }
    }

    private void updateProgressFromTouch(MotionEvent event) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            int width = getWidth();
            int available = width - getPaddingLeft() - getPaddingRight();
            int x = (int) event.getX();
            float scale;
            if (x < getPaddingLeft()) {
                scale = 0.0f;
            } else if (x > width - getPaddingRight()) {
                scale = 1.0f;
            } else {
                // Width 220 with 10 px padding on each side leaves 200; x = 60 gives 0.25, which
                // is progress 25 at max 100. Touches inside the padding clamp to 0 or 1.
                scale = ((float) (x - getPaddingLeft())) / (float) available;
            }

            scale += 0.0f;
            setProgressInternal((int) (scale * getMax()), true);
        } else if (orientation == ORIENTATION_VERTICAL) {
            int height = getHeight();
            int available = height - getPaddingBottom() - getPaddingTop();
            int y = (int) event.getY();
            float scale;
            if (y > height - getPaddingBottom()) {
                scale = 0.0f;
            } else if (y < getPaddingTop()) {
                scale = 1.0f;
            } else {
                // Measured upward from the bottom padding: with height 200 and 10 px top and
                // bottom padding, y = 100 gives (190 - 100) / 180 = 0.5.
                scale = ((float) (height - getPaddingBottom()) - (float) y) / (float) available;
            }
            setProgressInternal((int) (scale * getMax()), true);
        }
    }

    public static interface OnSeekBarExChangeListener {
        void onProgressChanged(SeekBarEx seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBarEx seekBar);

        void onStopTrackingTouch(SeekBarEx seekBar);
    }
}
