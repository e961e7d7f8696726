/*
 * Draws a two-state slide switch by shifting a bottom bitmap horizontally behind a mask bitmap and
 * compositing the two off-screen before copying the result to the view canvas. Touch events move
 * the shared offset while the finger drags, then on release start a decelerating animation to one
 * end. SlideAnimatorListener commits the checked state when that animation ends and notifies the
 * registered listener. initialize() must run before any drawing, because it loads the bitmaps and
 * sets up the offset range, thresholds and compositing paint.
 */
package com.sybelio.library.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.sybelio.library.R;

public class SlideSwitch extends View {
    /**
     * Off-screen bitmap the same size as the mask. onDraw composes into it through resultCanvas
     * and then copies it to the screen.
     */
    private Bitmap resultBitmap;
    private Canvas resultCanvas;
    private Paint paint;

    private Bitmap bottomBitmap;
    private Bitmap maskBitmap;
    private int width;
    private int height;

    /**
     * Horizontal shift of the bottom bitmap in pixels, kept within [minOffset, maxOffset].
     * maxOffset (0) is the checked position and minOffset is the unchecked one.
     */
    private float offset;
    private float minOffset;
    private float maxOffset;
    private float midOffset;
    private float clickThresholdX;
    private float clickThresholdY;
    /**
     * Pixels per millisecond, used to turn the remaining distance into an animation duration.
     */
    private float speed;

    private float lastX;
    private float deltaX;
    private float totalDeltaX = 0.0f;
    private float lastY;
    private float deltaY;
    private float totalDeltaY = 0.0f;

    /**
     * Stays true while the gesture's summed movement is within both thresholds, so that the
     * release is handled as a tap rather than a drag.
     */
    private boolean clickCandidate;
    private boolean checked;
    /**
     * True from the start to the end of a settle animation. onTouchEvent rejects touches while it
     * is set.
     */
    private boolean animating = false;
    private OnCheckedChangeListener listener = null;
    /**
     * Shared by both settle animators: each frame copies the animated value into offset and
     * schedules a redraw.
     */
    private final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            offset = (Float) animation.getAnimatedValue();
            postInvalidate();
        }
    };

    public SlideSwitch(final Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The bottom bitmap is drawn at the current offset, then the mask is drawn with the DST_IN
        // paint, which keeps the composed pixels only where the mask has alpha.
        resultCanvas.drawBitmap(bottomBitmap, offset, 0, null);
        resultCanvas.drawBitmap(maskBitmap, 0, 0, paint);
        canvas.drawBitmap(resultBitmap, getPaddingLeft(), getPaddingTop(), null);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The measure specs are ignored: the size is always the mask size plus padding.
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (animating) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickCandidate = true;
                // Totals restart on every touch-down so tap detection covers only the current
                // gesture.
                totalDeltaX = totalDeltaY = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                deltaX = event.getX() - lastX;
                lastX = event.getX();
                // Absolute steps are summed, so moving 1px right and then 1px left counts as 2px
                // of movement even though the net change is zero.
                totalDeltaX += Math.abs(deltaX);
                offset += deltaX;
                deltaY = event.getY() - lastY;
                lastY = event.getY();
                totalDeltaY += Math.abs(deltaY);
                if (totalDeltaX > clickThresholdX || totalDeltaY > clickThresholdY) {
                    clickCandidate = false;
                }
                // Clamping keeps the bottom bitmap from being dragged past either end position.
                if (offset < minOffset) {
                    offset = minOffset;
                }
                if (offset > maxOffset) {
                    offset = maxOffset;
                }
                postInvalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Exactly one of this condition and the next holds on every release: a tap toggles
                // the current state, and a drag settles to whichever side of midOffset the offset
                // is on. At density 2, midOffset is -35, so a drag released at -20 animates to
                // checked.
                if ((clickCandidate && !checked) || (!clickCandidate && offset > midOffset)) {
                    final ValueAnimator animator = ValueAnimator.ofFloat(offset, maxOffset);
                    // The duration is distance divided by speed. At density 2, the speed is 0.4
                    // px/ms, so a full travel of 70px takes 175 ms, and the duration is 0 if the
                    // offset is already at the target.
                    animator.setDuration((long) ((maxOffset - offset) / speed));
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(animatorUpdateListener);
                    animator.addListener(new SlideAnimatorListener(true));
                    animator.start();
                }
                if ((clickCandidate && checked) || (!clickCandidate && offset <= midOffset)) {
                    ValueAnimator animator = ValueAnimator.ofFloat(offset, minOffset);
                    animator.setDuration((long) ((offset - minOffset) / speed));
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(animatorUpdateListener);
                    animator.addListener(new SlideAnimatorListener(false));
                    animator.start();
                }
                break;

            default:
                break;
        }

        return true;
    }

    public void setChecked(final boolean checked) {
        this.checked = checked;
        // Jumps straight to the end position without animating and without calling the listener.
        offset = checked ? maxOffset : minOffset;
        postInvalidate();
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.base_slideswitch_bottom);
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.base_slideswitch_mask);
        width = maskBitmap.getWidth();
        height = maskBitmap.getHeight();
        maxOffset = 0;
        // The ranges scale with screen density. At density 2, the offset runs from -70 to 0, the
        // midpoint is -35, and the tap thresholds are 2px horizontally and 4px vertically.
        minOffset = getResources().getDisplayMetrics().density * -35;
        midOffset = (maxOffset + minOffset) / 2;
        clickThresholdX = getResources().getDisplayMetrics().density * 1;
        clickThresholdY = getResources().getDisplayMetrics().density * 2;
        speed = getResources().getDisplayMetrics().density * 0.2f;
        resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        resultCanvas = new Canvas(resultBitmap);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN makes the mask act as an alpha stencil over whatever is already on resultCanvas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setChecked(false);
    }

    public interface OnCheckedChangeListener {
        public void onCheckedChanged(View view, boolean isChecked);
    }

    /**
     * Finishes a settle animation toward checkedTarget: it sets the animating flag when the
     * animation starts and commits the new state when it ends.
     */
    public class SlideAnimatorListener implements Animator.AnimatorListener {
        final boolean checkedTarget;
        final boolean stateChanges;

        SlideAnimatorListener(final boolean checkedTarget) {
            this.checkedTarget = checkedTarget;

            // Captured when the listener is created, before the animation updates checked, so it
            // records whether this animation actually flips the state.
            stateChanges = (checked != checkedTarget);
        }

        @Override
        public void onAnimationCancel(final Animator animation) {
            // Routing cancel to end still commits the target state and clears the animating flag.
            onAnimationEnd(animation);
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            checked = checkedTarget;
            animating = false;
            // Notifies only on a real change, so a drag that returns to the same side produces no
            // callback.
            if (stateChanges && listener != null) {
                listener.onCheckedChanged(SlideSwitch.this, checked);
            }
        }

        @Override
        public void onAnimationRepeat(final Animator animation) {
        }

        @Override
        public void onAnimationStart(final Animator animation) {
            animating = true;
        }
    }

}
