/*
 * Shows a busy indicator. startLoading makes the bar visible, then either starts an Animatable
 * indeterminate drawable or spins the whole view with an endless linear RotateAnimation about its
 * center. stopLoading undoes both but does not change visibility, and startProgress does exactly
 * what startLoading does.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

/**
 * 加载中的转圈。indeterminate 图片本身可动画时直接播放，否则整体匀速旋转，一圈的时长可设置。
 */
public class CustomProgressBar extends ProgressBar {

    private static final int DEFAULT_DURATION = 1000;

    private int loadingDuration = DEFAULT_DURATION;

    public CustomProgressBar(Context context) {
        super(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 旋转一圈的时长，毫秒
     */
    public void setLoadingDuration(int duration) {
        // Zero or negative values are ignored and the previous duration is kept; a new value
        // applies only from the next startLoading.
        if (duration > 0) {
            this.loadingDuration = duration;
        }
    }

    public void startLoading() {
        setVisibility(View.VISIBLE);
        Drawable drawable = getIndeterminateDrawable();
        // When the drawable animates itself no RotateAnimation is started, so the two never run at
        // once.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
            return;
        }
        // Pivots at 0.5 and 0.5 of the view's own size, so it rotates about its center.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(loadingDuration);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        // startAnimation replaces any animation already on the view, so repeated calls do not
        // stack.
        startAnimation(rotate);
    }

    public void startProgress() {
        startLoading();
    }

    public void stopLoading() {
        Drawable drawable = getIndeterminateDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        // Cleared in both cases; visibility stays as startLoading left it.
        clearAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the rotation when the view leaves the window.
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
