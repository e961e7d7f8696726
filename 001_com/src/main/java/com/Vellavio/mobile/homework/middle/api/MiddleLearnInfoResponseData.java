/*
 * Parses the learn info response. parseRawData hands the SafeAspectJ aspect a closure that calls
 * parseRawDataBody. The body reads the "data" field of the JSON object and converts it with Gson
 * into a MiddleLearnHeaderInfo. The result carries error code 0, or 2002 when the outer JSON or
 * the Gson step fails. The static initializer builds the join-point descriptor before any parse.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleLearnHeaderInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import com.google.gson.JsonSyntaxException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class MiddleLearnInfoResponseData extends YQZYApiResponseData {
    /**
     * Set once during class initialization and passed to makeJP by each parseRawData call.
     */
    private static JoinPoint.StaticPart parseJoinPoint = null;
    private MiddleLearnHeaderInfo learnHeaderInfo;

    public static MiddleLearnInfoResponseData parseRawData(String data) {
        // runs parseRawDataBody through the SafeAspectJ around advice
        try {
            // Null this and target because the parsed method is static.
            JoinPoint joinPoint = Factory.makeJP(parseJoinPoint, null, null, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {data, joinPoint};
            return (MiddleLearnInfoResponseData) aspect.aroundJoinPoint(new MiddleLearnInfoResponseData$AjcClosure1(args)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect or the body, including exceptions the catch below does
            // not name, is rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    public MiddleLearnHeaderInfo getLearnHearData() {
        return this.learnHeaderInfo;
    }

    public void setTabData(MiddleLearnHeaderInfo learnHeaderInfo) {
        this.learnHeaderInfo = learnHeaderInfo;
    }

    static final MiddleLearnInfoResponseData parseRawDataBody(String data, JoinPoint joinPoint) {
        // Rejected input returns null rather than an instance with an error code.
        if (!Utils.isStrValid(data)) {
            return null;
        }
        MiddleLearnInfoResponseData responseData = new MiddleLearnInfoResponseData();
        try {
            // optString yields "" when "data" is absent, so a missing field does not raise
            // JSONException here.
            String dataInfo = new JSONObject(data).optString("data");
            // The setter is named setTabData, but it stores the value that getLearnHearData
            // returns.
            responseData.setTabData(GsonUtils.getGsson().fromJson(dataInfo, MiddleLearnHeaderInfo.class));
            responseData.setErrorCode(0);
        } catch (JSONException | JsonSyntaxException e) {
            // JSONException from the outer object and JsonSyntaxException from the Gson step
            // both set the error code.
            responseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return responseData;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MiddleLearnInfoResponseData.java", MiddleLearnInfoResponseData.class);
        parseJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleLearnInfoResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleLearnInfoResponseData"), 20);
    }

    /**
     * Throws the Throwable unchanged; the RuntimeException return type lets the call site write
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
