/*
 * Receives the result of the privacy-update request and decides whether the owning activity must
 * show the updated agreement dialog or can go on as if the user had agreed. onApiCompleted and
 * onApiError each wrap their work in a join point and a closure for the around advice, and the
 * closures call back into handlePrivacyUpdateResult and handleApiFailure. Every path through both
 * handlers ends either in showing the agreement dialog or in calling onAgreePrivacyProtocol, so a
 * failed or unexpected response still lets the activity continue. The version the user last
 * accepted is kept in shared preferences and compared with the version the server returns.
 */
package com.Vellavio.mobile.homework.middle;

import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.bean.MiddlePrivacyUpdateResponseBean;
import com.Vellavio.mobile.homework.middle.bean.MiddlePrivacyUpdateResultData;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MyBaseFragmentActivity$2 implements YQZYApiListener {

    private static JoinPoint.StaticPart onApiCompletedStaticPart = null;
    private static JoinPoint.StaticPart onApiErrorStaticPart = null;

    /**
     * Activity whose isShowUpdateDialog flag and agreement dialog the handlers change; set once in
     * the constructor.
     */
    final MyBaseFragmentActivity activity;

    static {
        initStaticParts();
    }

    MyBaseFragmentActivity$2(MyBaseFragmentActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyBaseFragmentActivity.java", MyBaseFragmentActivity$2.class);
        onApiCompletedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiCompleted",
                "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity$2",
                "com.sybelio.network.api.ApiResponseData", "result", "", "void"), 277);
        onApiErrorStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity$2",
                "int:java.lang.String", "errorCode:errorCodeMessage", "", "void"), 298);
    }

    @Override
    public void onApiCompleted(ApiResponseData result) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onApiCompletedStaticPart, this, this, result);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, result, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onApiError(int errorCode, String errorCodeMessage) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onApiErrorStaticPart, this, this, Conversions.intObject(errorCode), errorCodeMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(errorCode), errorCodeMessage, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$2$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handlePrivacyUpdateResult(MyBaseFragmentActivity$2 self, ApiResponseData result, JoinPoint joinPoint) {
        // A result of any other type, or a bean not marked successful, skips this block and
        // reaches the final call, so it is treated as agreement.
        if (result instanceof MiddlePrivacyUpdateResponseBean) {
            MiddlePrivacyUpdateResponseBean responseBean = (MiddlePrivacyUpdateResponseBean) result;
            if (responseBean.isSuccess()) {
                MiddlePrivacyUpdateResultData messageResult = responseBean.getMessageResult();
                long newVersion = messageResult.version;
                // The stored version defaults to 0, so on a first run any positive server version
                // counts as newer. Example: stored 3 and server 5 with isAlert true shows the
                // dialog; server 3, or isAlert false, goes straight to agreement.
                long version = SharedPreferencesManager.getLong("shared_preferences_set", "shared_preferences_service_protect_dialog_update", 0L);
                if (newVersion > version && messageResult.isAlert) {
                    // Clearing the flag stops adviceOnResume from starting the update check while
                    // the agreement dialog is pending; the confirm listener sets it back to true.
                    self.activity.isShowUpdateDialog = false;
                    // Only the alert text is saved here; the new version is written to preferences
                    // later, by the confirm listener, once the user agrees.
                    SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_service_protect_dialog_content", messageResult.alertFrameText);
                    MyBaseFragmentActivity.accessShowPrivacyProtocolDialog(self.activity, newVersion);
                } else {
                    self.activity.onAgreePrivacyProtocol();
                }
                return;
            }
        }
        self.activity.onAgreePrivacyProtocol();
    }

    /**
     * The error code and message are ignored; a failed request is handled exactly like agreement.
     */
    static final void handleApiFailure(MyBaseFragmentActivity$2 self, int errorCode, String errorCodeMessage, JoinPoint joinPoint) {
        self.activity.onAgreePrivacyProtocol();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
