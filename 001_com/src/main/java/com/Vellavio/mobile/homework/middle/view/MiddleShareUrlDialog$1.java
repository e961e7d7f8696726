/*
 * Click listener for the dialog's cancel view. onClick packs itself, the view and a join point
 * into a closure and hands it to the SafeAspectJ around advice. The advice then runs
 * dismissDialog, which closes the dialog. The join point's static part is built once in the class
 * initializer, so it exists before any click.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleShareUrlDialog$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final MiddleShareUrlDialog dialog;

    /**
     * Describes onClick's signature for AspectJ; the resulting static part is shared by every
     * click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleShareUrlDialog.java", MiddleShareUrlDialog$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleShareUrlDialog$1", "android.view.View", "v", "", "void"), 136);
    }

    static {
        initJoinPoints();
    }

    MiddleShareUrlDialog$1(MiddleShareUrlDialog dialog) {
        this.dialog = dialog;
    }

    // The body runs through the SafeAspectJ around advice, then the click is tracked.
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The element order must match the indexes MiddleShareUrlDialog$1$AjcClosure1.run
            // reads: listener, view, join point.
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = v;
            args[2] = joinPoint;
            aspect.aroundJoinPoint(new MiddleShareUrlDialog$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Real click body: dismisses the dialog the listener was constructed with.
     */
    static final void dismissDialog(MiddleShareUrlDialog$1 listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
