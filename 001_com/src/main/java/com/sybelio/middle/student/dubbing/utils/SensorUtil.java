/*
 * Sends tracking events for the dubbing screens, plus one membership-purchase click, to a sensor
 * service. Each public method builds a JSONObject with its own field names and adds ActivityID
 * only when it is non-empty. It then passes the event name and that object to onEventTrack, which
 * wraps the object as the single argument of a PostMethodParams call on the "sensor_module"
 * service. Exceptions are caught and printed instead of being passed back to the caller.
 */
package com.sybelio.middle.student.dubbing.utils;

import android.text.TextUtils;

import com.sybelio.service.PostMethodParams;
import com.sybelio.service.ServiceCenterManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorUtil {

    //---新神策 插入信息
    private static final String ONLINEEN_DUBBING_PAGELOAD = "onlineEn_Dubbing_pageLoad";//页面曝光
    private static final String ONLINEEN_DUBBING_EXPECTION = "onlineEn_Dubbing_Expection"; //异常弹框
    private static final String ONLINEEN_DUBBING_CLICKFUNCTION = "onlineEn_Dubbing_ClickFunction";//行为点击事件
    private static final String ONLINEEN_DUBBING_TECHNOLOGY = "onlineEn_Dubbing_Technology";//技术问题

    private static final String ONLINEEN_DUBBING_DUBBINGPROCESS = "onlineEn_Dubbing_dubbingProcess";//配音过程
    public static final String ONLINEEN_DUBBING_DUBBINGSUBMIT = "onlineEn_Dubbing_dubbingSubmit";//成绩提交


    /**
     * Page-exposure event. pageType is put as given, while ActivityID is left out of the payload
     * when it is empty.
     */
    public static void onlineEn_Dubbing_pageLoad(String pageType, String ActivityID) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageType", pageType);
            if (!TextUtils.isEmpty(ActivityID)) {
                jsonObject.put("ActivityID", ActivityID);
            }
            onEventTrack(ONLINEEN_DUBBING_PAGELOAD, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the same event name and the same payload as onlineEn_Dubbing_pageLoad.
     */
    public static void onlineEn_Dubbing_pageLoad_stu(String pageType, String ActivityID) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageType", pageType);
            if (!TextUtils.isEmpty(ActivityID)) {
                jsonObject.put("ActivityID", ActivityID);
            }
            onEventTrack(ONLINEEN_DUBBING_PAGELOAD, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a button in an exception dialog under buttonName, with the optional ActivityID.
     */
    public static void onlineEn_Dubbing_Expection(String buttonName, String ActivityID) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("buttonName", buttonName);
            if (!TextUtils.isEmpty(ActivityID)) {
                jsonObject.put("ActivityID", ActivityID);
            }
            onEventTrack(ONLINEEN_DUBBING_EXPECTION, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The payload key is "fucitonName" exactly as written, so changing it changes the key the
     * receiving side gets.
     */
    public static void onlineEn_Dubbing_ClickFunction(String fucitonName, String ActivityID) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fucitonName", fucitonName);
            if (!TextUtils.isEmpty(ActivityID)) {
                jsonObject.put("ActivityID", ActivityID);
            }
            onEventTrack(ONLINEEN_DUBBING_CLICKFUNCTION, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same event as the two-argument overload, with an extra rel field that is always put.
     */
    public static void onlineEn_Dubbing_ClickFunction(String fucitonName, String rel, String ActivityID) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fucitonName", fucitonName);
            jsonObject.put("rel", rel);
            if (!TextUtils.isEmpty(ActivityID)) {
                jsonObject.put("ActivityID", ActivityID);
            }
            onEventTrack(ONLINEEN_DUBBING_CLICKFUNCTION, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Carries only the error type; technical-problem events get no ActivityID.
     */
    public static void onlineEn_Dubbing_Technology(String dubbingErrorType) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dubbingErrorType", dubbingErrorType);
            onEventTrack(ONLINEEN_DUBBING_TECHNOLOGY, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * buttonName and rel are always put, and ActivityID only when non-empty.
     */
    public static void onlineEn_Dubbing_dubbingProcess(String buttonName, String rel, String ActivityID) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("buttonName", buttonName);
            jsonObject.put("rel", rel);
            if (!TextUtils.isEmpty(ActivityID)) {
                jsonObject.put("ActivityID", ActivityID);
            }
            onEventTrack(ONLINEEN_DUBBING_DUBBINGPROCESS, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only JSONException is caught here; failures inside onEventTrack are caught there.
     */
    public static void onlineEn_Dubbing_dubbingSubmit(String dubbingSubmitResult) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dubbingSubmitResult", dubbingSubmitResult);
            onEventTrack(ONLINEEN_DUBBING_DUBBINGSUBMIT, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    //整体
    public static final String ACTIVITY_DUB_ANSWERRESUL_BUTTONCLICK = "activity_Dub_answerresul_buttonClick";

    /**
     * Result-page button click, sent under its own event name with only buttonName in the payload.
     */
    public static void activity_Dub_answerresul_buttonClick(String buttonName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("buttonName", buttonName);
            onEventTrack(ACTIVITY_DUB_ANSWERRESUL_BUTTONCLICK, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static final String onlinePay_rightsEntry_clk = "onlinePay_rightsEntry_clk";//会员权益购买点击事件

    /**
     * All three fields are put unconditionally, and no ActivityID is attached.
     */
    public static void onlinePay_rightsEntry_clk(String rights_type, String functionName, String guide_type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rights_type", rights_type);
            jsonObject.put("functionName", functionName);
            jsonObject.put("guide_type", guide_type);
            onEventTrack(onlinePay_rightsEntry_clk, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by every method above. The event name becomes the PostMethodParams method name and
     * the payload its one-element params array. Any exception from building or dispatching the
     * call is caught and printed.
     */
    public static void onEventTrack(String event, JSONObject jsonObject) {
        try {
            // The array is created with one empty slot and filled on the next line, so the payload
            // is the first and only parameter.
            PostMethodParams postParams = new PostMethodParams(event, new Object[1]);
            postParams.params[0] = jsonObject;
            ServiceCenterManager.getService("sensor_module").revokeMethod(postParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
