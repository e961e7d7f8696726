/*
 * Listener for the upward translation that sends the image back down when it finishes. Each of its
 * three callbacks creates a join point from a per-class static part and routes the matching static
 * body through the SafeAspectJ around advice. The end body restarts the image on the down
 * animation, closing the loop begun by the downward listener.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleAnimationBackgroudView$3 implements Animation.AnimationListener {
    /**
     * Prepared once in the static initializer and shared by all instances; a callback reaching
     * `makeJP` relies on these being set first.
     */
    private static JoinPoint.StaticPart onAnimationStartJoinPoint = null;
    private static JoinPoint.StaticPart onAnimationEndJoinPoint = null;
    private static JoinPoint.StaticPart onAnimationRepeatJoinPoint = null;
    final  MiddleAnimationBackgroudView view;
    /**
     * In `runStartAnimation` this is the down animation, so each listener holds the other's
     * animation and the two form a cycle.
     */
    final  TranslateAnimation nextAnimation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleAnimationBackgroudView.java", MiddleAnimationBackgroudView$3.class);
        onAnimationStartJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationStart", "com.Vellavio.mobile.homework.middle.view.MiddleAnimationBackgroudView$3", "android.view.animation.Animation", "animation", "", "void"), 71);
        onAnimationEndJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationEnd", "com.Vellavio.mobile.homework.middle.view.MiddleAnimationBackgroudView$3", "android.view.animation.Animation", "animation", "", "void"), 74);
        onAnimationRepeatJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationRepeat", "com.Vellavio.mobile.homework.middle.view.MiddleAnimationBackgroudView$3", "android.view.animation.Animation", "animation", "", "void"), 77);
    }

    /**
     * Reached through `AjcClosure3`. Starting the down animation after the up leg ends returns the
     * image to the 0-to-20 pixel move, giving a 4000 ms round trip.
     */
    static final void playNextAnimation(MiddleAnimationBackgroudView$3 listener, Animation animation, JoinPoint joinPoint) {
        listener.view.imageView.startAnimation(listener.nextAnimation);
    }

    static final void onRepeatBody(MiddleAnimationBackgroudView$3 listener, Animation animation, JoinPoint joinPoint) {
    }

    static final void onStartBody(MiddleAnimationBackgroudView$3 listener, Animation animation, JoinPoint joinPoint) {
    }

    MiddleAnimationBackgroudView$3(MiddleAnimationBackgroudView view, TranslateAnimation translateAnimation) {
        this.view = view;
        this.nextAnimation = translateAnimation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onAnimationEndJoinPoint, this, this, animation);
            // Closures here are numbered 1 for start, 3 for end and 5 for repeat, unlike the
            // downward listener, so the end callback must keep using `AjcClosure3`.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleAnimationBackgroudView$3$AjcClosure3(new Object[]{this, animation, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onAnimationRepeatJoinPoint, this, this, animation);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleAnimationBackgroudView$3$AjcClosure5(new Object[]{this, animation, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onAnimationStartJoinPoint, this, this, animation);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleAnimationBackgroudView$3$AjcClosure1(new Object[]{this, animation, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because `T` is inferred as `RuntimeException` where it is called, any throwable from the
        // advice propagates unchanged and unwrapped.
        throw (T) thrown;
    }
}
