/*
 * Handles clicks on the close icon of the dialog that checkShowFillDialog builds. Each click
 * creates a join point from the static part prepared at class load and gives SafeAspectJ's around
 * advice a closure that reaches dismissDialog. It then reports the click to Sensors Analytics.
 * Closing here only dismisses the dialog; no route is taken to the requested path.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class FullFillingDialogManager$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * The dialog whose content view contains the clicked close icon.
     */
    final Dialog dialog;

    static {
        initJoinPoints();
    }

    FullFillingDialogManager$3(Dialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory;
        onClickJoinPoint = (factory = new Factory("FullFillingDialogManager.java", FullFillingDialogManager$3.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.manager.FullFillingDialogManager$3", "android.view.View", "v", "",
                "void"), 98);
    }

    /**
     * The real click body, run only through FullFillingDialogManager$3$AjcClosure1; the view and
     * join point are ignored.
     */
    static final void dismissDialog(FullFillingDialogManager$3 listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            // 点击逻辑经切面执行，之后上报点击埋点
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new FullFillingDialogManager$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, is rethrown as is.
            throw rethrow(undeclared);
        }
    }

    // 不声明地重新抛出异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
