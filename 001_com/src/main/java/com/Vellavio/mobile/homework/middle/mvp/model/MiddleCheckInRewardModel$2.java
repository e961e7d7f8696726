/*
 * Receives the reply to the request made by MiddleCheckInRewardModel.checkInRewardOfTheCheckIn and
 * forwards it to the caller's MiddleApiResListener. Each callback builds a join point from a
 * static part and packs it, with its arguments, into a closure. It then lets SafeAspectJ's around
 * advice take that closure, whose run method calls handleCheckInSuccess or handleCheckInFailure.
 * The static parts are filled once, when the class loads, and every instance shares them.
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

class MiddleCheckInRewardModel$2 implements YQZYApiListener {

    private static JoinPoint.StaticPart onApiCompletedJoinPoint = null;

    private static JoinPoint.StaticPart onApiErrorJoinPoint = null;

    final MiddleCheckInRewardModel this$0;

    final MiddleApiResListener val$middleApiResListener;

    static  {
        // Class loading runs this before either callback can execute, so both static parts are
        // already set when Factory.makeJP reads them.
        initJoinPoints();
    }

    MiddleCheckInRewardModel$2(MiddleCheckInRewardModel this$0, MiddleApiResListener middleApiResListener) {
        this.this$0 = this$0;
        this.val$middleApiResListener = middleApiResListener;

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleCheckInRewardModel.java", MiddleCheckInRewardModel$2.class);
        onApiCompletedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiCompleted", "com.Vellavio.mobile.homework.middle.mvp.model.MiddleCheckInRewardModel$2", "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 63);
        onApiErrorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.mvp.model.MiddleCheckInRewardModel$2", "int:java.lang.String", "errorCode:errorCodeMessage", "", "void"), 74);

    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        try {
            final JoinPoint thisJoinPoint = Factory.makeJP(onApiCompletedJoinPoint, this, this, data);

            // The closure state holds the listener, the data and the join point at indexes 0, 1
            // and 2; MiddleCheckInRewardModel$2$AjcClosure1.run casts them back in that same
            // order.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleCheckInRewardModel$2$AjcClosure1(new Object[] {this, data, thisJoinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    @Override
    public void onApiError(int errorCode, String errorCodeMessage) {
        try {
            final JoinPoint thisJoinPoint = Factory.makeJP(onApiErrorJoinPoint, this, this, Conversions.intObject(errorCode), errorCodeMessage);

            // The int code is boxed with Conversions.intObject to fit the Object array;
            // MiddleCheckInRewardModel$2$AjcClosure3.run unboxes it again from index 1 with
            // Conversions.intValue.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleCheckInRewardModel$2$AjcClosure3(new Object[] {this, Conversions.intObject(errorCode), errorCodeMessage, thisJoinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    static final  void handleCheckInSuccess(MiddleCheckInRewardModel$2 listener, ApiResponseData data, JoinPoint joinPoint) {

        // Replies of any other ApiResponseData type, and replies with null reward data, stop here,
        // and neither onSuccess nor onFailure is called.
        if (data instanceof MiddleCheckInRewardResponseData) {
            MiddleCheckInRewardData middleCheckInRewardData = ((MiddleCheckInRewardResponseData) data).getMiddleCheckInRewardData();
            if (middleCheckInRewardData != null) {
                listener.val$middleApiResListener.onSuccess(middleCheckInRewardData);
            }
        }
    }

    static final  void handleCheckInFailure(MiddleCheckInRewardModel$2 listener, int errorCode, String errorCodeMessage, JoinPoint joinPoint) {

        // The caller receives only the message text; the error code is not forwarded.
        listener.val$middleApiResListener.onFailure(errorCodeMessage);
    }

    // Rethrows a checked throwable from the around advice without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because the cast is to the type parameter, the thrown object leaves as it is, with no
        // wrapping in another exception.
        throw (T) thrown;
    }
}
