/*
 * Parses the user info response. parseRawData hands the SafeAspectJ aspect a closure, and the
 * closure calls parseRawDataBody. The body logs the raw text, converts the whole string with Gson
 * into a UserInfo and stores the raw string on it as well. The result carries error code 0, or
 * 2002 for any exception. The static initializer creates both the join-point descriptor and the
 * logger.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleInfoApiResponseData extends YQZYApiResponseData {
    private static JoinPoint.StaticPart parseJoinPoint = null;
    /**
     * Created in the static block after initJoinPoint; class initialization finishes before any
     * static method runs, so parseRawDataBody always finds it set.
     */
    private static YrLogger logger;
    private UserInfo userInfo;

    public static MiddleInfoApiResponseData parseRawData(String data) {
        // runs parseRawDataBody through the SafeAspectJ around advice
        try {
            // Null this and target because the parsed method is static.
            JoinPoint joinPoint = Factory.makeJP(parseJoinPoint, null, null, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {data, joinPoint};
            return (MiddleInfoApiResponseData) aspect.aroundJoinPoint(new MiddleInfoApiResponseData$AjcClosure1(args)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Passes any Throwable from the aspect or the body through unchanged.
            throw rethrow(throwable);
        }
    }

    public UserInfo getInfoItem() {
        return this.userInfo;
    }

    public void setInfoItem(UserInfo mMyInfoItem) {
        this.userInfo = mMyInfoItem;
    }

    static final MiddleInfoApiResponseData parseRawDataBody(String data, JoinPoint joinPoint) {
        // Logs before the validity check, so rejected input is logged too.
        logger.i(data);
        if (!Utils.isStrValid(data)) {
            return null;
        }
        // Built only after the input passes the check; rejected input returns null above.
        MiddleInfoApiResponseData myInfoApiResponseData = new MiddleInfoApiResponseData();
        try {
            // The whole body maps onto UserInfo; no nested "data" field is read first.
            UserInfo myInfoItem = GsonUtils.getGsson().fromJson(data, UserInfo.class);
            // Keeps the unparsed text alongside the parsed fields on the same UserInfo.
            myInfoItem.setRawData(data);
            myInfoApiResponseData.setInfoItem(myInfoItem);
            myInfoApiResponseData.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            myInfoApiResponseData.setErrorCode(2002);
        }
        return myInfoApiResponseData;
    }

    static {
        initJoinPoint();
        logger = new YrLogger("MyInfoApiResponseData");
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MiddleInfoApiResponseData.java", MiddleInfoApiResponseData.class);
        parseJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleInfoApiResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleInfoApiResponseData"), 16);
    }

    /**
     * Throws the Throwable unchanged; the RuntimeException return type lets the caller write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
