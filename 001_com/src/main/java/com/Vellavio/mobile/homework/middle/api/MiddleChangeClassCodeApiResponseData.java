/*
 * Reads the user_mobile field from a raw JSON response string. parseRawData passes rawData and a
 * join point to the SafeAspectJ advice through a MiddleChangeClassCodeParseClosure. The closure
 * calls parseRawDataBody, which does the actual parsing. Unlike its sibling parsers, this one
 * never reports error code 2002.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class MiddleChangeClassCodeApiResponseData extends YQZYApiResponseData {
    /**
     * Built by initStaticParts during class initialisation, so it is set before parseRawData reads
     * it.
     */
    private static JoinPoint.StaticPart parseRawDataStaticPart = null;
    /**
     * Stays null when rawData is not valid JSON.
     */
    private String userMobile;

    public String getUser_mobile() {
        return this.userMobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.userMobile = user_mobile;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleChangeClassCodeApiResponseData.java", MiddleChangeClassCodeApiResponseData.class);
        parseRawDataStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleChangeClassCodeApiResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleChangeClassCodeApiResponseData"), 15);
    }

    static {
        initStaticParts();
    }

    // Parsing runs through the SafeAspectJ around advice; the closure calls parseRawDataBody.
    public static MiddleChangeClassCodeApiResponseData parseRawData(String rawData) {
        try {
            // A static method has no this or target, so both are null; rawData is the single
            // argument.
            JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
            // rawData goes first and joinPoint second, because the closure reads state[0] and
            // state[1].
            return (MiddleChangeClassCodeApiResponseData) SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleChangeClassCodeParseClosure(new Object[]{rawData, joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // rethrow throws the original throwable unchanged and never returns.
            throw rethrow(throwable);
        }
    }

    static final MiddleChangeClassCodeApiResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
        // Input that Utils.isStrValid rejects returns null.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddleChangeClassCodeApiResponseData middleChangeClassCodeApiResponseData = new MiddleChangeClassCodeApiResponseData();
        try {
            // org.json's optString returns an empty string when the key is absent, so {} gives ""
            // rather than null.
            middleChangeClassCodeApiResponseData.setUser_mobile(new JSONObject(rawData).optString("user_mobile"));
        } catch (JSONException e) {
        }
        // This is reached even after a JSONException, so malformed JSON still reports code 0 with
        // userMobile null.
        middleChangeClassCodeApiResponseData.setErrorCode(0);
        return middleChangeClassCodeApiResponseData;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
