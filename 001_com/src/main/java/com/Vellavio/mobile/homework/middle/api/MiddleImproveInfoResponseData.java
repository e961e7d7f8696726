/*
 * Parses the improve-info response. parseRawData routes the call through the SafeAspectJ aspect
 * with a closure that calls parseRawDataBody. The body reads the "ad_infos" field of the JSON
 * object and converts it with Gson into a single MiddleAdInfo. The result carries error code 0 on
 * success and 2002 when the outer JSON can't be read. The static initializer builds the join-point
 * descriptor before any call.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleAdInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class MiddleImproveInfoResponseData extends YQZYApiResponseData {
    /**
     * Set once during class initialization; every parseRawData call passes it to makeJP.
     */
    private static JoinPoint.StaticPart parseJoinPoint = null;
    private MiddleAdInfo adInfo;

    public static MiddleImproveInfoResponseData parseRawData(String data) {
        // runs parseRawDataBody through the SafeAspectJ around advice
        try {
            // Null this and target because parseRawData is static; data is the recorded argument.
            JoinPoint joinPoint = Factory.makeJP(parseJoinPoint, null, null, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {data, joinPoint};
            return (MiddleImproveInfoResponseData) aspect.aroundJoinPoint(new MiddleImproveInfoResponseData$AjcClosure1(args)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Rethrows whatever came out of the aspect or the body without wrapping it.
            throw rethrow(throwable);
        }
    }

    public MiddleAdInfo getADInfoData() {
        return this.adInfo;
    }

    public void setData(MiddleAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    static final MiddleImproveInfoResponseData parseRawDataBody(String data, JoinPoint joinPoint) {
        // Rejected input yields null, not an instance with an error code.
        if (!Utils.isStrValid(data)) {
            return null;
        }
        MiddleImproveInfoResponseData responseData = new MiddleImproveInfoResponseData();
        try {
            // optString gives "" when "ad_infos" is absent, so a missing field does not throw
            // here.
            String ad_infos = new JSONObject(data).optString("ad_infos");
            // Only JSONException is caught below, so a Gson syntax error in the "ad_infos" text
            // leaves this method and reaches the caller through rethrow.
            responseData.setData(GsonUtils.getGsson().fromJson(ad_infos, MiddleAdInfo.class));
            responseData.setErrorCode(0);
        } catch (JSONException e) {
            responseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return responseData;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MiddleImproveInfoResponseData.java", MiddleImproveInfoResponseData.class);
        parseJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleImproveInfoResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleImproveInfoResponseData"), 19);
    }

    /**
     * Throws the Throwable unchanged; the RuntimeException return type only lets the call site use
     * a throw statement.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
