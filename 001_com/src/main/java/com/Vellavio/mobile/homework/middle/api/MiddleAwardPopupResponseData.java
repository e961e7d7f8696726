/*
 * Decodes a raw response string into a response object that holds a MiddleAwardResultData.
 * parseRawData wraps the call in an AspectJ join point and hands a MiddleAwardPopupParseClosure to
 * the SafeAspectJ advice. The closure calls parseRawDataBody, which runs Gson and records error
 * code 0 or 2002. The join point's static part is created once when the class initialises.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleAwardResultData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleAwardPopupResponseData extends YQZYApiResponseData {
    /**
     * Assigned by initStaticParts from the static block, before parseRawData can read it.
     */
    private static JoinPoint.StaticPart parseRawDataStaticPart = null;
    /**
     * Left null if decoding throws.
     */
    private MiddleAwardResultData data;

    public MiddleAwardResultData getData() {
        return this.data;
    }

    public void setData(MiddleAwardResultData data) {
        this.data = data;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleAwardPopupResponseData.java", MiddleAwardPopupResponseData.class);
        parseRawDataStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleAwardPopupResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleAwardPopupResponseData"), 25);
    }

    static {
        initStaticParts();
    }

    // Parsing runs through the SafeAspectJ around advice; the closure calls parseRawDataBody.
    public static MiddleAwardPopupResponseData parseRawData(String rawData) {
        try {
            // Both this and target are null because parseRawData is static; rawData is the single
            // argument.
            JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
            // rawData must come first and joinPoint second, because the closure reads state[0] and
            // state[1] in that order.
            return (MiddleAwardPopupResponseData) SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleAwardPopupParseClosure(new Object[]{rawData, joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // rethrow never returns; it throws the caught throwable unchanged, even a checked one.
            throw rethrow(throwable);
        }
    }

    static final MiddleAwardPopupResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
        // Input that Utils.isStrValid rejects returns null, with no error code.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddleAwardPopupResponseData responseData = new MiddleAwardPopupResponseData();
        try {
            responseData.setData(GsonUtils.getGsson().fromJson(rawData, MiddleAwardResultData.class));
            responseData.setErrorCode(0);
        } catch (Exception e) {
            // Any decoding Exception sets 2002 and leaves data null.
            responseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return responseData;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
