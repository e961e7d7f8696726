/*
 * Shows a danmaku banner by adding it to a container and, once it has been laid out, sliding it
 * horizontally across the screen at a fixed height. The banner is removed from the container when
 * the slide ends.
 */
package com.galvevio.student.main.screen.sszvideo.danmaku;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.galvevio.base.util.ScreenUtil;

public class TranslateDanmaku extends AbstractDanmaku {

    public TranslateDanmaku(Context context, int layoutId){
        super(context,layoutId);
    }

    /**
     * Waits for the first global layout, because the width and height are 0 until the view is
     * measured; the listener removes itself so the animation starts only once.
     */
    @Override
    public void show(@NonNull final ViewGroup container, final long duration) {

        container.addView(view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                startAnimation(container,duration);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * The offsets are ABSOLUTE pixels from the view's laid-out spot: x runs from the screen width
     * plus the view width down to minus the view width, and y stays at half the screen height less
     * half the view height. For example, a 1080 by 1920 screen and a 200 by 100 view move x from
     * 1280 to -200 at y 910.
     */
    private void startAnimation(final ViewGroup container, long duration) {
        int wMax = ScreenUtil.getScreenW(container.getContext());
        int hMax = ScreenUtil.getScreenH(container.getContext());

        int wView = view.getWidth();
        int hView = view.getHeight();

        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,wMax + wView, TranslateAnimation.ABSOLUTE,-wView,TranslateAnimation.ABSOLUTE,hMax/2 - hView/2,TranslateAnimation.ABSOLUTE,hMax/2 - hView/2);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaches the view so repeated banners do not pile up in the container.
                container.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.setAnimation(animation);
        animation.startNow();
    }
}
