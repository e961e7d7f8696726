/*
 * `FrameLayout` that inflates a layout holding one image and keeps that image bobbing vertically.
 * The constructor posts a runnable that calls `startAnimation` through the SafeAspectJ around
 * advice. Its body, `runStartAnimation`, builds a down and an up translation, each with a listener
 * that starts the other when it ends, so the image moves 20 pixels down and back every 4000 ms.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Vellavio.mobile.homework.middle.R;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 模拟背景动画的View
 */
public class MiddleAnimationBackgroudView extends FrameLayout {
    private static JoinPoint.StaticPart startAnimationStaticPart = null;

    /**
     * Package-private so both listeners can start animations on it; set in the two-argument
     * constructor before the start runnable is posted.
     */
    ImageView imageView;

    static {
        initJoinPoints();
    }

    public MiddleAnimationBackgroudView(Context context) {
        this(context, null);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleAnimationBackgroudView.java", MiddleAnimationBackgroudView.class);
        startAnimationStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startAnimation", "com.Vellavio.mobile.homework.middle.view.MiddleAnimationBackgroudView", "", "", "", "void"), 48);
    }

    public MiddleAnimationBackgroudView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with `attachToRoot` true adds the layout under this view, which is why
        // `findViewById` below can find the image.
        LayoutInflater.from(context).inflate(R.layout.middle_animation_backgroind_layout, this, true);
        imageView = (ImageView) findViewById(R.id.middle_second_anim_view);
        imageView.setBackgroundResource(R.drawable.middle_anim_second);
        // `new Handler()` binds to the calling thread's looper, so construction must happen on a
        // looper thread; posting defers the start until after the constructor returns.
        new Handler().post(new MiddleAnimationBackgroudView$1(this));
    }

    /**
     * This no-argument method is separate from `View.startAnimation(Animation)`, which its body
     * calls on `imageView`.
     */
    final void startAnimation() {
        try {
            JoinPoint joinPoint = Factory.makeJP(startAnimationStaticPart, this, this);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleAnimationBackgroudView$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Body of startAnimation, run through the aspect closure
    static final void runStartAnimation(MiddleAnimationBackgroudView view, JoinPoint joinPoint) {
        // Offsets are pixels on the Y axis only: down goes 0 to 20 and up goes 20 to 0, each
        // linear over 2000 ms.
        TranslateAnimation downAnimation = new TranslateAnimation(0, 0,
                -0, 20);
        downAnimation.setInterpolator(new LinearInterpolator());
        downAnimation.setDuration(2000);

        TranslateAnimation upAnimation = new TranslateAnimation(0, 0,
                20, 0);

        upAnimation.setInterpolator(new LinearInterpolator());
        upAnimation.setDuration(2000);
        // Each listener receives the opposite animation, so ending one leg starts the other.
        downAnimation.setAnimationListener(new MiddleAnimationBackgroudView$2(view, upAnimation));
        upAnimation.setAnimationListener(new MiddleAnimationBackgroudView$3(view, downAnimation));
        // Only the down leg is started here; the listeners carry every later hand-off.
        view.imageView.startAnimation(downAnimation);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // `T` is inferred as `RuntimeException` at the call site, so checked throwables from the
        // advice propagate unchanged.
        throw (T) thrown;
    }
}
