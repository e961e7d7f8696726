package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel-button listener. The click runs through SafeAspectJ's around advice. Tracking follows
 * only if the advice returns without throwing.
 */
class MiddleShareUrlDialog$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final MiddleShareUrlDialog dialog;

    /**
     * Describes onClick once at class load, and every click reuses that description.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MiddleShareUrlDialog.java", MiddleShareUrlDialog$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleShareUrlDialog$1", "android.view.View", "v", "", "void"), 136);
    }

    static {
        ajc$preClinit();
    }

    MiddleShareUrlDialog$1(MiddleShareUrlDialog dialog) {
        this.dialog = dialog;
    }

    // The body runs through the SafeAspectJ around advice, then the click is tracked.
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspectOf = SafeAspectJ.aspectOf();
            Object[] objArr = new Object[3];
            objArr[0] = this;
            objArr[1] = v;
            objArr[2] = makeJP;
            aspectOf.aroundJoinPoint(new MiddleShareUrlDialog$1$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body the advice runs. It only dismisses, and nothing is shared.
     */
    static final void dismissDialog(MiddleShareUrlDialog$1 listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
