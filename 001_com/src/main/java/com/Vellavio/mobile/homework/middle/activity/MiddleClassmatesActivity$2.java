/*
 * Receives the classmates request result and pushes it into the activity's list and error view.
 * Both callbacks take the same path: they build a join point from a static part made once in the
 * static initializer, capture the arguments in a closure and pass it to SafeAspectJ's around
 * advice, whose proceeding runs onApiErrorAdvice or onApiCompletedAdvice. Errors go straight to
 * updateLoadState with error state 3. Completed responses are checked for type and for a null or
 * empty student list before the adapter is refreshed.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.middle.api.MiddleGetClassMatesApiResponseData;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.sybelio.network.api.ApiResponseData;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleClassmatesActivity$2 implements YQZYApiListener {
    private static JoinPoint.StaticPart onApiErrorJoinPoint;

    private static JoinPoint.StaticPart onApiCompletedJoinPoint;
    /**
     * Activity whose studentList, adapter and updateLoadState the advice methods use; set by the
     * constructor that requestClassmates calls.
     */
    final MiddleClassmatesActivity activity;

    static {
        MiddleClassmatesActivity$2.initJoinPoints();
    }

    MiddleClassmatesActivity$2(final MiddleClassmatesActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        final Factory factory = new Factory("MiddleClassmatesActivity.java", MiddleClassmatesActivity$2.class);
        MiddleClassmatesActivity$2.onApiErrorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.activity.MiddleClassmatesActivity$2", "int:java.lang.String", "errorCode:errorCodeMessage", "", "void"), 109);
        MiddleClassmatesActivity$2.onApiCompletedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiCompleted", "com.Vellavio.mobile.homework.middle.activity.MiddleClassmatesActivity$2", "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 115);
    }

    @Override
    public void onApiCompleted(final ApiResponseData data) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(MiddleClassmatesActivity$2.onApiCompletedJoinPoint, this, this, data);
            final SafeAspectJ instance = SafeAspectJ.aspectOf();
            final MiddleClassmatesActivity$2$AjcClosure3 before = new MiddleClassmatesActivity$2$AjcClosure3(new Object[] { this, data, joinPoint });
            final ProceedingJoinPoint linkClosureAndJoinPoint = before.linkClosureAndJoinPoint(69648);
            instance.aroundJoinPoint(linkClosureAndJoinPoint);
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onApiError(final int errorCode, final String errorCodeMessage) {
        try {
            // The int is boxed with Conversions.intObject because the join point arguments and the
            // closure state are Object arrays.
            final JoinPoint joinPoint = Factory.makeJP(MiddleClassmatesActivity$2.onApiErrorJoinPoint, this, this, Conversions.intObject(errorCode), errorCodeMessage);
            final SafeAspectJ instance = SafeAspectJ.aspectOf();
            final MiddleClassmatesActivity$2$AjcClosure1 before = new MiddleClassmatesActivity$2$AjcClosure1(new Object[] { this, Conversions.intObject(errorCode), errorCodeMessage, joinPoint });
            final ProceedingJoinPoint linkClosureAndJoinPoint = before.linkClosureAndJoinPoint(69648);
            instance.aroundJoinPoint(linkClosureAndJoinPoint);
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onApiErrorAdvice(final MiddleClassmatesActivity$2 listener, final int errorCode, final String errorCodeMessage, final JoinPoint joinPoint) {
        // Error state 3 matches no case in updateLoadState's switch, so the view is left on
        // show(3, errorCodeMessage); errorCode itself is not used.
        listener.activity.updateLoadState(false, errorCodeMessage, 3);
    }

    static final void onApiCompletedAdvice(final MiddleClassmatesActivity$2 listener, final ApiResponseData apiResponseData, final JoinPoint joinPoint) {
        // Responses of any other type are ignored, leaving the list and the error view unchanged.
        if (apiResponseData instanceof MiddleGetClassMatesApiResponseData) {
            final MiddleGetClassMatesApiResponseData middleGetClassMatesApiResponseData = (MiddleGetClassMatesApiResponseData)apiResponseData;
            // The field is overwritten before the checks, so a null list from the response also
            // clears any earlier list.
            listener.activity.studentList = middleGetClassMatesApiResponseData.getStudentInfoList();
            if (listener.activity.studentList != null) {
                // An empty list counts as a failure with error state 2, so updateLoadState calls
                // show(3, text) and then show(2).
                if (listener.activity.studentList.size() == 0) {
                    listener.activity.updateLoadState(false, "\u6570\u636e\u4e3a\u7a7a!", 2);
                }
                else {
                    // Hides the error view before handing the list to the adapter; here the list
                    // is non-null and has at least one entry.
                    listener.activity.updateLoadState(true, "", -1);
                    listener.activity.adapter.setNewData(listener.activity.studentList);
                }
            }
            else {
                listener.activity.updateLoadState(false, "\u83b7\u53d6\u4fe1\u606f\u5931\u8d25!", 2);
            }
        }
    }

    /**
     * Rethrows the Throwable unchecked through a generic cast so checked exceptions pass out of
     * the callbacks unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
