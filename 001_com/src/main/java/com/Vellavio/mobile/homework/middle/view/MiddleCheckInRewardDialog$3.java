/*
 * Handles taps on the check-in reward dialog's confirm button. onClick wraps each tap in an
 * AspectJ join point and passes a closure to SafeAspectJ's around advice, which reaches
 * onConfirmClick through MiddleCheckInRewardDialog$3$AjcClosure1. The tap is then reported to
 * SensorsDataAutoTrackHelper. onConfirmClick posts an asynchronous event and then dismisses the
 * owning dialog.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.manager.EventCenterManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleCheckInRewardDialog$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickPoint = null;
    final MiddleCheckInRewardDialog this$0;

    static {
        // Runs once at class load, so onClickPoint exists before any onClick builds a join point
        // from it.
        initJoinPoints();
    }

    MiddleCheckInRewardDialog$3(MiddleCheckInRewardDialog middleCheckInRewardDialog) {
        this.this$0 = middleCheckInRewardDialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleCheckInRewardDialog.java", MiddleCheckInRewardDialog$3.class);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleCheckInRewardDialog$3", "android.view.View", "v", "", "void"), 90);
    }

    static final void onConfirmClick(MiddleCheckInRewardDialog$3 listener, View v, JoinPoint joinPoint) {
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(3000));
        listener.this$0.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order listener, view, join point is the order in which the closure's run reads
            // them back from state.
            Object[] args = {this, view, joinPoint};
            aspect.aroundJoinPoint(new MiddleCheckInRewardDialog$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, leaves onClick unchanged, because rethrow only
            // casts it to an unchecked type parameter.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
