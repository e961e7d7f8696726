/*
 * Converts a raw response into a MiddleCurrentLearnList, taken from the first element of the
 * top-level "data" array. The public parseRawData wraps the string and a join point in a closure
 * for SafeAspectJ's around handling, and that closure calls parseRawDataBody. The join point's
 * static part is built once when the class loads. Errors inside the parse are reported as error
 * code 2002, not thrown.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleCurrentLearnList;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

public class MiddleCurrentLearnResponseData extends YQZYApiResponseData {

    private MiddleCurrentLearnList data;

    public MiddleCurrentLearnList getData() {
        return data;
    }

    public void setData(MiddleCurrentLearnList data) {
        this.data = data;
    }

    // Body of parseRawData, invoked through the aspect's closure
    static final MiddleCurrentLearnResponseData parseRawDataBody(String rawData, JoinPoint jp) {
        // Rejected input ends here with null, so callers must handle a null result as well as
        // error codes.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        MiddleCurrentLearnResponseData responseData = new MiddleCurrentLearnResponseData();
        try {
            JSONObject object = new JSONObject(rawData);
            // A missing or non-array "data" gives null here. The length call below then throws
            // into the catch, setting 2002.
            JSONArray array = object.optJSONArray("data");
            // With zero elements data stays null and the code is still 0. For example, {"data":[]}
            // is a success with no payload.
            if (array.length() > 0) {
                // Only element 0 is read; its JSON text from optString is what Gson maps.
                responseData.setData(GsonUtils.getGsson().fromJson(array.optString(0), MiddleCurrentLearnList.class));
            }
            responseData.setErrorCode(0);
        } catch (Exception e) {
            // The partly filled object is returned below rather than null.
            responseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return responseData;
    }

    private static JoinPoint.StaticPart parseRawDataJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleCurrentLearnResponseData.java",
                MiddleCurrentLearnResponseData.class);
        parseRawDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "parseRawData",
                        "com.Vellavio.mobile.homework.middle.api.MiddleCurrentLearnResponseData", "java.lang.String", "rawData", "",
                        "com.Vellavio.mobile.homework.middle.api.MiddleCurrentLearnResponseData"), 31);
    }

    static {
        // Executes once at class load, guaranteeing parseRawDataJoinPoint exists before
        // parseRawData uses it.
        initJoinPoints();
    }

    static public MiddleCurrentLearnResponseData parseRawData(String rawData) {
        try {
            return (MiddleCurrentLearnResponseData) SafeAspectJ.aspectOf().aroundJoinPoint(
                    new MiddleCurrentLearnResponseData$AjcClosure1(new Object[] { rawData,
                            Factory.makeJP(parseRawDataJoinPoint, null, null, rawData) }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so any throwable passes through. The
        // RuntimeException return type lets the caller write throw rethrow(...).
        throw (T) thrown;
    }
}
