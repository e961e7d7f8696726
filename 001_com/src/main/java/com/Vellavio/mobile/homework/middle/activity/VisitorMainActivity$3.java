/*
 * Click listener for the VIP guide's close view that hides the guide bar. onClick hands a join
 * point to SafeAspectJ's around advice, which reaches performVipGuideClick through
 * VisitorMainActivity$3$AjcClosure1, and then reports the click to the analytics helper.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VisitorMainActivity$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart JP_ON_VIP_GUIDE_CLICK;
    /**
     * Owner whose guide bar is hidden; set once by the constructor.
     */
    final VisitorMainActivity activity;

    static {
        initJoinPoints();
    }

    VisitorMainActivity$3(VisitorMainActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VisitorMainActivity.java", VisitorMainActivity$3.class);
        JP_ON_VIP_GUIDE_CLICK = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity$3", "android.view.View", "v", "", "void"), 401);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_VIP_GUIDE_CLICK, this, this, v);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$3$AjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            // Tracking runs only after the advice returns normally; a throwable skips it and is
            // rethrown unchanged.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void performVipGuideClick(VisitorMainActivity$3 listener, View v, JoinPoint joinPoint) {
        // Writes the activity's package-private vipGuideLayout field directly; the view stays in
        // the layout and only its visibility changes.
        listener.activity.vipGuideLayout.setVisibility(View.GONE);
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables pass through
        // without wrapping.
        throw (T) thrown;
    }
}
