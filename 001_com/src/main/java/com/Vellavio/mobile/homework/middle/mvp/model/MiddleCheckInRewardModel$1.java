/*
 * Receives the reply to the request made by MiddleCheckInRewardModel.checkInRewardStatus and
 * passes the result to the MiddleApiResListener given there. Each callback wraps itself in an
 * AspectJ join point and closure and hands them to SafeAspectJ's around advice. The closure's run
 * method then calls the static handleCheckInSuccess or handleCheckInFailure with this listener.
 * The join point descriptions are built once, in the static initializer, and every instance shares
 * them.
 */
package com.Vellavio.mobile.homework.middle.mvp.model;

import com.Vellavio.mobile.homework.library.MiddleApiResListener;
import com.Vellavio.mobile.homework.middle.api.MiddleCheckInRewardResponseData;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData;
import com.sybelio.network.api.ApiResponseData;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleCheckInRewardModel$1 implements YQZYApiListener {

    private static JoinPoint.StaticPart onApiCompletedJoinPoint = null;

    private static JoinPoint.StaticPart onApiErrorJoinPoint = null;

    final MiddleCheckInRewardModel this$0;

    /**
     * The caller's listener, which both handlers reach through this field;
     * MiddleCheckInRewardModel rejects null before it constructs this class.
     */
    final MiddleApiResListener val$middleApiResListener;

    static  {
        // Must run before any callback, because onApiCompleted and onApiError read the two static
        // parts that it assigns.
        initJoinPoints();
    }

    MiddleCheckInRewardModel$1(MiddleCheckInRewardModel this$0, MiddleApiResListener middleApiResListener) {
        this.this$0 = this$0;
        this.val$middleApiResListener = middleApiResListener;

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleCheckInRewardModel.java", MiddleCheckInRewardModel$1.class);
        onApiCompletedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiCompleted", "com.Vellavio.mobile.homework.middle.mvp.model.MiddleCheckInRewardModel$1", "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 34);
        onApiErrorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.mvp.model.MiddleCheckInRewardModel$1", "int:java.lang.String", "errorCode:errorCodeMessage", "", "void"), 47);

    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        try {
            final JoinPoint thisJoinPoint = Factory.makeJP(onApiCompletedJoinPoint, this, this, data);

            // The array carries this listener, the data and the join point at indexes 0, 1 and 2,
            // the same order in which MiddleCheckInRewardModel$1$AjcClosure1.run casts them back.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleCheckInRewardModel$1$AjcClosure1(new Object[] {this, data, thisJoinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked or not, leaves this method unchanged and
            // unwrapped.
            throw sneakyThrow(throwable);
        }

    }

    @Override
    public void onApiError(int errorCode, String errorCodeMessage) {
        try {
            final JoinPoint thisJoinPoint = Factory.makeJP(onApiErrorJoinPoint, this, this, Conversions.intObject(errorCode), errorCodeMessage);

            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleCheckInRewardModel$1$AjcClosure3(new Object[] {this, Conversions.intObject(errorCode), errorCodeMessage, thisJoinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    static final  void handleCheckInSuccess(MiddleCheckInRewardModel$1 listener, ApiResponseData data, JoinPoint joinPoint) {

        // A reply of another type, or one whose reward data is null, reaches neither onSuccess nor
        // onFailure, so the caller gets no callback at all.
        if (data instanceof MiddleCheckInRewardResponseData) {
            MiddleCheckInRewardData middleCheckInRewardData = ((MiddleCheckInRewardResponseData) data).getMiddleCheckInRewardData();
            if (middleCheckInRewardData != null) {
                listener.val$middleApiResListener.onSuccess(middleCheckInRewardData);
            }
        }
    }

    static final  void handleCheckInFailure(MiddleCheckInRewardModel$1 listener, int errorCode, String errorCodeMessage, JoinPoint joinPoint) {

        // Only the message is passed on to the caller; the numeric errorCode is dropped.
        listener.val$middleApiResListener.onFailure(errorCodeMessage);
    }

    // Rethrows a checked throwable from the around advice without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass through callers that declare none;
        // the RuntimeException return type exists only so that a caller can write throw.
        throw (T) thrown;
    }
}
