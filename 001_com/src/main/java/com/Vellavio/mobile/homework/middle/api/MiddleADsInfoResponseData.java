/*
 * Turns a raw JSON response string into a MiddleADsInfoResponseData holding a list of Ad objects
 * and an error code. The public parseRawData does no parsing itself. It builds a join point and
 * closure and hands them to SafeAspectJ's around advice, which reaches parseRawDataBody through
 * MiddleADsInfoResponseData$AjcClosure1. The static block fills in the join point description
 * once, before any parse can run.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.library.ad.Ad;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：广告位
 */
public class MiddleADsInfoResponseData extends YQZYApiResponseData {
    /**
     * Shared by every parseRawData call, and null until the static initializer runs.
     */
    private static JoinPoint.StaticPart parseRawDataJoinPointPart = null;

    /**
     * Starts as an empty list, so getInfos on a fresh instance returns an empty list rather than
     * null.
     */
    private List<Ad> infos = new ArrayList<>();

    static {
        initJoinPoints();
    }

    // Describes parseRawData() as the join point handed to SafeAspectJ.
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleADsInfoResponseData.java", MiddleADsInfoResponseData.class);
        parseRawDataJoinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "parseRawData",
                        "com.Vellavio.mobile.homework.middle.api.MiddleADsInfoResponseData", "java.lang.String", "rawData", "",
                        "com.Vellavio.mobile.homework.middle.api.MiddleADsInfoResponseData"), 19);
    }

    // Runs parseRawDataBody through SafeAspectJ's around advice.
    public static MiddleADsInfoResponseData parseRawData(String rawData) {
        try {
            // parseRawData is static, so the join point has no this or target, and rawData is its
            // only argument.
            JoinPoint joinPoint = Factory.makeJP(parseRawDataJoinPointPart, null, null, rawData);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {rawData, joinPoint};
            return (MiddleADsInfoResponseData) aspect.aroundJoinPoint(new MiddleADsInfoResponseData$AjcClosure1(state)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public List<Ad> getInfos() {
        return infos;
    }

    public void setInfos(List<Ad> infos) {
        this.infos = infos;
    }

    static final MiddleADsInfoResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
        // Input rejected by Utils.isStrValid yields null rather than an instance with an error
        // code, so callers need a null check.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddleADsInfoResponseData adsInfoResponseData = new MiddleADsInfoResponseData();
        try {
            // In this block, JSONException comes only from this constructor, on text that is not a
            // JSON object; the opt calls below do not throw it.
            JSONObject jsonObject = new JSONObject(rawData);
            JSONObject optJSONObject = jsonObject.optJSONObject("data");
            JSONArray items = optJSONObject.optJSONArray("items");
            List<Ad> ads = new ArrayList<>();
            adsInfoResponseData.setInfos(ads);
            // Error code 0 marks a parsed response and 2002 in the catch marks a JSON failure.
            // Both paths return the instance.
            adsInfoResponseData.setErrorCode(0);
        } catch (JSONException e) {
            adsInfoResponseData.setErrorCode(2002);
            e.printStackTrace();
        }

        return adsInfoResponseData;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
