/*
 * Runnable that the view posts from its constructor, so the bounce animation begins on a later
 * message rather than during construction. Its `run` builds a join point from the shared static
 * part and passes a closure to the SafeAspectJ around advice. That closure reaches
 * `callStartAnimation`, which calls the view's no-argument `startAnimation`.
 */
package com.Vellavio.mobile.homework.middle.view;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleAnimationBackgroudView$1 implements Runnable {
    /**
     * Set once by the static initializer and shared by every instance; `run` relies on it being
     * set before any instance exists.
     */
    private static JoinPoint.StaticPart runJoinPoint = null;
    final MiddleAnimationBackgroudView this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleAnimationBackgroudView.java", MiddleAnimationBackgroudView$1.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.view.MiddleAnimationBackgroudView$1", "", "", "", "void"), 36);
    }

    static final void callStartAnimation(MiddleAnimationBackgroudView$1 runnable, JoinPoint joinPoint) {
        // This is the no-argument `startAnimation` of the view, not
        // `View.startAnimation(Animation)`.
        runnable.this$0.startAnimation();
    }

    MiddleAnimationBackgroudView$1(MiddleAnimationBackgroudView middleAnimationBackgroudView) {
        this.this$0 = middleAnimationBackgroudView;
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleAnimationBackgroudView$1$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked or unchecked throwables from the advice leave `run` unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
