/*
 * An ImageView used as a spinner. Every constructor builds the same endless rotation; startLoading
 * starts it and stopLoading clears it.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class MiddleRotateImageView extends ImageView {
    private Animation rotateAnimation;

    public MiddleRotateImageView(Context context) {
        super(context);
        initAnimation(context);
    }

    public MiddleRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }

    public MiddleRotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation(context);
    }

    private void initAnimation(Context context) {
        // Rotates from 0 to 360 degrees about the view's center, at half its width and half its
        // height.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // One full turn every 1000 ms at a steady pace. Each turn restarts from 0, and it never
        // ends until cleared.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * 开始播放
     */
    public void startLoading() {
        startAnimation(rotateAnimation);
    }

    /**
     * 停止播放
     */
    public void stopLoading() {
        // clearAnimation stops whatever animation is set on this view, not only the rotation.
        clearAnimation();
    }
}
