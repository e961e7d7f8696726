/*
 * Listens to the fade-out animator of CustomErrorView and hides the view once the fade ends. Each
 * of the four callbacks builds a join point from its own static part, made once in the static
 * initializer. It then wraps itself, the animator and that join point in its own closure class and
 * passes the closure to the SafeAspectJ aspect, which reaches the matching static body through it.
 * Only the end body does any work; the start, repeat and cancel bodies are empty.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.animation.Animator;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CustomErrorView$2 implements Animator.AnimatorListener {
    private static JoinPoint.StaticPart startStaticPart;
    private static JoinPoint.StaticPart endStaticPart;
    private static JoinPoint.StaticPart cancelStaticPart;
    private static JoinPoint.StaticPart repeatStaticPart;
    /**
     * The view whose hide() runs at the end of the fade; set once in the constructor.
     */
    final CustomErrorView errorView;

    static {
        initJoinPointStaticParts();
    }

    /**
     * Empty: a fade start needs no work, but the join point still passes through the aspect.
     */
    static final void adviceStart_aroundBody0(CustomErrorView$2 listener, Animator animation, JoinPoint joinPoint) {
    }

    /**
     * Runs when the fade finishes. CustomErrorView.cancelFade removes this listener before it
     * cancels, so ValueAnimator.cancel(), which also reports an end, never reaches here and cannot
     * hide a view that was just shown again.
     */
    static final void hideOnEnd_aroundBody2(CustomErrorView$2 listener, Animator animation, JoinPoint joinPoint) {
        listener.errorView.hide();
    }

    static final void adviceRepeat_aroundBody4(CustomErrorView$2 listener, Animator animation, JoinPoint joinPoint) {
    }

    static final void adviceCancel_aroundBody6(CustomErrorView$2 listener, Animator animation, JoinPoint joinPoint) {
    }

    /**
     * Each static part pairs a method signature with a source position number. The closure class
     * used in each callback must match its body, and the numbering does not follow callback order:
     * AjcClosure3 serves end, AjcClosure5 cancel and AjcClosure7 repeat.
     */
    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("CustomErrorView.java", CustomErrorView$2.class);
        startStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationStart", "com.Vellavio.mobile.homework.middle.view.CustomErrorView$2", "android.animation.Animator", "animation", "", "void"), 129);
        endStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationEnd", "com.Vellavio.mobile.homework.middle.view.CustomErrorView$2", "android.animation.Animator", "animation", "", "void"), 133);
        cancelStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationCancel", "com.Vellavio.mobile.homework.middle.view.CustomErrorView$2", "android.animation.Animator", "animation", "", "void"), 139);
        repeatStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationRepeat", "com.Vellavio.mobile.homework.middle.view.CustomErrorView$2", "android.animation.Animator", "animation", "", "void"), 144);
    }

    CustomErrorView$2(CustomErrorView customErrorView) {
        this.errorView = customErrorView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startStaticPart, this, this, animation);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, animation, joinPoint};
            // The join point must stay the last array element, because linkClosureAndJoinPoint
            // takes it from there to attach the closure.
            aspect.aroundJoinPoint(new CustomErrorView$2$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns. The throw keyword only lets the method end here for flow
            // analysis, and any checked exception leaves unwrapped.
            throw rethrow(throwable);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(endStaticPart, this, this, animation);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, animation, joinPoint};
            aspect.aroundJoinPoint(new CustomErrorView$2$AjcClosure3(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(cancelStaticPart, this, this, animation);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, animation, joinPoint};
            aspect.aroundJoinPoint(new CustomErrorView$2$AjcClosure5(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(repeatStaticPart, this, this, animation);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, animation, joinPoint};
            aspect.aroundJoinPoint(new CustomErrorView$2$AjcClosure7(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
