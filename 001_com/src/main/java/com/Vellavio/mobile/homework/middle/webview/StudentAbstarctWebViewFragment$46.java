/*
 * Click listener for a back control in the fragment. onClick packs the listener, the clicked view
 * and a join point into a closure for SafeAspectJ's around advice. That closure calls
 * handleBackClick, which calls the fragment's onBackPressed. After the advice returns, the click
 * is reported to SensorsData auto-tracking.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$46 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final StudentAbstarctWebViewFragment fragment;

    StudentAbstarctWebViewFragment$46(StudentAbstarctWebViewFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$46.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$46", "android.view.View", "v", "", "void"), 2200);
    }

    static {
        initJoinPoints();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            // The view appears both in the state array, for the closure, and in the join point's
            // arguments, so the advice can inspect it.
            Object[] args = new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)};
            safeAspectJ.aroundJoinPoint(new StudentAbstarctWebViewFragment$46$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            // Tracking runs only if the advice returns normally. A throwable from it skips
            // tracking and is rethrown.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleBackClick(StudentAbstarctWebViewFragment$46 listener, View view, JoinPoint joinPoint) {
        // The view and join point are not used; any click simply delegates to the fragment's back
        // handling.
        listener.fragment.onBackPressed();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
