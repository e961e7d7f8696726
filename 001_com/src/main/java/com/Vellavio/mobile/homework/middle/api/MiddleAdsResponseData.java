/*
 * Parses a raw JSON response into two lists of MiddleBannerInfo plus an error code: one list from
 * the banners array and one from the adsentences array, both under the data key. The public
 * parseRawData builds a join point and closure and passes them to SafeAspectJ's around advice. The
 * advice reaches parseRawDataBody through MiddleAdsResponseData$AjcClosure1. The static
 * initializer prepares the join point description once, before any parse.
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

/**
 * Description：广告位以及运营位信息数据结构
 */
public class MiddleAdsResponseData extends YQZYApiResponseData {
    /**
     * Built once in the static initializer and shared by every parse call.
     */
    private static JoinPoint.StaticPart parseRawDataJoinPointPart = null;
    /**
     * Both lists start empty, so the getters on a fresh or failed instance return empty lists
     * unless a setter has stored null.
     */
    private List<MiddleBannerInfo> banners = new ArrayList<MiddleBannerInfo>();
    private List<MiddleBannerInfo> ads = new ArrayList<MiddleBannerInfo>();

    static {
        initJoinPoints();
    }

    // Describes parseRawData() as the join point handed to SafeAspectJ.
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleAdsResponseData.java", MiddleAdsResponseData.class);
        parseRawDataJoinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "parseRawData",
                        "com.Vellavio.mobile.homework.middle.api.MiddleAdsResponseData", "java.lang.String", "rawData", "",
                        "com.Vellavio.mobile.homework.middle.api.MiddleAdsResponseData"), 21);
    }

    // Runs parseRawDataBody through SafeAspectJ's around advice.
    public static MiddleAdsResponseData parseRawData(String rawData) {
        try {
            // A static method has no this or target, so rawData is the sole argument.
            JoinPoint joinPoint = Factory.makeJP(parseRawDataJoinPointPart, null, null, rawData);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {rawData, joinPoint};
            return (MiddleAdsResponseData) aspect.aroundJoinPoint(new MiddleAdsResponseData$AjcClosure1(state)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public List<MiddleBannerInfo> getAds() {
        return ads;
    }

    public List<MiddleBannerInfo> getBanners() {
        return banners;
    }

    public void setAds(List<MiddleBannerInfo> ads) {
        this.ads = ads;
    }

    public void setBanners(List<MiddleBannerInfo> banners) {
        this.banners = banners;
    }

    static final MiddleAdsResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
        // Input rejected by Utils.isStrValid yields null, not an instance with an error code.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddleAdsResponseData adsResponseData = new MiddleAdsResponseData();
        try {
            // Only this constructor can throw JSONException here, since the opt calls below do not
            // throw it. A failure therefore leaves both lists in their initial empty state.
            JSONObject jsonObject = new JSONObject(rawData);
            JSONObject data = jsonObject.optJSONObject("data");
            JSONArray banners = data.optJSONArray("banners");
            List<MiddleBannerInfo> bannerinfos = new ArrayList<>();
            // A missing or non-array banners key leaves bannerinfos empty rather than failing.
            if (banners != null) {
                for (int i = 0; i < banners.length(); i++) {
                    // optString turns each element back into its JSON text, and Gson then maps
                    // that text, keeping array order. Three banner objects give three entries in
                    // the same order.
                    MiddleBannerInfo info = GsonUtils.getGsson().fromJson(banners.optString(i), MiddleBannerInfo.class);
                    bannerinfos.add(info);
                }
            }
            adsResponseData.setBanners(bannerinfos);
            // adsentences follows the same rules, filling ads instead of banners.
            JSONArray adsentences = data.optJSONArray("adsentences");
            List<MiddleBannerInfo> adsinfos = new ArrayList<>();
            if (adsentences != null) {
                for (int i = 0; i < adsentences.length(); i++) {
                    MiddleBannerInfo info = GsonUtils.getGsson().fromJson(adsentences.optString(i), MiddleBannerInfo.class);
                    adsinfos.add(info);
                }
            }
            adsResponseData.setAds(adsinfos);
            // Code 0 marks a parsed response. The 2002 below marks text that is not a JSON object.
            adsResponseData.setErrorCode(0);
        } catch (JSONException e) {
            e.printStackTrace();
            adsResponseData.setErrorCode(2002);
        }
        return adsResponseData;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
