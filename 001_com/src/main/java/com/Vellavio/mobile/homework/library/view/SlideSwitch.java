/*
 * Draws a toggle switch by sliding a bottom bitmap horizontally under a mask bitmap and
 * compositing the two into an offscreen bitmap. position is the horizontal offset of the bottom
 * bitmap, from minPosition (unchecked) to maxPosition (checked). Touch moves drag it. On release a
 * ValueAnimator settles it at one end, and SlideAnimatorListener then commits checked and calls
 * OnCheckedChangeListener only if the value changed. While an animation runs, touches are refused.
 * setChecked jumps straight to an end without animating or notifying.
 */
package com.Vellavio.mobile.homework.library.view;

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

import com.Vellavio.mobile.homework.library.R;

/**
 * 描述：滑动开关
 */
public class SlideSwitch extends View{

    private Bitmap bottomBitmap;
    private Bitmap maskBitmap;
    private Bitmap resultBitmap;

    private Canvas resultCanvas;
    private Paint paint;

    private int switchWidth;
    private int switchHeight;

    /**
     * Offsets in pixels: maxPosition 0 means checked, minPosition is negative and means unchecked,
     * and midPosition decides which end a drag settles to.
     */
    private float maxPosition;
    private float minPosition;
    private float midPosition;

    //用视距来作为click判定依据
    private float clickSlopX;
    private float clickSlopY;

    /**
     * Pixels per millisecond of animation. For example, at density 2 minPosition is -70 and
     * durationScale is 0.4, so a full slide lasts 70 / 0.4 = 175 ms.
     */
    private float durationScale;

    private float position;

    private boolean checked;
    /**
     * Stays true while the gesture's total movement is within the slop; the release then counts as
     * a tap that toggles the state.
     */
    private boolean mayClick;
    private boolean animating = false;

    private float lastX;
    private float deltaX;
    /**
     * Sums absolute steps, so moving back and forth still adds up and cancels the tap.
     */
    private float totalDeltaX = 0;

    private float lastY;
    private float deltaY;
    private float totalDeltaY = 0;
    private OnCheckedChangeListener checkedChangeListener = null;

    public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSwitch();
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context) {
        this(context, null);
    }

    /**
     * 初始化开关
     */
    private void initSwitch() {
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.student_slideswitch_bottom);
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.student_slideswitch_mask);
        // The switch size comes from the mask; onMeasure and the offscreen bitmap both use it.
        switchWidth = maskBitmap.getWidth();
        switchHeight = maskBitmap.getHeight();

        maxPosition = 0;
        // At density 2 this gives minPosition -70 and midPosition -35.
        minPosition = -35 * getResources().getDisplayMetrics().density;
        midPosition = (maxPosition + minPosition) / 2;
        clickSlopX = 1 * getResources().getDisplayMetrics().density;
        clickSlopY = 2 * getResources().getDisplayMetrics().density;
        durationScale = 0.2f * getResources().getDisplayMetrics().density;

        resultBitmap = Bitmap.createBitmap(switchWidth, switchHeight, Bitmap.Config.ARGB_8888);
        resultCanvas = new Canvas(resultBitmap);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the already drawn bottom image only where the mask is opaque, scaled by the
        // mask's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Starts unchecked, with position at minPosition.
        setChecked(false);
    }

    /**
     * 动画监听器
     */
    private final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each animation frame moves the bottom bitmap and requests a redraw.
            position = (Float) animation.getAnimatedValue();
            postInvalidate();
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the bottom image shifted left by the negative position, then cuts it to the mask
        // shape.
        resultCanvas.drawBitmap(bottomBitmap, position, 0, null);
        resultCanvas.drawBitmap(maskBitmap, 0, 0, paint);
        // The padding offset matches the padding added in onMeasure.
        canvas.drawBitmap(resultBitmap, getPaddingLeft(), getPaddingTop(), null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(switchWidth + getPaddingLeft() + getPaddingRight()
                , switchHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果是在动画状态，则不处理任何事件
        if (animating) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mayClick = true;
                // Totals restart on every gesture, so the slop applies per touch.
                totalDeltaX = 0;
                totalDeltaY = 0;

                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:

                deltaX = event.getX() - lastX;
                lastX = event.getX();
                totalDeltaX += Math.abs(deltaX);

                // The bottom bitmap follows the finger and is clamped to the range below.
                position += deltaX;

                deltaY = event.getY() - lastY;
                lastY = event.getY();
                totalDeltaY += Math.abs(deltaY);

                // At density 2 the gesture stops being a tap after more than 2 px of horizontal or
                // 4 px of vertical travel.
                if (totalDeltaX > clickSlopX || totalDeltaY > clickSlopY) {
                    mayClick = false;
                }

                if (position < minPosition) {
                    position = minPosition;
                }

                if (position > maxPosition) {
                    position = maxPosition;
                }

                postInvalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap toggles based on checked, while a drag settles to the nearer end. Example
                // at density 2: releasing a drag at -30, which is above -35, animates to 0 over 30
                // / 0.4 = 75 ms.
                if ((mayClick && !checked) || (!mayClick && position > midPosition)) {
                    ValueAnimator animator = ValueAnimator.ofFloat(position, maxPosition);
                    animator.setDuration((long) ((maxPosition - position) / durationScale));
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(animatorUpdateListener);
                    animator.addListener(new SlideAnimatorListener(true));
                    animator.start();
                }

                // The conditions complement the ones above, so exactly one animator starts on each
                // release.
                if ((mayClick && checked) || (!mayClick && position <= midPosition)) {
                    ValueAnimator animator = ValueAnimator.ofFloat(position, minPosition);
                    // The duration shrinks with the remaining distance and is 0 when already at
                    // the end.
                    animator.setDuration((long) ((position - minPosition) / durationScale));
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(animatorUpdateListener);
                    animator.addListener(new SlideAnimatorListener(false));
                    animator.start();
                }
                return true;
        }
        return true;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // The state and position change immediately, with no animation and no listener call.
        position = checked ? maxPosition : minPosition;
        postInvalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    public class SlideAnimatorListener implements Animator.AnimatorListener {
        final boolean targetChecked;
        final boolean stateChanged;

        SlideAnimatorListener(boolean targetChecked) {
            this.targetChecked = targetChecked;
            // Captured when the animation is created, so it compares the old checked value with
            // the target.
            this.stateChanged = checked != targetChecked;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // checked is committed only when the animation finishes, so during the slide it still
            // holds the old value.
            checked = targetChecked;
            animating = false;
            if (stateChanged && checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(SlideSwitch.this, checked);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled slide still commits the target state and notifies.
            onAnimationEnd(animation);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

}
