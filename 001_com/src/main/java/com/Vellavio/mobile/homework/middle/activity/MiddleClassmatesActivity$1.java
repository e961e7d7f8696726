/*
 * Handles clicks on the error view's retry button by showing error state 1 and asking the activity
 * to request the classmates list again. onClick does not run that body itself. It builds a join
 * point, wraps the body in MiddleClassmatesActivity$1$AjcClosure1 and hands both to SafeAspectJ's
 * around advice, then reports the click to SensorsDataAutoTrackHelper. The static initializer
 * fills clickJoinPoint once, before any click can use it.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleClassmatesActivity$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Activity whose errorView and requestClassmates the click body uses; set once in the
     * constructor.
     */
    final MiddleClassmatesActivity activity;

    static {
        MiddleClassmatesActivity$1.initJoinPoints();
    }

    MiddleClassmatesActivity$1(final MiddleClassmatesActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        final Factory factory = new Factory("MiddleClassmatesActivity.java", MiddleClassmatesActivity$1.class);
        MiddleClassmatesActivity$1.clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MiddleClassmatesActivity$1", "android.view.View", "v", "", "void"), 69);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(MiddleClassmatesActivity$1.clickJoinPoint, this, this, v);
            final SafeAspectJ instance = SafeAspectJ.aspectOf();
            final MiddleClassmatesActivity$1$AjcClosure1 before = new MiddleClassmatesActivity$1$AjcClosure1(new Object[] { this, v, joinPoint });
            final ProceedingJoinPoint linkClosureAndJoinPoint = before.linkClosureAndJoinPoint(69648);
            instance.aroundJoinPoint(linkClosureAndJoinPoint);
            // Reached only if aroundJoinPoint returns normally; a thrown error skips the tracking
            // call.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickAdvice(final MiddleClassmatesActivity$1 listener, final View v, final JoinPoint joinPoint) {
        listener.activity.errorView.show(1);
        listener.activity.requestClassmates();
    }

    /**
     * Throws any Throwable unchecked through a generic cast, so checked exceptions from the advice
     * leave onClick unwrapped; the RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
