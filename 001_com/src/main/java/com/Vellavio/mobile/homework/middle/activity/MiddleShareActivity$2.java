/*
 * Click listener set on the share_dialog view in initViews that closes its MiddleShareActivity,
 * with each click passed through SafeAspectJ's around advice and then reported to the Sensors Data
 * tracker. onClick packs itself, the View and a fresh join point into
 * MiddleShareActivity$2$AjcClosure1, in the order that closure unpacks them. The finish call in
 * onClickBody is reachable only through that closure, so it runs only if the advice proceeds.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleShareActivity$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final MiddleShareActivity activity;

    static {
        // Runs once at class load, so onClickStaticPart is set before any onClick builds a join
        // point from it.
        initStaticParts();
    }

    MiddleShareActivity$2(MiddleShareActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleShareActivity.java", MiddleShareActivity$2.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.MiddleShareActivity$2", "android.view.View", "v", "",
                "void"), 140);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        try {
            MiddleShareActivity$2$AjcClosure1 closure = new MiddleShareActivity$2$AjcClosure1(new Object[]{
            this, v, joinPoint});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
            aspect.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Whatever the advice throws, checked or not, leaves onClick unwrapped.
            throw rethrow(throwable);
        }
        // Reached only when the advice returns normally; a thrown exception skips the tracking
        // call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void onClickBody(MiddleShareActivity$2 listener, View v, JoinPoint point) {
        listener.activity.finish();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
