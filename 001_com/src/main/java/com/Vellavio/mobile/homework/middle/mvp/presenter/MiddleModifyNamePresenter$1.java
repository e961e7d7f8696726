/*
 * Handles the response of a name-change request and drives the presenter's view from it.
 * onApiCompleted and onApiError each wrap their arguments into a join point and a closure, boxing
 * the error code through Conversions, and pass them to the SafeAspectJ around advice. When the
 * advice runs the closure, control reaches handleApiCompleted or handleApiError. Both handlers act
 * only while the view is set and its Activity is not finishing, and both dismiss the loading
 * dialog that commit showed. The name captured at construction is the value reported back to the
 * view.
 */
package com.Vellavio.mobile.homework.middle.mvp.presenter;

import android.app.Activity;

import com.Vellavio.mobile.homework.middle.api.MiddleUserUpdateApiResponseData;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleModifyNamePresenter$1 implements YQZYApiListener {
    private static JoinPoint.StaticPart onApiCompletedPoint = null;
    private static JoinPoint.StaticPart onApiErrorPoint = null;
    /**
     * The name given to commit, echoed to commitSuccess or showCommitError.
     */
    final String name;
    final MiddleModifyNamePresenter presenter;

    MiddleModifyNamePresenter$1(MiddleModifyNamePresenter middleModifyNamePresenter, String str) {
        this.presenter = middleModifyNamePresenter;
        this.name = str;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleModifyNamePresenter.java", MiddleModifyNamePresenter$1.class);
        onApiCompletedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiCompleted", "com.Vellavio.mobile.homework.middle.mvp.presenter.MiddleModifyNamePresenter$1", "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 54);
        onApiErrorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.mvp.presenter.MiddleModifyNamePresenter$1", "int:java.lang.String", "errorCode:errorCodeMessage", "", "void"), 66);
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        try {
            JoinPoint p = Factory.makeJP(onApiCompletedPoint, this, this, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, data, p};
            aspect.aroundJoinPoint(new MiddleModifyNamePresenter$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onApiError(int errorCode, String errorMessage) {
        try {
            // The int code is boxed so it fits the Object-based join point and closure state, and
            // AjcClosure3 unboxes it again.
            JoinPoint p = Factory.makeJP(onApiErrorPoint, this, this, Conversions.intObject(errorCode), errorMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(errorCode), errorMessage, p};
            aspect.aroundJoinPoint(new MiddleModifyNamePresenter$1$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleApiCompleted(MiddleModifyNamePresenter$1 listener, ApiResponseData data, JoinPoint point) {
        // The view must be an Activity because it is cast to one. Checking isFinishing keeps UI
        // calls off a screen that is closing.
        if (listener.presenter.view != null && !((Activity) listener.presenter.view).isFinishing()) {
            // Only a MiddleUserUpdateApiResponseData counts as success. Any other response type
            // still closes the dialog but reports nothing.
            if (data instanceof MiddleUserUpdateApiResponseData) {
                listener.presenter.view.commitSuccess(listener.name);
            }
            listener.presenter.view.dismissDialog();
        }
    }

    static final void handleApiError(MiddleModifyNamePresenter$1 listener, int errorCode, String errorMessage, JoinPoint point) {
        if (listener.presenter.view != null && !((Activity) listener.presenter.view).isFinishing()) {
            // The dialog is closed before either error display, so the loading state never
            // outlives the request.
            listener.presenter.view.dismissDialog();
            // A message that includes EXISTED goes to showCommitError with the rejected name. A
            // null or any other message is shown as a custom toast instead.
            if (errorMessage != null && errorMessage.contains("EXISTED")) {
                listener.presenter.view.showCommitError(listener.name);
            } else {
                YQZYToast.getCustomToast(errorMessage).show();
            }
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
