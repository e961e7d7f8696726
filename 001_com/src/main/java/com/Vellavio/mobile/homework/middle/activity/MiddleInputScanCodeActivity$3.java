/*
 * Receives the result of the scan-number check request and either moves the user on or reports the
 * failure. Both callbacks wrap their body in a join point and closure so the SafeAspectJ aspect
 * runs around them. The bodies read the activity's shared loadingDialog, classId, className,
 * teacherId and type fields. On success the loading dialog is dismissed and
 * MiddleVerifyCodeActivity is started with the class and teacher data. On error the dialog is
 * dismissed and the message is shown as a toast.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;

import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleInputScanCodeActivity$3 implements YQZYApiListener {
    private static JoinPoint.StaticPart onApiCompletedJoinPoint = null;
    private static JoinPoint.StaticPart onApiErrorJoinPoint = null;
    final MiddleInputScanCodeActivity this$0;

    static {
        initJoinPoints();
    }

    MiddleInputScanCodeActivity$3(MiddleInputScanCodeActivity activity) {
        this.this$0 = activity;
    }

    // AspectJ 织入的切点描述
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleInputScanCodeActivity.java", MiddleInputScanCodeActivity$3.class);
        onApiCompletedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiCompleted",
                "com.Vellavio.mobile.homework.middle.activity.MiddleInputScanCodeActivity$3",
                "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 118);
        onApiErrorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiError",
                "com.Vellavio.mobile.homework.middle.activity.MiddleInputScanCodeActivity$3", "int:java.lang.String",
                "errorCode:errorCodeMessage", "", "void"), 133);
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onApiCompletedJoinPoint, this, this, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, data, joinPoint};
            aspect.aroundJoinPoint(new MiddleInputScanCodeActivity$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onApiError(int errorCode, String errorCodeMessage) {
        try {
            // errorCode is boxed with Conversions.intObject because the join point and the closure
            // state hold only objects.
            JoinPoint joinPoint = Factory.makeJP(onApiErrorJoinPoint, this, this, Conversions.intObject(errorCode), errorCodeMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(errorCode), errorCodeMessage, joinPoint};
            aspect.aroundJoinPoint(new MiddleInputScanCodeActivity$3$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onApiCompletedBody(MiddleInputScanCodeActivity$3 this_, ApiResponseData data, JoinPoint thisJoinPoint) {
        // All UI work is skipped if the activity is already finishing, for example after the user
        // pressed back while the request was still running.
        if (!this_.this$0.isFinishing()) {
            // The dialog is cancelled only when it exists and is still on screen, so a dialog that
            // is already gone is left alone.
            if (!(this_.this$0.loadingDialog == null || !this_.this$0.loadingDialog.isShowing())) {
                this_.this$0.loadingDialog.cancel();
            }
            // These extras use the same keys that MiddleInputScanCodeActivity reads in
            // onCreateBody, so the next screen receives the class, teacher and type values
            // unchanged.
            Intent intent = new Intent(this_.this$0, MiddleVerifyCodeActivity.class);
            intent.putExtra("class_id", this_.this$0.classId);
            intent.putExtra("class_name", this_.this$0.className);
            intent.putExtra("teacher_id", this_.this$0.teacherId);
            intent.putExtra("type", this_.this$0.type);
            this_.this$0.startActivity(intent);
        }
    }

    static final void onApiErrorBody(MiddleInputScanCodeActivity$3 this_, int errorCode, String errorCodeMessage, JoinPoint thisJoinPoint) {
        if (!this_.this$0.isFinishing()) {
            if (!(this_.this$0.loadingDialog == null || !this_.this$0.loadingDialog.isShowing())) {
                this_.this$0.loadingDialog.cancel();
            }
            // Appending an empty string turns a null message into the text "null" instead of
            // passing null to the toast.
            YQZYToast.getCustomToast(errorCodeMessage + "", true).show();
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
