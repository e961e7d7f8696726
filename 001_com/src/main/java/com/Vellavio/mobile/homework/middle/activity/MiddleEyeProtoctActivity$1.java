/*
 * Click listener that showCloseButtonMode sets on the close view. A click builds a join point from
 * onClickStaticPart and hands SafeAspectJ's around advice a ClickClosure holding the listener,
 * view and join point. The closure's run calls onClickBody, which finishes the outer activity.
 * When the advice returns, the click is reported through
 * SensorsDataAutoTrackHelper.trackViewOnClick, and any throwable is rethrown unchanged.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleEyeProtoctActivity$1 implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    final MiddleEyeProtoctActivity this$0;

    static {
        // The static part must exist before any click, since onClick passes it to Factory.makeJP.
        initJoinPoints();
    }

    MiddleEyeProtoctActivity$1(MiddleEyeProtoctActivity activity) {
        this$0 = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleEyeProtoctActivity.java", MiddleEyeProtoctActivity$1.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.MiddleEyeProtoctActivity$1", "android.view.View", "v", "",
                "void"), 302);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // This order must match the indices ClickClosure reads: 0 listener, 1 view, 2 join
            // point.
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new MiddleEyeProtoctActivity$1$ClickClosure(args).linkClosureAndJoinPoint(69648));
            // Runs only if the advice returns normally; a throw from the advice skips this
            // tracking call.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickBody(MiddleEyeProtoctActivity$1 listener, View v, JoinPoint point) {
        listener.this$0.finish();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
