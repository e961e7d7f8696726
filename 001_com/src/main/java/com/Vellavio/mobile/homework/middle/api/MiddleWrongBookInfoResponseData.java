/*
 * Parses the wrong-book response. The body is read as a JSONObject, and its data field is taken as
 * text and mapped with Gson into a MiddleWrongBookInfo. parseRawData does not parse directly: it
 * wraps rawData and a JoinPoint built from the class-load static part in a closure. The
 * SafeAspectJ aspect then reaches parseRawDataBody through that closure.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleWrongBookInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class MiddleWrongBookInfoResponseData extends YQZYApiResponseData {

    /**
     * Set in initStaticParts via the static block, after this null initializer has already run.
     */
    private static JoinPoint.StaticPart parseRawDataStaticPart = null;

    private MiddleWrongBookInfo wrongBookInfo;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleWrongBookInfoResponseData.java", MiddleWrongBookInfoResponseData.class);
        parseRawDataStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "parseRawData",
                "com.Vellavio.mobile.homework.middle.api.MiddleWrongBookInfoResponseData", "java.lang.String",
                "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleWrongBookInfoResponseData"), 20);
    }

    // 通过 SafeAspectJ 切面执行 parseRawDataBody
    public static MiddleWrongBookInfoResponseData parseRawData(String rawData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Element order must match the closure's casts: rawData first, then the JoinPoint.
            Object[] args = {rawData, joinPoint};
            return (MiddleWrongBookInfoResponseData) aspect.aroundJoinPoint(new MiddleWrongBookInfoResponseData$AjcClosure1(args)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public MiddleWrongBookInfo getData() {
        return wrongBookInfo;
    }

    /**
     * setTabData and getData both use the single field wrongBookInfo despite their different
     * names.
     */
    public void setTabData(MiddleWrongBookInfo tabData) {
        this.wrongBookInfo = tabData;
    }

    static final MiddleWrongBookInfoResponseData parseRawDataBody(String rawData, JoinPoint joinPoint){
        // Rejected input returns null, so callers must handle null as well as a nonzero error
        // code.
        if(!Utils.isStrValid(rawData)){
            return null;
        }
        MiddleWrongBookInfoResponseData result = new MiddleWrongBookInfoResponseData();
        try {
            JSONObject json = new JSONObject(rawData);
            // The data value is read back as JSON text and parsed a second time; a missing data
            // key gives an empty string, not an exception.
            String rawDataStr = json.optString("data");
            result.setTabData(GsonUtils.getGsson().fromJson(rawDataStr, MiddleWrongBookInfo.class));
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
