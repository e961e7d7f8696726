/*
 * Parses a homework-info response whose payload sits under a top-level "data" member into a
 * MiddleHomeworkInfo bean. parseRawData routes the call through SafeAspectJ's around advice with a
 * join point built from the static part prepared at class load, and the closure runs
 * parseRawDataBody. That body first unwraps "data" with org.json, then hands only that inner text
 * to Gson.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class MiddleHomeworkInfoResponseData extends YQZYApiResponseData {
    private static JoinPoint.StaticPart parseRawDataStaticPart=null;
    private MiddleHomeworkInfo homeworkInfo;

    static{initStaticParts();}
    /**
     * Runs parseRawDataBody through SafeAspectJ's around advice via the closure. The static
     * initializer sets parseRawDataStaticPart before any call can reach this line.
     */
    public static MiddleHomeworkInfoResponseData parseRawData(String rawData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {rawData, joinPoint};
            // The cast holds because the closure returns parseRawDataBody's result; the args
            // order, rawData then join point, must match the closure's state indexes.
            return (MiddleHomeworkInfoResponseData)aspect.aroundJoinPoint(new MiddleHomeworkInfoResponseData$AjcClosure1(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public MiddleHomeworkInfo getHomeworkInfoData() {
        return homeworkInfo;
    }

    public void setData(MiddleHomeworkInfo homeworkInfo) {
        this.homeworkInfo = homeworkInfo;
    }

    private static void initStaticParts(){
        Factory factory=new Factory("MiddleHomeworkInfoResponseData.java", MiddleHomeworkInfoResponseData.class);
        parseRawDataStaticPart=factory.makeSJP("method-execution", factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleHomeworkInfoResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleHomeworkInfoResponseData"), 19);
    }

    /**
     * Returns null when Utils.isStrValid rejects rawData; otherwise it returns an object with code
     * 0 after a parse, or code 2002 when the outer text is not a JSON object.
     */
    static final MiddleHomeworkInfoResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddleHomeworkInfoResponseData data = new MiddleHomeworkInfoResponseData();
        try {
            // optString returns the "data" member as JSON text when it is an object, or an empty
            // string when it is absent; for {"data":{...}} Gson sees just the inner {...}.
            String infoJson = new JSONObject(rawData).optString("data");
            data.setData(GsonUtils.getGsson().fromJson(infoJson, MiddleHomeworkInfo.class));
            data.setErrorCode(0);
        } catch (JSONException e) {
            data.setErrorCode(2002);
            e.printStackTrace();
        }
        return data;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
