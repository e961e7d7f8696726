/*
 * Retry listener that showLoadState installs on the error view after every failed load, replacing
 * the one initViews set. onClick goes through SafeAspectJ's around advice to retryLoad, which
 * shows state 1 and restarts the request. It then reports the click to SensorsDataAutoTrackHelper.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMyClassInfoActivity$4 implements View.OnClickListener {
    /**
     * Filled once in the static initializer.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final MiddleMyClassInfoActivity activity;

    static {
        initJoinPoints();
    }

    MiddleMyClassInfoActivity$4(MiddleMyClassInfoActivity middleMyClassInfoActivity) {
        this.activity = middleMyClassInfoActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMyClassInfoActivity.java", MiddleMyClassInfoActivity$4.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity$4", "android.view.View", "v", "", "void"), 202);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order must match the closure's reads: listener, view, join point.
            Object[] state = {this, v, point};
            aspect.aroundJoinPoint(new MiddleMyClassInfoActivity$4$OnClickClosure(state).linkClosureAndJoinPoint(69648));
            // Skipped when the advice throws, because the exception jumps straight to the catch.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void retryLoad(MiddleMyClassInfoActivity$4 listener, View v, JoinPoint point) {
        // Same order as the $2 listener: the view switches to state 1 before the new request goes
        // out.
        listener.activity.errorView.show(1);
        listener.activity.loadClassInfo();
    }

    // Lets a checked Throwable from the advice pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T resolves to RuntimeException at the call site, so no throws clause is needed.
        throw (T) thrown;
    }
}
