/*
 * Receives the result of the scan-number request sent by the first dialog's submit button. Each
 * callback builds a join point from a static part prepared at class load and runs its real body
 * through SafeAspectJ's around advice via a closure. On success the dialog is closed and a
 * confirmation toast is shown. On error the returned message is toasted and the dialog stays open
 * for another try. Both bodies do nothing when the context is an Activity that is finishing.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Activity;

import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class FullFillingDialogManager$2$1 implements YQZYApiListener {
    private static JoinPoint.StaticPart onApiCompletedJoinPoint = null;
    private static JoinPoint.StaticPart onApiErrorJoinPoint = null;
    /**
     * The submit listener that sent the request; its context and dialog are what these callbacks
     * act on.
     */
    final FullFillingDialogManager$2 parent;

    static {
        initJoinPoints();
    }

    FullFillingDialogManager$2$1(FullFillingDialogManager$2 parent) {
        this.parent = parent;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FullFillingDialogManager.java", FullFillingDialogManager$2$1.class);
        onApiCompletedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiCompleted",
                "com.Vellavio.mobile.homework.middle.manager.FullFillingDialogManager$2$1",
                "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 58);
        onApiErrorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiError",
                "com.Vellavio.mobile.homework.middle.manager.FullFillingDialogManager$2$1", "int:java.lang.String",
                "errorCode:errorCodeMessage", "", "void"), 66);
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onApiCompletedJoinPoint, this, this, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, data, joinPoint};
            aspect.aroundJoinPoint(new FullFillingDialogManager$2$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void onApiError(int errorCode, String errorCodeMessage) {
        try {
            // The int code is boxed once for the join point and once for the closure state, where
            // AjcClosure3 unboxes it again from index 1.
            JoinPoint joinPoint = Factory.makeJP(onApiErrorJoinPoint, this, this, Conversions.intObject(errorCode), errorCodeMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(errorCode), errorCodeMessage, joinPoint};
            aspect.aroundJoinPoint(new FullFillingDialogManager$2$1$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static final void handleFillSuccess(FullFillingDialogManager$2$1 listener, ApiResponseData data, JoinPoint joinPoint) {
        // Skips all UI work once the host Activity is finishing. A null context or one that is not
        // an Activity passes this check and continues.
        if (listener.parent.context != null && (listener.parent.context instanceof Activity) && ((Activity) listener.parent.context).isFinishing()) {
            return;
        }
        listener.parent.dialog.dismiss();
        YQZYToast.getCustomToast("填涂号添加成功").show();
    }

    static final void handleFillError(FullFillingDialogManager$2$1 listener, int errorCode, String errorCodeMessage, JoinPoint joinPoint) {
        if (listener.parent.context != null && (listener.parent.context instanceof Activity) && ((Activity) listener.parent.context).isFinishing()) {
            return;
        }

        // The dialog is left open so the user can correct the number and resubmit; errorCode
        // itself is not used.
        YQZYToast.getCustomToast(errorCodeMessage).show();
    }

    // 不声明地重新抛出异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
