/*
 * Handles the back button in the name-edit screen's header. onClickBackListener wraps each click
 * in a join point and hands it to SafeAspectJ's around advice. That advice runs
 * MiddleUpdateNameActivity$1$AjcClosure1, which calls onClickBackAdvice with the unpacked values.
 * The advice closes the activity only for type 0; any other type does nothing.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleUpdateNameActivity$1 implements MiddleCommonHeaderView.OnClickBackListener {
    /**
     * Static description of onClickBackListener, built once by the static initializer; each call
     * builds only its own join point from it.
     */
    private static JoinPoint.StaticPart onClickBackJoinPoint = null;
    final MiddleUpdateNameActivity activity;

    static {
        initJoinPoints();
    }

    MiddleUpdateNameActivity$1(MiddleUpdateNameActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleUpdateNameActivity.java", MiddleUpdateNameActivity$1.class);
        onClickBackJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUpdateNameActivity$1", "int", "type", "", "void"), 59);
    }

    // The body runs as SafeAspectJ around-advice in onClickBackAdvice.
    @Override
    public void onClickBackListener(int type) {
        try {
            JoinPoint point = Factory.makeJP(onClickBackJoinPoint, this, this, Conversions.intObject(type));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order must match the indexes AjcClosure1.run reads: listener at 0, boxed type at
            // 1, join point at 2.
            Object[] args = {this, Conversions.intObject(type), point};
            aspect.aroundJoinPoint(new MiddleUpdateNameActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onClickBackAdvice(MiddleUpdateNameActivity$1 listener, int type, JoinPoint point) {
        // Only type 0 finishes the activity; for example, type 1 returns without any effect.
        if (type == 0) {
            listener.activity.finish();
        }
    }

    /**
     * Rethrows any Throwable unchanged without declaring it; the return type lets callers write
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
