/*
 * Click listener that initViews puts on the error view to retry the class-info load. onClick wraps
 * the call in a join point and a closure for SafeAspectJ's around advice, which runs retryLoad. It
 * then reports the click to SensorsDataAutoTrackHelper.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMyClassInfoActivity$2 implements View.OnClickListener {
    /**
     * Filled once by the static initializer, before any click can arrive.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final MiddleMyClassInfoActivity activity;

    static {
        initJoinPoints();
    }

    MiddleMyClassInfoActivity$2(MiddleMyClassInfoActivity middleMyClassInfoActivity) {
        this.activity = middleMyClassInfoActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMyClassInfoActivity.java", MiddleMyClassInfoActivity$2.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity$2", "android.view.View", "v", "", "void"), 92);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order must match the indices the closure reads: listener, view, join point.
            Object[] state = {this, v, point};
            aspect.aroundJoinPoint(new MiddleMyClassInfoActivity$2$OnClickClosure(state).linkClosureAndJoinPoint(69648));
            // Reached only if the advice returns normally; if the retry throws, the click is not
            // tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void retryLoad(MiddleMyClassInfoActivity$2 listener, View v, JoinPoint point) {
        // Puts the view into state 1 before the request starts; the response later changes it
        // through showLoadState.
        listener.activity.errorView.show(1);
        listener.activity.loadClassInfo();
    }

    // Lets a checked Throwable from the advice pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
