/*
 * Header click listener for MiddleFillNumActivity that sends each click through SafeAspectJ before
 * acting on it. onClickBackListener puts itself, the boxed type and a join point into a closure,
 * and the advice reaches handleClickBack through that closure. Type 0 closes the screen and type 1
 * asks the activity to submit the entered number. The static join point part is built once, when
 * the class loads.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleFillNumActivity$1 implements MiddleCommonHeaderView.OnClickBackListener
{
    /**
     * initJoinPoints sets this from the static initializer, and each join point built in
     * onClickBackListener reuses it.
     */
    private static JoinPoint.StaticPart clickBackJoinPoint = null;
    final MiddleFillNumActivity activity;

    static {
        initJoinPoints();
    }

    MiddleFillNumActivity$1(MiddleFillNumActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleFillNumActivity.java", MiddleFillNumActivity$1.class);
        clickBackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickBackListener",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleFillNumActivity$1", "int", "type", "", "void"),
                45);
    }

    @Override
    public void onClickBackListener(final int type) {
        // The body runs inside the SafeAspectJ around advice.
        try {
            JoinPoint point = Factory.makeJP(clickBackJoinPoint, this, this, Conversions.intObject(type));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(type), point};
            aspect.aroundJoinPoint(new MiddleFillNumActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Any type other than 0 or 1 falls through and does nothing.
     */
    static final void handleClickBack(MiddleFillNumActivity$1 listener, int type, JoinPoint point) {
        if (type == 0) {
            listener.activity.finish();
        }
        else if (type == 1) {
            listener.activity.submitFillNum();
        }
    }

    /**
     * The cast to the unchecked type parameter lets any Throwable leave unchanged, checked ones
     * included. The RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
