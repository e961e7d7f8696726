/*
 * Parses the learn page response. parseRawData gives the SafeAspectJ aspect a closure whose run
 * calls parseRawDataBody. The body converts the whole response string with Gson into a
 * MiddleLearnPageData and stores it on a new instance. That instance carries error code 0, or 2002
 * for any exception. The static initializer creates the join-point descriptor before the first
 * parse.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleLearnPageData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleLearnPageApiResponseData extends YQZYApiResponseData {
    /**
     * Set once by initJoinPoint during class initialization; makeJP reads it on each call.
     */
    private static JoinPoint.StaticPart parseJoinPoint = null;
    private MiddleLearnPageData learnPageData;

    public static MiddleLearnPageApiResponseData parseRawData(String data) {
        // runs parseRawDataBody through the SafeAspectJ around advice
        try {
            // Null this and target because parseRawData is static; data is the recorded argument.
            JoinPoint joinPoint = Factory.makeJP(parseJoinPoint, null, null, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {data, joinPoint};
            return (MiddleLearnPageApiResponseData) aspect.aroundJoinPoint(new MiddleLearnPageApiResponseData$AjcClosure1(args)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Passes anything thrown by the aspect or the body to the caller unwrapped.
            throw rethrow(throwable);
        }
    }

    public MiddleLearnPageData getmMiddleLearnPageData() {
        return this.learnPageData;
    }

    public void setmMiddleLearnPageData(MiddleLearnPageData middleLearnPageData) {
        this.learnPageData = middleLearnPageData;
    }

    static final MiddleLearnPageApiResponseData parseRawDataBody(String data, JoinPoint joinPoint) {
        // Rejected input returns null, not an instance with an error code.
        if (!Utils.isStrValid(data)) {
            return null;
        }
        MiddleLearnPageApiResponseData middleLearnPageApiResponseData = new MiddleLearnPageApiResponseData();
        try {
            // The entire body maps onto MiddleLearnPageData; no wrapper field is unpacked first.
            middleLearnPageApiResponseData.setmMiddleLearnPageData(GsonUtils.getGsson().fromJson(data, MiddleLearnPageData.class));
            middleLearnPageApiResponseData.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            middleLearnPageApiResponseData.setErrorCode(2002);
        }
        return middleLearnPageApiResponseData;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MiddleLearnPageApiResponseData.java", MiddleLearnPageApiResponseData.class);
        parseJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleLearnPageApiResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleLearnPageApiResponseData"), 17);
    }

    /**
     * Throws the Throwable as it is; the RuntimeException return type only lets callers use throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
