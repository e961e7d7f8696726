/*
 * Parses a raw response whose top-level "data" array carries the payload, and keeps only the first
 * element as a MiddleClassmatesLearnList. parseRawData sends the call through SafeAspectJ's around
 * handling with a closure that runs parseRawDataBody. The join point's static part is prepared
 * once, at class load. Errors inside the parse become error code 2002 instead of an exception.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleClassmatesLearnList;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

public class MiddleClassmatesLearnResponseData extends YQZYApiResponseData {

    private MiddleClassmatesLearnList data;

    public MiddleClassmatesLearnList getData() {
        return data;
    }

    public void setData(MiddleClassmatesLearnList data) {
        this.data = data;
    }

    // Body of parseRawData, invoked through the aspect's closure
    static final MiddleClassmatesLearnResponseData parseRawDataBody(String rawData, JoinPoint jp) {
        // Input that Utils.isStrValid rejects returns null, not an error-coded object.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        MiddleClassmatesLearnResponseData responseData = new MiddleClassmatesLearnResponseData();
        try {
            JSONObject object = new JSONObject(rawData);
            // optJSONArray gives null when "data" is missing or is not an array. The length call
            // then throws and lands in the catch, which sets code 2002.
            JSONArray array = object.optJSONArray("data");
            // An empty array leaves data null but still reports code 0. For example, {"data":[]}
            // yields a success object with no payload.
            if (array.length() > 0) {
                // optString(0) yields the first element's JSON text, which Gson then maps. Any
                // later elements are ignored.
                responseData.setData(GsonUtils.getGsson().fromJson(array.optString(0), MiddleClassmatesLearnList.class));
            }
            responseData.setErrorCode(0);
        } catch (Exception e) {
            // The same object is still returned, so callers must check the error code before
            // reading data.
            responseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return responseData;
    }

    private static JoinPoint.StaticPart parseRawDataJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleClassmatesLearnResponseData.java",
                MiddleClassmatesLearnResponseData.class);
        parseRawDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "parseRawData",
                        "com.Vellavio.mobile.homework.middle.api.MiddleClassmatesLearnResponseData", "java.lang.String", "rawData", "",
                        "com.Vellavio.mobile.homework.middle.api.MiddleClassmatesLearnResponseData"), 29);
    }

    static {
        // Runs once on class load, so parseRawDataJoinPoint is set before parseRawData builds a
        // join point from it.
        initJoinPoints();
    }

    static public MiddleClassmatesLearnResponseData parseRawData(String rawData) {
        try {
            return (MiddleClassmatesLearnResponseData) SafeAspectJ.aspectOf().aroundJoinPoint(
                    new MiddleClassmatesLearnResponseData$AjcClosure1(new Object[] { rawData,
                            Factory.makeJP(parseRawDataJoinPoint, null, null, rawData) }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without a throws clause. The
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
