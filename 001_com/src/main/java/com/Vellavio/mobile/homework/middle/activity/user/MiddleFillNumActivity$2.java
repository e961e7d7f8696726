/*
 * Listens for the response to the fill-number save request that
 * MiddleFillNumActivity.requestFillNumSave sends. Each callback builds a join point and a closure
 * holding its arguments, then hands both to SafeAspectJ's around advice, which reaches
 * handleApiCompleted or handleApiError through the closure. Both handlers first drop the reply if
 * the stored context is an activity that is finishing. On success the screen shows a toast, sets
 * its result and closes. On failure it only shows the server's message and stays open.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.app.Activity;
import android.content.Context;

import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleFillNumActivity$2 implements YQZYApiListener
{
    private static JoinPoint.StaticPart apiCompletedJoinPoint = null;
    private static JoinPoint.StaticPart apiErrorJoinPoint = null;
    /**
     * The activity whose result is set and which is closed on success.
     */
    final MiddleFillNumActivity this$0;
    /**
     * Checked before any UI work. The shown caller passes the same activity here as this$0.
     */
    final Context context;

    static {
        initJoinPoints();
    }

    MiddleFillNumActivity$2(MiddleFillNumActivity activity, Context context) {
        this.this$0 = activity;
        this.context = context;
    }

    /**
     * Runs once from the static initializer. Both static parts must exist before either callback
     * can build a join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleFillNumActivity.java", MiddleFillNumActivity$2.class);
        apiCompletedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiCompleted",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleFillNumActivity$2",
                "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 75);
        apiErrorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiError",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleFillNumActivity$2", "int:java.lang.String",
                "errorCode:errorCodeMessage", "", "void"), 83);
    }

    @Override
    public void onApiCompleted(final ApiResponseData data) {
        // The body runs inside the SafeAspectJ around advice.
        try {
            JoinPoint point = Factory.makeJP(apiCompletedJoinPoint, this, this, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, data, point};
            aspect.aroundJoinPoint(new MiddleFillNumActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
    
    @Override
    public void onApiError(final int errorCode, final String errorCodeMessage) {
        try {
            JoinPoint point = Factory.makeJP(apiErrorJoinPoint, this, this, Conversions.intObject(errorCode), errorCodeMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(errorCode), errorCodeMessage, point};
            aspect.aroundJoinPoint(new MiddleFillNumActivity$2$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleApiCompleted(MiddleFillNumActivity$2 listener, ApiResponseData data, JoinPoint point) {
        Context context = listener.context;
        // Skips the toast and finish when the screen is already closing, for example when the user
        // left while the request was in flight.
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return;
        }
        YQZYToast.getCustomToast("填涂号保存成功").show();
        // RESULT_OK tells the caller the number was saved, and is set before this screen closes.
        listener.this$0.setResult(Activity.RESULT_OK);
        listener.this$0.finish();
    }

    static final void handleApiError(MiddleFillNumActivity$2 listener, int errorCode, String errorCodeMessage, JoinPoint point) {
        Context context = listener.context;
        // Same guard as in handleApiCompleted. A context that is not an Activity is never skipped.
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return;
        }
        // Shows errorCodeMessage as given. errorCode is not displayed.
        YQZYToast.getCustomToast(errorCodeMessage).show();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
