/*
 * Parses a raw response string into a list of MiddleBannerInfo entries. It walks the JSON with
 * org.json and decodes each item with Gson. parseRawData routes the call through the SafeAspectJ
 * advice using a MiddleBannerInfoParseClosure, which invokes parseRawDataBody. The static join
 * point part is created during class initialisation and reused on every call.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleBannerInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiddleBannerInfoResponseData extends YQZYApiResponseData {
    /**
     * Set from the static block before any call to parseRawData uses it.
     */
    private static JoinPoint.StaticPart parseRawDataStaticPart = null;
    /**
     * Starts as an empty list, so after a JSONException getInfos still returns an empty list
     * rather than null.
     */
    private List<MiddleBannerInfo> infos = new ArrayList();

    public List<MiddleBannerInfo> getInfos() {
        return this.infos;
    }

    public void setInfos(List<MiddleBannerInfo> infos) {
        this.infos = infos;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleBannerInfoResponseData.java", MiddleBannerInfoResponseData.class);
        parseRawDataStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleBannerInfoResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleBannerInfoResponseData"), 20);
    }

    static {
        initStaticParts();
    }

    // Parsing runs through the SafeAspectJ around advice; the closure calls parseRawDataBody.
    public static MiddleBannerInfoResponseData parseRawData(String rawData) {
        try {
            // this and target are null for a static method; rawData is the only argument.
            JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
            // The order rawData, then joinPoint, matches the state indexes the closure reads.
            return (MiddleBannerInfoResponseData) SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleBannerInfoParseClosure(new Object[]{rawData, joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // rethrow always throws the caught throwable unchanged; the throw keyword only lets
            // this method end without a return.
            throw rethrow(throwable);
        }
    }

    static final MiddleBannerInfoResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
        // Input that Utils.isStrValid rejects gives null instead of a response object.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddleBannerInfoResponseData data = new MiddleBannerInfoResponseData();
        try {
            // Missing "data" or "items" is not an error. Example: {"data":{}} yields an empty list
            // with error code 0, and {"data":{"items":[{…},{…}]}} yields two entries.
            JSONObject dataObject = new JSONObject(rawData).optJSONObject("data");
            JSONArray itemArray = dataObject != null ? dataObject.optJSONArray("items") : null;
            List<MiddleBannerInfo> bannerInfos = new ArrayList<>();
            if (itemArray != null) {
                for (int i = 0; i < itemArray.length(); i++) {
                    // Each element is turned back into JSON text and decoded on its own, so the
                    // list keeps the array's order.
                    bannerInfos.add(GsonUtils.getGsson().fromJson(itemArray.optString(i), MiddleBannerInfo.class));
                }
            }
            data.setInfos(bannerInfos);
            data.setErrorCode(0);
        } catch (JSONException e) {
            data.setErrorCode(2002);
            e.printStackTrace();
        }
        return data;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
