/*
 * Parses the is-bound response into an object whose isBind comes from the JSON field
 * mobile_binded. The public parseRawData does no parsing itself. It wraps rawData in a JoinPoint
 * and a closure and hands both to the SafeAspectJ aspect, which reaches parseRawDataBody through
 * the closure. The static JoinPoint part is built once at class load and reused by every call.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回实体类
 */
public class MiddleUserIsBindedApiResponseData extends YQZYApiResponseData{

    /**
     * Set by initStaticParts from the static block below; this null initializer runs first because
     * it appears earlier in the class.
     */
    private static JoinPoint.StaticPart parseRawDataStaticPart = null;

    private Boolean isBind;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleUserIsBindedApiResponseData.java", MiddleUserIsBindedApiResponseData.class);
        parseRawDataStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "parseRawData",
                "com.Vellavio.mobile.homework.middle.api.MiddleUserIsBindedApiResponseData", "java.lang.String",
                "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleUserIsBindedApiResponseData"), 15);
    }

    // 通过 SafeAspectJ 切面执行 parseRawDataBody
    public static MiddleUserIsBindedApiResponseData parseRawData(String rawData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order must match the closure's casts: index 0 is rawData, index 1 is the JoinPoint.
            Object[] args = {rawData, joinPoint};
            return (MiddleUserIsBindedApiResponseData) aspect.aroundJoinPoint(new MiddleUserIsBindedApiResponseData$AjcClosure1(args)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Boolean getIsBind() {
        return isBind;
    }

    public void setIsBind(Boolean isBind) {
        this.isBind = isBind;
    }

    static final MiddleUserIsBindedApiResponseData parseRawDataBody(String rawData,JoinPoint joinPoint){
        // Input rejected by Utils.isStrValid yields null rather than a result with an error code,
        // so callers must check for null.
        if(!Utils.isStrValid(rawData)){
            return null;
        }
        MiddleUserIsBindedApiResponseData result = new MiddleUserIsBindedApiResponseData();
        try {
            JSONObject json = new JSONObject(rawData);
            // optBoolean gives false when mobile_binded is missing or can't be read as a boolean,
            // so a missing field reads as not bound; a malformed body instead sets error code
            // 2002.
            result.setIsBind(json.optBoolean("mobile_binded"));
            result.setErrorCode(0);
        } catch (JSONException e) {
            result.setErrorCode(2002);
            e.printStackTrace();
        }
        return result;
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
