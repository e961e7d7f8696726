/*
 * Turns a classmates response into a list of MiddleMyClassOfStudentInfo beans. parseRawData sends
 * the call through SafeAspectJ's around advice using a join point built from the static part made
 * at class load, and the advice's closure runs parseRawDataBody. That body reads the top-level
 * "users" array with org.json and maps each element with Gson, so the list keeps the array's
 * order.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleMyClassOfStudentInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

public class MiddleGetClassMatesApiResponseData extends YQZYApiResponseData {
    private static JoinPoint.StaticPart parseRawDataStaticPart=null;
    private ArrayList<MiddleMyClassOfStudentInfo> studentInfoList;

    static{initStaticParts();}
    /**
     * Runs parseRawDataBody through SafeAspectJ's around advice via the closure. The static
     * initializer sets parseRawDataStaticPart before any call can reach this line.
     */
    public static MiddleGetClassMatesApiResponseData parseRawData(String rawData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {rawData, joinPoint};
            // The cast holds because the closure returns parseRawDataBody's result; the args
            // order, rawData then join point, must match the closure's state indexes.
            return (MiddleGetClassMatesApiResponseData)aspect.aroundJoinPoint(new MiddleGetClassMatesApiResponseData$AjcClosure1(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public ArrayList<MiddleMyClassOfStudentInfo> getStudentInfoList() {
        return studentInfoList;
    }

    public void setStudentInfoList(ArrayList<MiddleMyClassOfStudentInfo> studentInfoList) {
        this.studentInfoList = studentInfoList;
    }

    private static void initStaticParts(){
        Factory factory=new Factory("MiddleGetClassMatesApiResponseData.java", MiddleGetClassMatesApiResponseData.class);
        parseRawDataStaticPart=factory.makeSJP("method-execution", factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleGetClassMatesApiResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleGetClassMatesApiResponseData"), 27);
    }

    /**
     * Returns null for input Utils.isStrValid rejects. Any failure, including text that is not a
     * JSON object or an element Gson cannot map, sets code 2002 and leaves the list null, since
     * setStudentInfoList runs only after the loop finishes.
     */
    static final MiddleGetClassMatesApiResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddleGetClassMatesApiResponseData data = new MiddleGetClassMatesApiResponseData();
        try {
            // optJSONArray gives null when "users" is missing or not an array, so {} or
            // {"users":"x"} yields an empty list with code 0 rather than an error.
            JSONArray users = new JSONObject(rawData).optJSONArray("users");
            ArrayList<MiddleMyClassOfStudentInfo> list = new ArrayList<>();
            if (users != null) {
                for (int i = 0; i < users.length(); i++) {
                    // optString turns each element back into JSON text for Gson; with two objects
                    // in the array, the list ends with two beans in the same order.
                    list.add(GsonUtils.getGsson().fromJson(users.optString(i), MiddleMyClassOfStudentInfo.class));
                }
            }
            data.setStudentInfoList(list);
            data.setErrorCode(0);
        } catch (Exception e) {
            data.setErrorCode(2002);
            e.printStackTrace();
        }
        return data;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
