/*
 * Handles clicks on the popup's close view. Each click is wrapped in a join point and passed to
 * SafeAspectJ's around advice. The advice runs dismissDialog through
 * MiddlePopupDialogManager$1$AjcClosure1, and after that the click is reported to
 * SensorsDataAutoTrackHelper. The static join-point description is built once when the class loads
 * and is shared by every click. Any throwable from these steps is rethrown unchanged.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final  class MiddlePopupDialogManager$1 implements View.OnClickListener {

    /**
     * Set by the static initializer; makeJP in onClick reads it, so it has to be assigned before
     * any click arrives.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final  Dialog dialog;

    MiddlePopupDialogManager$1( Dialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MiddlePopupDialogManager.java", MiddlePopupDialogManager$1.class);
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.manager.MiddlePopupDialogManager$1", "android.view.View", "v", "", "void"), 85);
    }

    static {
        initStaticPart();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddlePopupDialogManager$1$AjcClosure1(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword here only satisfies Java's rule that
            // the catch block must end abruptly.
            throw sneakyThrow(throwable);
        }
    }

    static final void dismissDialog( MiddlePopupDialogManager$1 this$0,  View v, JoinPoint joinPoint) {
        // With a null dialog the click is still tracked but nothing closes.
        if (this$0.dialog != null) {
            this$0.dialog.dismiss();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
