/*
 * Decodes a raw response string into a response object that holds a MiddleCheckInRewardData built
 * with Gson. parseRawData builds a join point for itself and passes a
 * MiddleCheckInRewardParseClosure to the SafeAspectJ around advice. When the advice proceeds, the
 * closure calls parseRawDataBody, which decodes the string and sets the error code. The join
 * point's static part is created once, during class initialisation.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleCheckInRewardResponseData extends YQZYApiResponseData {
    /**
     * Assigned by initStaticParts from the static block; parseRawData depends on it already being
     * set.
     */
    private static JoinPoint.StaticPart parseRawDataStaticPart = null;
    /**
     * Remains null if Gson decoding throws.
     */
    private MiddleCheckInRewardData middleCheckInRewardData;

    public MiddleCheckInRewardData getMiddleCheckInRewardData() {
        return this.middleCheckInRewardData;
    }

    public void setMiddleCheckInRewardData(MiddleCheckInRewardData middleCheckInRewardData) {
        this.middleCheckInRewardData = middleCheckInRewardData;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleCheckInRewardResponseData.java", MiddleCheckInRewardResponseData.class);
        parseRawDataStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleCheckInRewardResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleCheckInRewardResponseData"), 21);
    }

    static {
        initStaticParts();
    }

    // Parsing runs through the SafeAspectJ around advice; the closure calls parseRawDataBody.
    public static MiddleCheckInRewardResponseData parseRawData(String rawData) {
        try {
            // Both this and target are null for a static method; rawData is the only argument.
            JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
            // The array order, rawData then joinPoint, must match the indexes that
            // MiddleCheckInRewardParseClosure casts from state.
            return (MiddleCheckInRewardResponseData) SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleCheckInRewardParseClosure(new Object[]{rawData, joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // rethrow always throws the caught throwable as it is, even a checked one; the throw
            // keyword only lets this method end without a return.
            throw rethrow(throwable);
        }
    }

    static final MiddleCheckInRewardResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
        // Input that Utils.isStrValid rejects yields null, not an object with an error code.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddleCheckInRewardResponseData middleCheckInRewardResponseData = new MiddleCheckInRewardResponseData();
        try {
            middleCheckInRewardResponseData.setMiddleCheckInRewardData(GsonUtils.getGsson().fromJson(rawData, MiddleCheckInRewardData.class));
            // Set only after decoding succeeds, so code 0 always means the payload was decoded.
            middleCheckInRewardResponseData.setErrorCode(0);
        } catch (Exception e) {
            // Any Exception from decoding sets 2002 and leaves the reward data null.
            middleCheckInRewardResponseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return middleCheckInRewardResponseData;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
