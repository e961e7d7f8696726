/*
 * Click listener for the negative button, which onCreateBody attaches only when a negative
 * listener was set at creation time. Each click builds an AspectJ join point and hands a closure
 * to the aspect, which leads to handleNegativeClick_aroundBody0. The analytics helper records the
 * click afterwards. Any throwable from the advice or the handler is rethrown unchanged.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleNormalDialog$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    final MiddleNormalDialog dialog;

    static {
        initJoinPoints();
    }

    MiddleNormalDialog$3(MiddleNormalDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleNormalDialog.java", MiddleNormalDialog$3.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog$3", "android.view.View", "v", "", "void"), 558);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            // The state order (listener, view, join point) must match the casts in
            // HandleNegativeClickClosure.run.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleNormalDialog$3$HandleNegativeClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static final void handleNegativeClick_aroundBody0(MiddleNormalDialog$3 mSelf, View v, JoinPoint joinPoint) {
        if (!mSelf.dialog.mIsClickShowing) { //点击之后是否消失
            mSelf.dialog.dismiss();
        }
        // This call dismisses whatever mIsClickShowing holds, so the negative listener below
        // always runs after the dialog is dismissed.
        mSelf.dialog.dismiss();
        // The listener is read at click time; if it has been set to null since creation, the click
        // only dismisses.
        if (mSelf.dialog.mNegativeListener != null) {
            mSelf.dialog.mNegativeListener.onClick();
        }
    }

    /**
     * Rethrows the caught Throwable unchanged without declaring it, keeping checked exceptions
     * intact.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
