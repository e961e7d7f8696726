/*
 * Sends named analytics events to the Sensors Data SDK, each with a small JSON object of
 * properties built from the caller's arguments. The static SensorsDataAPI shared instance holds
 * all tracking state, so init must run once before any other method; the SDK is set up there with
 * an environment-dependent project, auto-tracking and fixed super properties. Nearly every report
 * method builds a JSONObject and funnels it through onEventTrack; a JSONException is printed and
 * that event is dropped. The only state this class keeps itself is the page start time shared by
 * the two reportPaperDuration methods, which must be called Start first, then End.
 */
package com.Vellavio.mobile.homework.library.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.constant.StudentStaticUrlData;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.sensorsdata.analytics.android.sdk.RawDataAppendInterface;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAPIManager {
    /**
     * Created lazily by getInstance; the object holds no SDK state of its own, so one instance
     * serves the whole process.
     */
    private static SensorsDataAPIManager instance = null;
    /**
     * Millisecond timestamp written by reportPaperDuration_Start and read by
     * reportPaperDuration_End; there is one field, so a second Start before End replaces the first
     * start time.
     */
    private long paperStartTime;

    private SensorsDataAPIManager() {
    }

    /**
     * Builds the SDK shared instance, then turns on auto-tracking, logging and the fixed super
     * properties, in that order, because every later call uses the no-argument sharedInstance()
     * that only works once this first call has run.
     */
    private void initSensorsData(Context context) {
        // Set to 1 for either test or staging, so both of those environments report to the same
        // non-production project.
        int isTestEnv = 0;
        if (StudentCoreConfig.isTestEnv() || StudentCoreConfig.isStagingEnv()) {
            isTestEnv = 1;
        }
        try {
            // For example, a staging build gets the test token and the URL prefix plus "default";
            // any other build gets the product token and the prefix plus "production".
            String token = isTestEnv != 0 ? "vox_logs#junior_test" : "vox_logs#junior_product";
            String serverUrl = isTestEnv != 0 ? StudentStaticUrlData.SENSORS_PROJECT_URL_PREFIX + "default" : StudentStaticUrlData.SENSORS_PROJECT_URL_PREFIX + "production";
            // This context-taking call must precede everything below, which fetches the same
            // instance without arguments.
            SensorsDataAPI.sharedInstance(context, serverUrl, "17JuniorStu", token);
            onEventAutoTrack();
            // Logging is enabled on every environment, production included.
            SensorsDataAPI.sharedInstance().enableLog(true);
            // These three keys are registered as super properties, which the SDK attaches to every
            // later event, so report methods do not repeat them.
            JSONObject properties = new JSONObject();
            properties.put("platformType", "app");
            properties.put("product", "online");
            properties.put("userType", "学生");
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the second test inside the lock stops two racing threads from each creating one.
     */
    public static SensorsDataAPIManager getInstance() {
        if (instance == null) {
            synchronized (SensorsDataAPIManager.class) {
                if (instance == null) {
                    instance = new SensorsDataAPIManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static and depends on the SDK shared instance already existing, so it is meant to run from
     * initSensorsData after the context-taking sharedInstance call.
     */
    public static void onEventAutoTrack() {
        // Exactly three automatic event types are enabled: app start, app end and screen view.
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
        SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
        // Records the install event under the name "AppInstall".
        SensorsDataAPI.sharedInstance().trackInstallation("AppInstall");
        // Registers a hook whose returned JSON is the extra data handed to the SDK; its content
        // comes entirely from LogHandlerManager.handleBaseLogData.
        SensorsDataAPI.sharedInstance().setRawDataAppendInterface(new RawDataAppendInterface() {
            @Override
            public JSONObject appendSAData() {
                JSONObject json = new JSONObject();

                try {
                    // If filling fails part way, the exception is printed and whatever keys were
                    // already added are still returned, which may be an empty object.
                    LogHandlerManager.handleBaseLogData(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return json;
            }
        });
    }

    /**
     * Single path to the SDK for every event in this class; callers may pass null properties, as
     * reportMvpClick and reportMvpSmartAlertShow do.
     */
    public static void onEventTrack(String eventID, JSONObject jsonObject) {
        SensorsDataAPI.sharedInstance().track(eventID, jsonObject);
    }

    /**
     * Typical report method: put each argument under a fixed key, send under a fixed event name,
     * and on JSONException print it and send nothing.
     */
    public void O2OWrongQuestion_Click(String subject, String wrongType) {
        JSONObject json = new JSONObject();
        try {
            json.put("subject", subject);
            json.put("wrongType", wrongType);
            onEventTrack("o2oStu_WrongQuestion_subjectClick", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the user id to the SDK's login so later events are tied to that id.
     */
    public void bindingUserId(String userId) {
        SensorsDataAPI.sharedInstance().login(userId);
    }

    /**
     * Links the given WebView to the SDK with the flag set to true.
     */
    public void bindingWebView(WebView webView) {
        SensorsDataAPI.sharedInstance().showUpWebView(webView, true);
    }

    /**
     * The view is passed untyped, so the caller must supply an object of the kind showUpX5WebView
     * accepts.
     */
    public void bindingXWalkView(Object object) {
        SensorsDataAPI.sharedInstance().showUpX5WebView(object);
    }

    /**
     * Sends the chosen feedback type under the key feedbackType.
     */
    public void feedbackListItemClick(String feedbackType) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("feedbackType", feedbackType);
            onEventTrack("onlineEngStudent_Feedback_clickFeedback", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the app label through its resource id from the package info, so it returns text only
     * when the label is a string resource; only NameNotFoundException is caught, and that case
     * returns null.
     */
    public String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Entry point that must run before any tracking call; it hands the application context, not
     * the caller's context, to the process-wide SDK instance.
     */
    public void init(Context context) {
        initSensorsData(context.getApplicationContext());
    }

    /**
     * Sends three strings describing the tapped message: click type, title and screen content.
     */
    public void messageItemClick(String clickType, String title, String screenContent) {
        JSONObject json = new JSONObject();
        try {
            json.put("clickType", clickType);
            json.put("title", title);
            json.put("screenContent", screenContent);
            onEventTrack("onlineStudent_message_Click", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * js桥接的日志上报，事件名和数据取自"etc"字段
     */
    public void onEventRealTimeByJs(String logInfo) {
        // Expects logInfo to be JSON whose "etc" field holds the real event, for example
        // {"etc":"{\"event\":\"e1\",\"logData\":{\"a\":1}}"}, which sends event e1 with properties
        // {"a":1}.
        try {
            JSONObject json = new JSONObject(logInfo);
            // optString returns text whether etc holds a JSON string or a nested object; a missing
            // key yields "", which then fails to parse and lands in the catch, so nothing is sent.
            String etc = json.optString("etc");
            JSONObject innerJson = new JSONObject(etc);
            // A missing "event" gives an empty event name, and a missing or non-object "logData"
            // gives null properties.
            onEventTrack(innerJson.optString("event"), innerJson.optJSONObject("logData"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records which photograph button was tapped and the photograph type.
     */
    public void onlineEnStu_Photograph_clickFunction(String buttonName, String photographType) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("buttonName", buttonName);
            json.put("photographType", photographType);
            onEventTrack("onlineEnStu_Photograph_clickFunction", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The count is stored as a JSON number, not a string.
     */
    public void onlineEnStu_Photograph_clickUpload(int uploadNumber) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("uploadNumber", uploadNumber);
            onEventTrack("onlineEnStu_Photograph_clickUpload", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records which self-study homepage button was tapped.
     */
    public void onlineEnStu_Selfstudy_Homepage_click(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("buttonName", buttonName);
            onEventTrack("onlineEnStu_Selfstudy_Homepage_click", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The rel value is passed through as given; the same one-key shape is used by the next two
     * methods under different event names.
     */
    public void onlineEnStu_Selfstudy_Homepage_loading(String rel) {
        try {
            JSONObject json = new JSONObject();
            json.put("rel", rel);
            onEventTrack("onlineEnStu_Selfstudy_Homepage_loading", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onlineEnStu_Selfstudy_InterestingDubbing_page_loading(String rel) {
        try {
            JSONObject json = new JSONObject();
            json.put("rel", rel);
            onEventTrack("onlineEnStu_Selfstudy_InterestingDubbing_page_loading", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onlineEnStu_Selfstudy_TestPaper_click(String rel) {
        try {
            JSONObject json = new JSONObject();
            json.put("rel", rel);
            onEventTrack("onlineEnStu_Selfstudy_TestPaper_click", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the homepage area and the button name.
     */
    public void onlineEnStudent_Homepage_Click(String area, String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("area", area);
            json.put("buttonName", buttonName);
            onEventTrack("onlineEnStudent_Homepage_Click", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposure event carrying three list sizes as numbers, for example 2, 0 and 5 items shown.
     */
    public void onlineEnStudent_Homepage_Expo(int planListNum, int presentListNum, int classmatesListNum) {
        try {
            JSONObject json = new JSONObject();
            json.put("planListNum", planListNum);
            json.put("presentListNum", presentListNum);
            json.put("classmatesListNum", classmatesListNum);
            onEventTrack("onlineEnStudent_Homepage_Expo", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records button, exercise title and subject for the download event.
     */
    public void onlineEnStudent_midsemester_download(String buttonName, String exerciseTitle, String subject) {
        try {
            JSONObject json = new JSONObject();
            json.put("buttonName", buttonName);
            json.put("exerciseTitle", exerciseTitle);
            json.put("subject", subject);
            onEventTrack("onlineEnStudent_midsemester_download", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent only when UserInfoManager reports a logged-in user; otherwise the call does nothing.
     */
    public void onlineEnStudent_walkman_Expo(String pageType) {
        if (UserInfoManager.isLogin()) {
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("pageType", pageType);
                onEventTrack("onlineEnStudent_walkman_Expo", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the expo, elsebutton and play events, this one is sent whether or not a user is
     * logged in.
     */
    public void onlineEnStudent_walkman_audioselect(String pageType, String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("pageType", pageType);
            json.put("buttonName", buttonName);
            onEventTrack("onlineEnStudent_walkman_audioselect", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also sent with no login check.
     */
    public void onlineEnStudent_walkman_bookselect(String bookName) {
        try {
            JSONObject json = new JSONObject();
            json.put("bookName", bookName);
            onEventTrack("onlineEnStudent_walkman_bookselect", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Login-gated like the expo event.
     */
    public void onlineEnStudent_walkman_elsebutton(String pageType, String buttonName) {
        if (UserInfoManager.isLogin()) {
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("pageType", pageType);
                json.put("buttonName", buttonName);
                onEventTrack("onlineEnStudent_walkman_elsebutton", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Login-gated; records page type, button and audio type.
     */
    public void onlineEnStudent_walkman_play(String pageType, String buttonName, String audioType) {
        if (UserInfoManager.isLogin()) {
            try {
                JSONObject json = new JSONObject();
                json.put("pageType", pageType);
                json.put("buttonName", buttonName);
                json.put("audioType", audioType);
                onEventTrack("onlineEnStudent_walkman_play", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The event name sent here differs from the method name, so the data is found under
     * onlineEngStudent_viewMessage.
     */
    public void onlineEn_DictationCorrect_entranceClick(String buttonName, String copywriting) {
        try {
            JSONObject json = new JSONObject();
            json.put("buttonName", buttonName);
            json.put("copywriting", copywriting);
            onEventTrack("onlineEngStudent_viewMessage", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mixes key styles: rights_type and guide_type use underscores while functionName does not;
     * keys must stay exactly as written to match the event's schema.
     */
    public void onlinePay_rightsEntry_clk(String rightsType, String functionName, String guideType) {
        try {
            JSONObject json = new JSONObject();
            json.put("rights_type", rightsType);
            json.put("functionName", functionName);
            json.put("guide_type", guideType);
            onEventTrack("onlinePay_rightsEntry_clk", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The four methods from here each send one buttonName under their own event name.
     */
    public void onlineStu_Photo_details(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("buttonName", buttonName);
            onEventTrack("onlineStu_Photo_details", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onlineStu_Photo_entrance(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("buttonName", buttonName);
            onEventTrack("onlineStu_Photo_entrance", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onlineStu_Photo_upload(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("buttonName", buttonName);
            onEventTrack("onlineStu_Photo_upload", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onlineStu_Preview_interface(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("buttonName", buttonName);
            onEventTrack("onlineStu_Preview_interface", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onlineStu_Reminder_settings(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("buttonName", buttonName);
            onEventTrack("onlineStu_Reminder_settings", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same one-key shape for the share event.
     */
    public void onlineStu_share_testp(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("buttonName", buttonName);
            onEventTrack("onlineStu_share_testp", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The key uses the underscore form operation_name.
     */
    public void onlineStuden_Privacy(String operationName) {
        try {
            JSONObject json = new JSONObject();
            json.put("operation_name", operationName);
            onEventTrack("onlineStuden_Privacy", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Login-gated; nothing is sent for a logged-out user.
     */
    public void onlineStuden_Set_massage(String operationName) {
        if (UserInfoManager.isLogin()) {
            try {
                JSONObject json = new JSONObject();
                json.put("operation_name", operationName);
                onEventTrack("onlineStuden_Set_massage", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * lastDay is stored as a number alongside the position and button strings.
     */
    public void onlineStuden_SignIn(String position, String buttonName, int lastDay) {
        try {
            JSONObject json = new JSONObject();
            json.put("position", position);
            json.put("buttonName", buttonName);
            json.put("lastDay", lastDay);
            onEventTrack("onlineStuden_SignIn", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the homepage area and the activity id of the tapped advert.
     */
    public void onlineStudent_Homepage_AdvClick(String area, String activityID) {
        try {
            JSONObject json = new JSONObject();
            json.put("area", area);
            json.put("activityID", activityID);
            onEventTrack("onlineStudent_Homepage_AdvClick", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the source and status strings for the check-issue event.
     */
    public void otostudent_check_issue(String source, String latticeStatus) {
        try {
            JSONObject json = new JSONObject();
            json.put("source", source);
            json.put("latticeStatus", latticeStatus);
            onEventTrack("otostudent_check_issue", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pen connection events from here down each send one value under the underscore key
     * button_name.
     */
    public void otostudent_penDisconection_disconection(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("button_name", buttonName);
            onEventTrack("otostudent_penDisconection_disconection", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void otostudent_penDisconection_remove_device(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("button_name", buttonName);
            onEventTrack("otostudent_penDisconection_remove_device", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void otostudent_penconection_Bluetoothprotocol(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("button_name", buttonName);
            onEventTrack("otostudent_penconection_Bluetoothprotocol", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void otostudent_penconection_Locationprotocol(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("button_name", buttonName);
            onEventTrack("otostudent_penconection_Locationprotocol", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void otostudent_penconection_conection(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("button_name", buttonName);
            onEventTrack("otostudent_penconection_conection", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void otostudent_penconection_flash(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("button_name", buttonName);
            onEventTrack("otostudent_penconection_flash", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void otostudent_penconection_pensearch(String buttonName) {
        try {
            JSONObject json = new JSONObject();
            json.put("button_name", buttonName);
            onEventTrack("otostudent_penconection_pensearch", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early on a null or empty list, so an empty list never replaces a subject_list
     * registered earlier.
     */
    public void registerSuperProperties(List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        try {
            JSONObject firstOpenTimeProperties = new JSONObject();
            JSONArray subjectArray = new JSONArray();
            // Ids are added in list order and duplicates are kept, for example ["2","5","2"] stays
            // three entries.
            for (String subjectId : list) {
                subjectArray.put(subjectId);
            }
            firstOpenTimeProperties.put("subject_list", subjectArray);
            // Registered as a super property, so subject_list rides on every event sent
            // afterwards.
            SensorsDataAPI.sharedInstance().registerSuperProperties(firstOpenTimeProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored login user id and registers it under the key yonghuID; when nothing is
     * stored the default "" is registered.
     */
    public void registerSuperPropertiesYonghuId() {
        try {
            String student_id = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
            JSONObject firstOpenTimeProperties = new JSONObject();
            firstOpenTimeProperties.put("yonghuID", student_id);
            SensorsDataAPI.sharedInstance().registerSuperProperties(firstOpenTimeProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * location is sent as a number and the URL under the key AdvertURL.
     */
    public void reportAdvertClick(int location, String advertUrl) {
        JSONObject json = new JSONObject();
        try {
            json.put("location", location);
            json.put("AdvertURL", advertUrl);
            onEventTrack("onlineStudent_clickAdvert", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the tapped module name.
     */
    public void reportClick(String moduleName) {
        try {
            JSONObject json = new JSONObject();
            json.put("moduleName", moduleName);
            onEventTrack("onlineStudent_clickModule", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Start-homework event; questionNum is stored as a number.
     */
    public void reportDoHomework(String homeworkID, String homeworkName, String homeworkType, int questionNum) {
        JSONObject json = new JSONObject();
        try {
            json.put("homeworkID", homeworkID);
            json.put("homeworkName", homeworkName);
            json.put("homeworkType", homeworkType);
            json.put("questionNum", questionNum);
            onEventTrack("onlineMathStudent_ToDo_StartHomework", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same four properties as reportDoHomework but sent as the start-test event.
     */
    public void reportDoStartTest(String homeworkID, String homeworkName, String homeworkType, int questionNum) {
        JSONObject json = new JSONObject();
        try {
            json.put("homeworkID", homeworkID);
            json.put("homeworkName", homeworkName);
            json.put("homeworkType", homeworkType);
            json.put("questionNum", questionNum);
            onEventTrack("onlineMathStudent_DoHomework_StartTest", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records module, exercise scene and owning product for an exercise click.
     */
    public void reportHomeworkItemClick(String moduleName, String exerciseScene, String belongProduct) {
        try {
            JSONObject json = new JSONObject();
            json.put("moduleName", moduleName);
            json.put("exerciseScene", exerciseScene);
            json.put("belongProduct", belongProduct);
            onEventTrack("onlineStudent_exercise_clickExercise", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The click and exposure of the same more control use separate event names with the same key.
     */
    public void reportHomeworkMoreClick(String moduleName) {
        try {
            JSONObject json = new JSONObject();
            json.put("moduleName", moduleName);
            onEventTrack("onlineStudent_exercise_clickMore", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportHomeworkMoreShow(String moduleName) {
        try {
            JSONObject json = new JSONObject();
            json.put("moduleName", moduleName);
            onEventTrack("onlineStudent_exercise_expoMore", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Click counterpart of reportImproveItemShow; both send functionName only.
     */
    public void reportImproveItemClick(String functionName) {
        try {
            JSONObject json = new JSONObject();
            json.put("functionName", functionName);
            onEventTrack("onlineMathStudent_TeacherGuidanceSelfStudy_functionClick", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportImproveItemShow(String functionName) {
        try {
            JSONObject json = new JSONObject();
            json.put("functionName", functionName);
            onEventTrack("onlineMathStudent_TeacherGuidanceSelfStudy_functionExpo", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * type 1 sends the guidance click with three properties; any other value sends the
     * repeat-wrong event with null properties and ignores the other arguments.
     */
    public void reportMvpClick(int type, String moduleName, String homeworkName, String homeworkID) {
        try {
            if (type == 1) {

                JSONObject json = new JSONObject();
                json.put("moduleName", moduleName);
                json.put("homeworkName", homeworkName);
                json.put("homeworkID", homeworkID);
                onEventTrack("onlineMathStudent_TeacherGuidance_GuidanceClick", json);
            } else {
                onEventTrack("onlineMathStudent_IntelliSense_RepeatWrong", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposure counterpart of the type-1 branch of reportMvpClick, with the same three keys.
     */
    public void reportMvpFamousShow(String moduleName, String homeworkName, String homeworkID) {
        try {
            JSONObject json = new JSONObject();
            json.put("moduleName", moduleName);
            json.put("homeworkName", homeworkName);
            json.put("homeworkID", homeworkID);
            onEventTrack("onlineMathStudent_TeacherGuidance_GuidanceExpo", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the feedback type given on the guidance help screen.
     */
    public void reportMvpResultClick(String feedbackType) {
        try {
            JSONObject json = new JSONObject();
            json.put("feedbackType", feedbackType);
            onEventTrack("onlineMathStudent_TeacherGuidance_HelpFeedback", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No JSON is built, so the broad catch only covers failures from the track call itself.
     */
    public void reportMvpSmartAlertShow() {
        try {
            onEventTrack("onlineMathStudent_IntelliSense_RepeatWrongExpo", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The duration arrives as a string and is stored as one, together with screen name, title and
     * URL.
     */
    public void reportPaperDurationTime(String screenName, String title, String url, String eventDuration) {
        try {
            JSONObject json = new JSONObject();
            json.put("screen_name", screenName);
            json.put("title", title);
            json.put("url", url);
            json.put("event_duration", eventDuration);
            onEventTrack("APP_event_duration", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Start must be called first; for example 2500 ms since the start gives 2500 / 1000.000f =
     * 2.5, sent as "2.5". Without an earlier Start the field still holds 0 or an older start time.
     */
    public void reportPaperDuration_End(String screenName, String title, String url) {
        String duration = (System.currentTimeMillis() - paperStartTime) / 1000.000f + "";
        reportPaperDurationTime(screenName, title, url, duration);
    }

    /**
     * Overwrites any earlier start time; there is no stack for nested timings.
     */
    public void reportPaperDuration_Start() {
        paperStartTime = System.currentTimeMillis();
    }

    /**
     * Records module, grade and chapter section for a practice item click.
     */
    public void reportSszLearnStatusListClick(String moduleName, String grade, String chapterSectionName) {
        try {
            JSONObject json = new JSONObject();
            json.put("moduleName", moduleName);
            json.put("grade", grade);
            json.put("chapterSectionName", chapterSectionName);
            onEventTrack("onlineMathStudent_improveSelfStudy_practice", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Click event; reportSszRedoErrorBtnShow sends the same two keys as the exposure event.
     */
    public void reportSszRedoErrorBtnClick(String paperType, String repeatType) {
        try {
            JSONObject json = new JSONObject();
            json.put("paperType", paperType);
            json.put("repeatType", repeatType);
            onEventTrack("onlineMathStudent_Report_RepeatWrongclick", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportSszRedoErrorBtnShow(String paperType, String repeatType) {
        try {
            JSONObject json = new JSONObject();
            json.put("paperType", paperType);
            json.put("repeatType", repeatType);
            onEventTrack("onlineMathStudent_Report_RepeatWrongExpo", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a fixed popup name with no caller arguments.
     */
    public void updateMiddleStudentPopupWindowShow() {
        try {
            JSONObject json = new JSONObject();
            json.put("popupWindowName", "小升初弹窗");
            onEventTrack("Student_PopupWindow", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload of the List version; a literal null argument is ambiguous between the two and will
     * not compile. A null Boolean removes the key from the JSONObject, so an empty object is
     * registered.
     */
    public void registerSuperProperties(Boolean b) {
        try {
            JSONObject isO2O = new JSONObject();
            isO2O.put("is_O2O", b);
            SensorsDataAPI.sharedInstance().registerSuperProperties(isO2O);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
