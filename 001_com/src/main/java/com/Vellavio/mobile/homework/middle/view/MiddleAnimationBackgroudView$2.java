/*
 * Listener for the downward translation that chains it to the upward one. Each callback builds a
 * join point from a static part prepared once per class, wraps the matching static body in a
 * closure and hands it to the SafeAspectJ around advice. Only the end body does work: it starts
 * `nextAnimation` on the view's image, so the two legs alternate.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleAnimationBackgroudView$2 implements Animation.AnimationListener {
    /**
     * Filled by the static initializer before any instance exists and shared by all listeners of
     * this class; each callback adds only `this` and the animation to make its own join point.
     */
    private static JoinPoint.StaticPart onAnimationEndJoinPoint = null;
    private static JoinPoint.StaticPart onAnimationRepeatJoinPoint = null;
    private static JoinPoint.StaticPart onAnimationStartJoinPoint = null;
    final  MiddleAnimationBackgroudView view;
    /**
     * Started when the observed animation ends; `runStartAnimation` passes the up animation here,
     * and the up animation's own listener points back to the down one.
     */
    final  TranslateAnimation nextAnimation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleAnimationBackgroudView.java", MiddleAnimationBackgroudView$2.class);
        onAnimationEndJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationEnd", "com.Vellavio.mobile.homework.middle.view.MiddleAnimationBackgroudView$2", "android.view.animation.Animation", "animation", "", "void"), 59);
        onAnimationRepeatJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationRepeat", "com.Vellavio.mobile.homework.middle.view.MiddleAnimationBackgroudView$2", "android.view.animation.Animation", "animation", "", "void"), 63);
        onAnimationStartJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationStart", "com.Vellavio.mobile.homework.middle.view.MiddleAnimationBackgroudView$2", "android.view.animation.Animation", "animation", "", "void"), 66);
    }

    /**
     * Reached through `AjcClosure1`. Restarting the image on `nextAnimation` is what keeps the
     * down-up cycle going; without it the motion stops after one leg.
     */
    static final void playNextAnimation(MiddleAnimationBackgroudView$2 listener, Animation animation, JoinPoint joinPoint) {
        listener.view.imageView.startAnimation(listener.nextAnimation);
    }

    static final void onRepeatBody(MiddleAnimationBackgroudView$2 listener, Animation animation, JoinPoint joinPoint) {
    }

    static final void onStartBody(MiddleAnimationBackgroudView$2 listener, Animation animation, JoinPoint joinPoint) {
    }

    MiddleAnimationBackgroudView$2(MiddleAnimationBackgroudView view, TranslateAnimation translateAnimation) {
        this.view = view;
        this.nextAnimation = translateAnimation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onAnimationEndJoinPoint, this, this, animation);
            // Closures here are numbered 1 for end, 3 for repeat and 5 for start, which differs
            // from the upward listener, so check the target body before swapping a closure class.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleAnimationBackgroudView$2$AjcClosure1(new Object[]{this, animation, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onAnimationRepeatJoinPoint, this, this, animation);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleAnimationBackgroudView$2$AjcClosure3(new Object[]{this, animation, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onAnimationStartJoinPoint, this, this, animation);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleAnimationBackgroudView$2$AjcClosure5(new Object[]{this, animation, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // `T` is inferred as `RuntimeException` at each call site, so checked throwables pass
        // through as they are; the return type exists only so callers can write `throw`.
        throw (T) thrown;
    }
}
