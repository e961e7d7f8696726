/*
 * Handles the header's back-button callback by sending it through SafeAspectJ around advice, which
 * reaches clickBackAdvice by way of ClickBackClosure. A static join point part is built once when
 * the class loads. Each callback wraps the listener and the type into a runtime join point and a
 * state array, and the closure depends on that array's order. Only type 0 finishes the activity.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleHomeworkActivity$1 implements MiddleCommonHeaderView.OnClickBackListener {
    /**
     * Set by initJoinPoints in the static initializer, so it exists before any callback builds a
     * join point from it.
     */
    private static JoinPoint.StaticPart clickBackPoint;

    static {
        initJoinPoints();
    }
    final MiddleHomeworkActivity  activity;

    MiddleHomeworkActivity$1 (MiddleHomeworkActivity  activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleHomeworkActivity.java", MiddleHomeworkActivity$1.class);
        clickBackPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity$1", "int", "type", "", "void"), 82);
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickBackPoint, this, this, Conversions.intObject(type));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(type), joinPoint};
            aspect.aroundJoinPoint(new MiddleHomeworkActivity$1$ClickBackClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice chain, checked or not, leaves this method unchanged.
            throw rethrowUnchecked(throwable);
        }
    }

    final static void clickBackAdvice(MiddleHomeworkActivity$1 listener, int type, JoinPoint joinPoint) {
        // Any type other than 0 is ignored, and the join point is unused.
        if (type == 0) {
            listener.activity.finish();
        }
    }

    // 将受检异常原样抛出，无需在方法上声明
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
