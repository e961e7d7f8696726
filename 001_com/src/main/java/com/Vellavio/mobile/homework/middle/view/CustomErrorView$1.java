/*
 * Sets the error view's alpha on every frame of its fade animation, routing each update through
 * the SafeAspectJ aspect as an around join point. onAnimationUpdate builds a join point from the
 * static part made once in the static initializer, packs itself, the animator and that join point
 * into CustomErrorView$1$AjcClosure1, and the alpha body updateAlpha_aroundBody0 runs when the
 * aspect proceeds through that closure.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.animation.ValueAnimator;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CustomErrorView$1 implements ValueAnimator.AnimatorUpdateListener {
    private static JoinPoint.StaticPart updateStaticPart;
    final CustomErrorView errorView;

    static {
        initJoinPointStaticParts();
    }

    static final void updateAlpha_aroundBody0(CustomErrorView$1 listener, ValueAnimator animation, JoinPoint joinPoint) {
        // fadeOut builds the animator with ofFloat(1, 0), so the value is a Float in that range.
        // rootView is the CustomErrorView itself, so the whole view fades.
        Float alpha = (Float) animation.getAnimatedValue();
        listener.errorView.rootView.setAlpha(alpha.floatValue());
    }

    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("CustomErrorView.java", CustomErrorView$1.class);
        updateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationUpdate", "com.Vellavio.mobile.homework.middle.view.CustomErrorView$1", "android.animation.ValueAnimator", "animation", "", "void"), 121);
    }

    CustomErrorView$1(CustomErrorView customErrorView) {
        this.errorView = customErrorView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(updateStaticPart, this, this, animation);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, animation, joinPoint};
            aspect.aroundJoinPoint(new CustomErrorView$1$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
