/*
 * Parses the homework list response. parseRawData builds a join point for the call and gives the
 * SafeAspectJ aspect a closure whose run calls parseRawDataBody. The body reads the "data" field
 * of the JSON object and converts it with Gson into a list of MiddleHomeworkList entries. That
 * list goes on a new instance with error code 0, or the code is 2002 when the outer JSON can't be
 * read. The static initializer creates the join-point descriptor before any parse call can use it.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkList;
import com.google.gson.reflect.TypeToken;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class MiddleHomeworkListResponseData extends YQZYApiResponseData {
    /**
     * Shared descriptor of the parseRawData execution; initJoinPoint sets it once during class
     * initialization, and makeJP reads it on each call.
     */
    private static JoinPoint.StaticPart parseJoinPoint = null;
    private List<MiddleHomeworkList> homeworkList;

    public static MiddleHomeworkListResponseData parseRawData(String data) {
        // runs parseRawDataBody through the SafeAspectJ around advice
        try {
            // The two nulls are the this and target objects, which a static method does not have;
            // data is the only recorded argument.
            JoinPoint joinPoint = Factory.makeJP(parseJoinPoint, null, null, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Index 0 must be the string and index 1 the join point, because the closure casts
            // them in that order.
            Object[] args = {data, joinPoint};
            return (MiddleHomeworkListResponseData) aspect.aroundJoinPoint(new MiddleHomeworkListResponseData$AjcClosure1(args)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Whatever the aspect or the body throws, checked or not, reaches the caller
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    public List<MiddleHomeworkList> getHomeworkInfoData() {
        return this.homeworkList;
    }

    public void setData(List<MiddleHomeworkList> homeworkList) {
        this.homeworkList = homeworkList;
    }

    /**
     * Returns null for input that Utils.isStrValid rejects; otherwise it returns a new instance
     * even when parsing fails.
     */
    static final MiddleHomeworkListResponseData parseRawDataBody(String data, JoinPoint joinPoint) {
        if (!Utils.isStrValid(data)) {
            return null;
        }
        MiddleHomeworkListResponseData responseData = new MiddleHomeworkListResponseData();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns "" rather than throwing when "data" is absent, so a missing field
            // does not take the JSONException path.
            String course_infos = jsonObject.optString("data");
            // The anonymous TypeToken keeps the ArrayList<MiddleHomeworkList> element type at
            // runtime, so Gson builds MiddleHomeworkList objects for the entries.
            responseData.setData(GsonUtils.getGsson().fromJson(course_infos, new TypeToken<ArrayList<MiddleHomeworkList>>() {
            }.getType()));
            responseData.setErrorCode(0);
        } catch (JSONException e) {
            // Only a JSONException from reading the outer object sets 2002.
            responseData.setErrorCode(2002);
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return responseData;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MiddleHomeworkListResponseData.java", MiddleHomeworkListResponseData.class);
        parseJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleHomeworkListResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleHomeworkListResponseData"), 23);
    }

    /**
     * Throws the given Throwable as it is; with T inferred as an unchecked type at the call site,
     * checked exceptions pass without a throws clause, and the RuntimeException return type lets
     * callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
