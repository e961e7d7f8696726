/*
 * Parses the feedback-type response JSON into an H5 link, a junior H5 feedback link, an image
 * domain and a list of MiddleFeedBackItem that Gson builds from subtype_list. Callers use
 * parseRawData, which sends the call through the SafeAspectJ around advice;
 * MiddleUseFeedBackTypeGetApiResponseData$AjcClosure1 then runs parseRawDataBody with the raw
 * string and the join point. Error code 0 marks a parsed body and 2002 a JSON error, while an
 * invalid string yields null.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleFeedBackItem;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiddleUseFeedBackTypeGetApiResponseData extends YQZYApiResponseData {
    /**
     * Set once by initJoinPoints in the static block, and used by every parseRawData call to build
     * its join point.
     */
    private static JoinPoint.StaticPart parseRawDataJoinPoint = null;
    private static YrLogger logger;
    private String h5Link;
    private String imgDomain;
    private ArrayList<MiddleFeedBackItem> list;
    private String juniorH5FeedbackLink;

    static {
        // Both statics are set at class load, so the join point and the logger exist before
        // parseRawData or parseRawDataBody can run.
        initJoinPoints();
        logger = new YrLogger("UseFeedBackTypeGetApiResponseData");
    }

    // Describes the parseRawData execution join point for the around advice.
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleUseFeedBackTypeGetApiResponseData.java",
                MiddleUseFeedBackTypeGetApiResponseData.class);
        parseRawDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "parseRawData",
                        "com.Vellavio.mobile.homework.middle.api.MiddleUseFeedBackTypeGetApiResponseData", "java.lang.String",
                        "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleUseFeedBackTypeGetApiResponseData"), 23);
    }

    public String getH5Link() {
        return this.h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public String getJunior_h5_feedback_link() {
        return this.juniorH5FeedbackLink;
    }

    public void setJunior_h5_feedback_link(String juniorH5FeedbackLink) {
        this.juniorH5FeedbackLink = juniorH5FeedbackLink;
    }

    public String getImgDomain() {
        return this.imgDomain;
    }

    public void setImgDomain(String imgDomain) {
        this.imgDomain = imgDomain;
    }

    public ArrayList<MiddleFeedBackItem> getList() {
        return this.list;
    }

    public void setList(ArrayList<MiddleFeedBackItem> list) {
        this.list = list;
    }

    // Runs parseRawDataBody through the SafeAspectJ around advice.
    public static MiddleUseFeedBackTypeGetApiResponseData parseRawData(String rawData) {
        try {
            // The static part plus the rawData argument form this call's join point; this and
            // target are null because the method is static.
            JoinPoint joinPoint = Factory.makeJP(parseRawDataJoinPoint, null, null, rawData);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {rawData, joinPoint};
            return (MiddleUseFeedBackTypeGetApiResponseData) aspect.aroundJoinPoint(
                    new MiddleUseFeedBackTypeGetApiResponseData$AjcClosure1(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable undeclared) {
            // Throwables from the advice or from the body propagate unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Logs the raw text first, then returns null when Utils.isStrValid rejects it, so callers must
     * handle a null result as well as a non-zero error code.
     */
    static final MiddleUseFeedBackTypeGetApiResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
        logger.i(rawData);
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddleUseFeedBackTypeGetApiResponseData mMiddleUseFeedBackTypeGetApiResponseData = new MiddleUseFeedBackTypeGetApiResponseData();
        try {
            // A body that is not a JSON object throws JSONException here. The catch then sets code
            // 2002 and returns the object with all its fields unset, so the list stays null.
            JSONObject jsonObject = new JSONObject(rawData);
            mMiddleUseFeedBackTypeGetApiResponseData.setH5Link(jsonObject.optString("h5_link"));
            mMiddleUseFeedBackTypeGetApiResponseData.setJunior_h5_feedback_link(jsonObject.optString("junior_h5_feedback_link"));
            mMiddleUseFeedBackTypeGetApiResponseData.setImgDomain(jsonObject.optString("img_domain"));
            JSONArray jsonArray = jsonObject.optJSONArray("subtype_list");
            ArrayList<MiddleFeedBackItem> list = new ArrayList();
            // A missing or non-array subtype_list leaves the list empty rather than null.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read back as a string and mapped by Gson. An element that
                    // Gson cannot map throws an unchecked exception, which the JSONException catch
                    // does not handle.
                    list.add((MiddleFeedBackItem) GsonUtils.getGsson().fromJson(jsonArray.optString(i), MiddleFeedBackItem.class));
                }
            }
            mMiddleUseFeedBackTypeGetApiResponseData.setList(list);
            mMiddleUseFeedBackTypeGetApiResponseData.setErrorCode(0);
        } catch (JSONException e) {
            mMiddleUseFeedBackTypeGetApiResponseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return mMiddleUseFeedBackTypeGetApiResponseData;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so any Throwable escapes here
        // without a throws clause.
        throw (T) thrown;
    }
}
