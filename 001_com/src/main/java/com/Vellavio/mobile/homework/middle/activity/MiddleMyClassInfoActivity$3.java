/*
 * Receives the result of the class-info request that loadClassInfo starts, and turns it into UI
 * state on the activity. Both callbacks go through SafeAspectJ's around advice: each wrapper packs
 * its arguments and a join point into a closure, and the closure's run calls the matching static
 * handler. A completed response that carries a non-null MiddleMyClassInfo hides the error view and
 * binds the data. A null payload or an API error shows an error state through access$showLoadState
 * instead.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.middle.api.MiddleGetClassInfoApiResponseData;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.bean.MiddleMyClassInfo;
import com.sybelio.network.api.ApiResponseData;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleMyClassInfoActivity$3 implements YQZYApiListener {
    /**
     * Both descriptors are set by initJoinPoints in the static initializer. Each wrapper must pass
     * its own descriptor to makeJP, or the advice sees the wrong signature.
     */
    private static JoinPoint.StaticPart onApiErrorJoinPoint = null;
    private static JoinPoint.StaticPart onApiCompletedJoinPoint = null;
    final MiddleMyClassInfoActivity activity;

    static {
        initJoinPoints();
    }

    MiddleMyClassInfoActivity$3(MiddleMyClassInfoActivity middleMyClassInfoActivity) {
        this.activity = middleMyClassInfoActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMyClassInfoActivity.java", MiddleMyClassInfoActivity$3.class);
        onApiErrorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity$3", "int:java.lang.String", "errorCode:errorCodeMessage", "", "void"), 146);
        onApiCompletedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiCompleted", "com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity$3", "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 152);
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        try {
            JoinPoint point = Factory.makeJP(onApiCompletedJoinPoint, this, this, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, data, point};
            aspect.aroundJoinPoint(new MiddleMyClassInfoActivity$3$OnApiCompletedClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onApiError(int errorCode, String errorCodeMessage) {
        try {
            JoinPoint point = Factory.makeJP(onApiErrorJoinPoint, this, this, Conversions.intObject(errorCode), errorCodeMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // errorCode is boxed to fit the Object[]. Keep the order listener, code, message, join
            // point, because the closure reads these by index.
            Object[] state = {this, Conversions.intObject(errorCode), errorCodeMessage, point};
            aspect.aroundJoinPoint(new MiddleMyClassInfoActivity$3$OnApiErrorClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleApiError(MiddleMyClassInfoActivity$3 listener, int errorCode, String errorCodeMessage, JoinPoint point) {
        // Type 3 makes showLoadState show the error view with errorCodeMessage and install the
        // retry listener, with no second show call.
        MiddleMyClassInfoActivity.access$showLoadState(listener.activity, false, errorCodeMessage, 3);
    }

    static final void handleApiCompleted(MiddleMyClassInfoActivity$3 listener, ApiResponseData data, JoinPoint point) {
        // Responses of any other type are ignored, and the error view keeps whatever state it had.
        if (data instanceof MiddleGetClassInfoApiResponseData) {
            MiddleMyClassInfo classInfo = ((MiddleGetClassInfoApiResponseData) data).getMiddleClassInfo();
            if (classInfo != null) {
                MiddleMyClassInfoActivity.access$showLoadState(listener.activity, true, "", -1);
                listener.activity.bindClassInfo(classInfo);
            } else {
                // Type 2 makes showLoadState show state 3 with this fixed message and then switch
                // to show(2).
                MiddleMyClassInfoActivity.access$showLoadState(listener.activity, false, "获取信息失败!", 2);
            }
        }
    }

    // Lets a checked Throwable from the advice pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T resolves to RuntimeException at the call site, so checked throwables need no throws
        // clause.
        throw (T) thrown;
    }
}
