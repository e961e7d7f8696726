/*
 * Click listener that onCreateBody always attaches to the dialog's positive button. A click builds
 * an AspectJ join point and wraps the real handling in a closure for the aspect, which leads to
 * handlePositiveClick_aroundBody0. The analytics helper records the click only after the aspect
 * call returns without throwing. Both dialog fields the handler reads are fetched at click time,
 * so changes made after the dialog was created still apply.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleNormalDialog$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    final MiddleNormalDialog dialog;

    static {
        initJoinPoints();
    }

    MiddleNormalDialog$2(MiddleNormalDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleNormalDialog.java", MiddleNormalDialog$2.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog$2", "android.view.View", "v", "", "void"), 539);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            // The closure's state must stay in the order listener, view, join point to match
            // HandlePositiveClickClosure.run.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleNormalDialog$2$HandlePositiveClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static final void handlePositiveClick_aroundBody0(MiddleNormalDialog$2 mSelf, View v, JoinPoint joinPoint) {
        // Dismisses first unless mIsClickShowing is true, then calls the listener; with
        // mIsClickShowing set, the listener runs while the dialog stays open.
        if (!mSelf.dialog.mIsClickShowing) { //点击之后是否消失
            mSelf.dialog.dismiss();
        }
        // A null positive listener leaves the click as a plain dismissal, or as nothing when
        // mIsClickShowing is true.
        if (mSelf.dialog.mPositiveListener != null) {
            mSelf.dialog.mPositiveListener.onClick();
        }
    }

    /**
     * Rethrows the caught Throwable unchanged as if it were unchecked, so onClick needs no throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
