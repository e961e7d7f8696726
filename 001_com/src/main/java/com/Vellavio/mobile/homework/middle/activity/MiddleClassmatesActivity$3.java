/*
 * Handles clicks on the whole error view by showing error state 1 and requesting the classmates
 * list again, the same body as the retry-button listener MiddleClassmatesActivity$1.
 * updateLoadState attaches this listener after each failed load. onClick wraps the body in
 * MiddleClassmatesActivity$3$AjcClosure1 with a join point built from clickJoinPoint and passes it
 * to SafeAspectJ's around advice. It then reports the click to SensorsDataAutoTrackHelper.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleClassmatesActivity$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;

    final MiddleClassmatesActivity activity;

    static {
        MiddleClassmatesActivity$3.initJoinPoints();
    }

    MiddleClassmatesActivity$3(final MiddleClassmatesActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        final Factory factory = new Factory("MiddleClassmatesActivity.java", MiddleClassmatesActivity$3.class);
        MiddleClassmatesActivity$3.clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MiddleClassmatesActivity$3", "android.view.View", "v", "", "void"), 146);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(MiddleClassmatesActivity$3.clickJoinPoint, this, this, v);
            final SafeAspectJ instance = SafeAspectJ.aspectOf();
            final MiddleClassmatesActivity$3$AjcClosure1 before = new MiddleClassmatesActivity$3$AjcClosure1(new Object[] { this, v, joinPoint });
            final ProceedingJoinPoint linkClosureAndJoinPoint = before.linkClosureAndJoinPoint(69648);
            instance.aroundJoinPoint(linkClosureAndJoinPoint);
            // Only reached when aroundJoinPoint returns without throwing.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickAdvice(final MiddleClassmatesActivity$3 listener, final View v, final JoinPoint joinPoint) {
        // Because show(1) comes first, a result that later reaches updateLoadState through the
        // request listener replaces it.
        listener.activity.errorView.show(1);
        listener.activity.requestClassmates();
    }

    /**
     * Rethrows any Throwable unchecked, so checked exceptions from the advice leave onClick
     * unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
