/*
 * Click listener for the award layout's close icon that dismisses its dialog. The dismissal runs
 * through an AspectJ join point so an aspect can wrap it. onClick builds the join point and passes
 * a closure to the aspect, which calls back into dismissOnClick_aroundBody0. After that call
 * returns, onClick reports the click to the analytics helper.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleNormalDialog$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    final MiddleNormalDialog dialog;

    static {
        initJoinPoints();
    }

    MiddleNormalDialog$1(MiddleNormalDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleNormalDialog.java", MiddleNormalDialog$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog$1", "android.view.View", "view", "", "void"), 521);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            // The state array order (listener, view, join point) must match the casts in
            // DismissClosure.run.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleNormalDialog$1$DismissClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            // Runs only if the aspect call returns normally, so a throwing advice or dismiss skips
            // the click tracking.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static final void dismissOnClick_aroundBody0(MiddleNormalDialog$1 mSelf, View view, JoinPoint joinPoint) {
        mSelf.dialog.dismiss();
    }

    /**
     * The generic cast lets any Throwable, checked or not, leave onClick unchanged without a
     * throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
