/*
 * An ImageView that drives the AnimationDrawable it finds, looking first at its image and then at
 * its background. The lookup is repeated on every call, so swapping either drawable takes effect
 * at once. startLoading restarts the animation, stopLoading rewinds it, and detaching from the
 * window stops it. With no AnimationDrawable, all three do nothing.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 播放帧动画的 ImageView。帧动画取自图片(src)，没有时取背景。stopLoading 停在第一帧。
 */
public class CustomAnimationList extends ImageView {

    public CustomAnimationList(Context context) {
        super(context);
    }

    public CustomAnimationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAnimationList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private AnimationDrawable getAnimationDrawable() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            return (AnimationDrawable) drawable;
        }
        drawable = getBackground();
        if (drawable instanceof AnimationDrawable) {
            return (AnimationDrawable) drawable;
        }
        return null;
    }

    public void startLoading() {
        AnimationDrawable animation = getAnimationDrawable();
        if (animation != null) {
            // Stopping first makes start play from frame 0 again; start on an AnimationDrawable
            // that is already running does nothing.
            animation.stop();
            animation.start();
        }
    }

    public void stopLoading() {
        AnimationDrawable animation = getAnimationDrawable();
        if (animation != null) {
            animation.stop();
            // stop leaves the current frame showing, so frame 0 is selected explicitly.
            animation.selectDrawable(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        AnimationDrawable animation = getAnimationDrawable();
        if (animation != null) {
            // Stops the animation so it no longer schedules frames once the view is off screen.
            animation.stop();
        }
        super.onDetachedFromWindow();
    }
}
