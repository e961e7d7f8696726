/*
 * Parses the verification-confirm response by mapping the whole body with Gson into a
 * MiddleMessageResultData. parseRawData builds a JoinPoint from the static part made at class load
 * and wraps it with rawData in a closure. It passes the closure to the SafeAspectJ aspect, which
 * runs parseRawDataBody. Any Throwable from that path is rethrown as is.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleMessageResultData;
import com.google.gson.Gson;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 验证确认（验证绑定账号）接口
 */
public class MiddleVerifyConfirmNumApiResponseData extends YQZYApiResponseData{

    /**
     * Filled by initStaticParts from the static block; the null initializer comes first in the
     * class, so it does not overwrite the built value.
     */
    private static JoinPoint.StaticPart parseRawDataStaticPart = null;

    private MiddleMessageResultData messageResult ;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleVerifyConfirmNumApiResponseData.java",
                MiddleVerifyConfirmNumApiResponseData.class);
        parseRawDataStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "parseRawData",
                "com.Vellavio.mobile.homework.middle.api.MiddleVerifyConfirmNumApiResponseData", "java.lang.String",
                "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleVerifyConfirmNumApiResponseData"), 17);
    }

    // 通过 SafeAspectJ 切面执行 parseRawDataBody
    public static MiddleVerifyConfirmNumApiResponseData parseRawData(String rawData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Index 0 must be rawData and index 1 the JoinPoint to match the closure's casts.
            Object[] args = {rawData, joinPoint};
            return (MiddleVerifyConfirmNumApiResponseData) aspect.aroundJoinPoint(new MiddleVerifyConfirmNumApiResponseData$AjcClosure1(args)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public MiddleMessageResultData getMessageResult() {
        return messageResult;
    }

    public void setMessageResult(MiddleMessageResultData messageResult) {
        this.messageResult = messageResult;
    }


    static final MiddleVerifyConfirmNumApiResponseData parseRawDataBody(String rawData,JoinPoint joinPoint){
        // Rejected input returns null rather than a result with an error code.
        if(!Utils.isStrValid(rawData)){
            return null;
        }
        MiddleVerifyConfirmNumApiResponseData result = new MiddleVerifyConfirmNumApiResponseData();
        try {
            Gson gson = GsonUtils.getGsson();
            // The entire body is mapped, not a nested data field, so MiddleMessageResultData must
            // mirror the top-level JSON.
            MiddleMessageResultData data = gson.fromJson(rawData,MiddleMessageResultData.class);
            result.setMessageResult(data);
            result.setErrorCode(0);
        } catch (Exception e) {
            result.setErrorCode(2002);
            e.printStackTrace();
        }
        return result;
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets any Throwable, including checked ones, leave unchanged; the return
        // type exists only so the caller can write throw.
        throw (T) thrown;
    }
}
