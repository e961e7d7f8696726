/*
 * Receives the result of the scan-number request sent from the dialog that checkShowFillDialog
 * opens. Each callback runs its real body through SafeAspectJ's around advice via a closure built
 * over the listener, its arguments and a join point. On success the dialog is dismissed, a toast
 * is shown, cached user info is refreshed and the route to the stored path is followed. On error
 * only the message is toasted. Both bodies return early when the context is a finishing Activity.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Activity;

import com.Vellavio.mobile.homework.library.useinfo.RefreshUserInfoData;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class FullFillingDialogManager$4$1 implements YQZYApiListener {
    private static JoinPoint.StaticPart onApiCompletedJoinPoint = null;
    private static JoinPoint.StaticPart onApiErrorJoinPoint = null;
    /**
     * The submit listener holding the context, dialog and route path that these callbacks use.
     */
    final FullFillingDialogManager$4 parent;

    static {
        initJoinPoints();
    }

    FullFillingDialogManager$4$1(FullFillingDialogManager$4 parent) {
        this.parent = parent;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FullFillingDialogManager.java", FullFillingDialogManager$4$1.class);
        onApiCompletedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiCompleted",
                "com.Vellavio.mobile.homework.middle.manager.FullFillingDialogManager$4$1",
                "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 113);
        onApiErrorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiError",
                "com.Vellavio.mobile.homework.middle.manager.FullFillingDialogManager$4$1", "int:java.lang.String",
                "errorCode:errorCodeMessage", "", "void"), 123);
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onApiCompletedJoinPoint, this, this, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, data, joinPoint};
            aspect.aroundJoinPoint(new FullFillingDialogManager$4$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void onApiError(int errorCode, String errorCodeMessage) {
        try {
            // The error code is boxed for both the join point and the closure state; AjcClosure3
            // unboxes index 1.
            JoinPoint joinPoint = Factory.makeJP(onApiErrorJoinPoint, this, this, Conversions.intObject(errorCode), errorCodeMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(errorCode), errorCodeMessage, joinPoint};
            aspect.aroundJoinPoint(new FullFillingDialogManager$4$1$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static final void handleFillSuccess(FullFillingDialogManager$4$1 listener, ApiResponseData data, JoinPoint joinPoint) {
        // Leaves the UI untouched once the host Activity is finishing; a null context or one that
        // is not an Activity passes through.
        if (listener.parent.context != null && (listener.parent.context instanceof Activity) && ((Activity) listener.parent.context).isFinishing()) {
            return;
        }

        listener.parent.dialog.dismiss();
        YQZYToast.getCustomToast("填涂号添加成功").show();
        // Requests fresh user info using the application context and a null second argument, so
        // later checks can see the newly saved number.
        RefreshUserInfoData.getInstance().request(listener.parent.context.getApplicationContext(), null);
        // Navigation to the requested path happens only here, after a successful save, so a failed
        // save keeps the user in the dialog.
        MiddleCommonRoute.route(listener.parent.path, listener.parent.context);
    }

    static final void handleFillError(FullFillingDialogManager$4$1 listener, int errorCode, String errorCodeMessage, JoinPoint joinPoint) {
        if (listener.parent.context != null && (listener.parent.context instanceof Activity) && ((Activity) listener.parent.context).isFinishing()) {
            return;
        }

        // Only the message is shown and the dialog stays open for another attempt; errorCode is
        // not used.
        YQZYToast.getCustomToast(errorCodeMessage).show();
    }

    // 不声明地重新抛出异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
