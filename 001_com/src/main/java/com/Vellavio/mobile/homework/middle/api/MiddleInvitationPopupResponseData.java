/*
 * Parses the invitation popup response. parseRawData gives the SafeAspectJ aspect a closure that
 * calls parseRawDataBody. The body converts the whole response string with Gson into a
 * MiddleInvitationResultData. It stores that object on a new instance with error code 0, or with
 * 2002 when any exception occurs. The static initializer creates the join-point descriptor before
 * the first parse.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleInvitationResultData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleInvitationPopupResponseData extends YQZYApiResponseData {
    /**
     * Set once by initJoinPoint while the class initializes; makeJP needs it on every parseRawData
     * call.
     */
    private static JoinPoint.StaticPart parseJoinPoint = null;
    private MiddleInvitationResultData invitationResult;

    public static MiddleInvitationPopupResponseData parseRawData(String data) {
        // runs parseRawDataBody through the SafeAspectJ around advice
        try {
            // Null this and target because parseRawData is static; data is the only recorded
            // argument.
            JoinPoint joinPoint = Factory.makeJP(parseJoinPoint, null, null, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Must keep the string first and the join point second to match the closure's casts.
            Object[] args = {data, joinPoint};
            return (MiddleInvitationPopupResponseData) aspect.aroundJoinPoint(new MiddleInvitationPopupResponseData$AjcClosure1(args)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Whatever the aspect or body throws reaches the caller unwrapped.
            throw rethrow(throwable);
        }
    }

    public MiddleInvitationResultData getData() {
        return this.invitationResult;
    }

    public void setData(MiddleInvitationResultData invitationResult) {
        this.invitationResult = invitationResult;
    }

    static final MiddleInvitationPopupResponseData parseRawDataBody(String data, JoinPoint joinPoint) {
        // Rejected input returns null instead of an instance carrying an error code.
        if (!Utils.isStrValid(data)) {
            return null;
        }
        MiddleInvitationPopupResponseData popupResponseData = new MiddleInvitationPopupResponseData();
        try {
            // The entire body maps onto MiddleInvitationResultData; no wrapper field is unpacked
            // first.
            popupResponseData.setData(GsonUtils.getGsson().fromJson(data, MiddleInvitationResultData.class));
            popupResponseData.setErrorCode(0);
        } catch (Exception e) {
            // Catching Exception covers Gson syntax errors as well as other runtime failures in
            // the step above.
            popupResponseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return popupResponseData;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MiddleInvitationPopupResponseData.java", MiddleInvitationPopupResponseData.class);
        parseJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleInvitationPopupResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleInvitationPopupResponseData"), 24);
    }

    /**
     * Throws the Throwable as it is; the RuntimeException return type exists only so callers can
     * use throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
