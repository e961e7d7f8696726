/*
 * Wraps the Sensors Analytics SDK in a lazily created singleton that configures the SDK through
 * init and then forwards typed report calls as named events with JSON properties. The other calls
 * reach the SDK through its no-argument sharedInstance, so they depend on init having configured
 * it first. Init picks the receiving URL and project from the environment, enables auto-tracked
 * start, end and screen-view events, and registers properties sent with every event. Each report
 * method builds a fresh JSON object and hands it to onEventTrack; if building it throws a
 * JSONException, the trace is printed and that event is not sent. The only mutable field is
 * startTime, shared by the page-duration pair.
 */
package com.sybelio.middle.student.dubbing.core.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.RawDataAppendInterface;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.middle.student.dubbing.core.config.CoreConfig;
import com.sybelio.middle.student.dubbing.core.config.StudentStaticUrlData;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAPIManager {

    public static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Event name given to trackInstallation in onEventAutoTrack.
     */
    public static final String APPINSTALL = "AppInstall";
    /**
     * Created on the first getInstance call; being the sole instance, its startTime is shared by
     * every caller.
     */
    private static SensorsDataAPIManager instance;
    /**
     * Wall-clock milliseconds stored by reportPaperDuration_Start; it stays zero until that method
     * first runs.
     */
    private long startTime;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private SensorsDataAPIManager() {
    }

    public static SensorsDataAPIManager getInstance() {
        // The unlocked check lets calls after creation skip synchronisation. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SensorsDataAPIManager.class) {
                if (instance == null) {
                    instance = new SensorsDataAPIManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Passes the application context, so the SDK keeps no reference to a short-lived Activity
        // that init may have been called from.
        initAutoTrack(context.getApplicationContext());
    }

    /**
     * 自动采集事件初始化
     *
     * @param context 上下文
     */
    private void initAutoTrack(Context context) {
        // Test and staging both count as debug; every other environment takes the production URL
        // and project.
        boolean debugMode = CoreConfig.isTestEnv() || CoreConfig.isStagingEnv();
        try {
            String saServerUrlSecond;
            // In production the URL is the mutable host plus production, which equals
            // SA_SERVER_URL_RELEASE as long as the host has not been reassigned.
            if (debugMode) {
                //测试环境
                saServerUrlSecond = StudentStaticUrlData.SA_SERVER_URL_DEBUG + "default";
            } else {
                //正式环境
                saServerUrlSecond = StudentStaticUrlData.SA_SERVER_HOST_URL + "production";
            }
            // The project tag is chosen by the same flag, so the URL and the project always switch
            // together.
            String projectName = debugMode ? StudentStaticUrlData.SA_DOUBLE_JUNIOR_TEST : StudentStaticUrlData.SA_DOUBLE_JUNIOR_PRODUCT;
            // 初始化神策 初始化 SDK
            SensorsDataAPI.sharedInstance(
                    // 传入 Context
                    context,
                    // 数据接收的 URL
                    saServerUrlSecond,
                    APP_KEY,
                    projectName);

            // Runs right after the SDK is set up, because it calls sharedInstance() with no
            // arguments and needs the configured instance.
            onEventAutoTrack();
            //是否开启debug模式
            SensorsDataAPI.sharedInstance().enableLog(true);

            // The SDK attaches these three values to every later event, including the auto-tracked
            // ones. The logging switch just above is turned on in every environment, not only when
            // debugMode is set.
            JSONObject object = new JSONObject();
            object.put("platformType", "app");
            object.put("product", "online");
            object.put("userType", "学生");
            SensorsDataAPI.sharedInstance().registerSuperProperties(object);
        } catch (Exception e) {
            // A failure in SDK setup, in auto-track setup or in the JSON puts lands here. Every
            // step after the failing one is skipped, and init still returns normally.
            e.printStackTrace();
        }
    }

    //app启动/app关闭/页面浏览/app安装
    static public void onEventAutoTrack() {
        // Static so it runs without the singleton; it works on the SDK instance that initAutoTrack
        // has already set up before calling it.
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
        //开启全埋点
        SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
        //app安装
        SensorsDataAPI.sharedInstance().trackInstallation(APPINSTALL);

        // The callback builds a new object on each call, so the values filled in by
        // handleBaseLogData are read fresh every time. If that call throws, whatever it added
        // before the throw is still returned.
        SensorsDataAPI.sharedInstance().setRawDataAppendInterface(new RawDataAppendInterface() {
            @Override
            public JSONObject appendSAData() {
                JSONObject jsonObject = new JSONObject();
                try {
                    LogHandlerManager.handleBaseLogData(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }
        });
    }

    /**
     * Thin pass-through used by every report method; data may be null, as reportMvpClick and
     * reportMvpSmartAlertShow pass it.
     */
    static public void onEventTrack(String eventName, JSONObject data) {
        SensorsDataAPI.sharedInstance().track(eventName, data);
    }

    //js页面实时上报
    public void onEventRealTimeByJs(String jsonExt) {
        try {
            // Expects a double-encoded payload in which the outer etc field is itself a JSON
            // string. For example, {"etc":"{\"event\":\"E\",\"logData\":{\"k\":1}}"} tracks event
            // E with {"k":1}. A missing etc fails to parse, so nothing is sent; a missing logData
            // sends the event with null properties.
            JSONObject jsonObjectExt = new JSONObject(jsonExt);
            String jsonObjectStr = jsonObjectExt.optString("etc");
            JSONObject jsonObject = new JSONObject(jsonObjectStr);
            onEventTrack(jsonObject.optString("event"), jsonObject.optJSONObject("logData"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置动态公用属性
    public void registerSuperPropertiesYonghuId() {
        try {
            // Reads the stored login id at call time and uses an empty string when none is stored.
            // A later change to the stored id is only sent once this method runs again.
            String yonghuId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
            JSONObject object = new JSONObject();
            object.put("yonghuID", yonghuId);
            SensorsDataAPI.sharedInstance().registerSuperProperties(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置公用属性
     *
     * @param is_O2O 是不是O2O用户
     */
    public void registerSuperProperties(Boolean is_O2O) {
        try {
            JSONObject object = new JSONObject();
            // The Boolean is stored under is_O2O and merged into the super properties already
            // registered.
            object.put("is_O2O", is_O2O);
            SensorsDataAPI.sharedInstance().registerSuperProperties(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void registerSuperProperties(List<String> subjectList) {
        // A null or empty list returns early, leaving any subject_list registered earlier in
        // place.
        if (subjectList == null || subjectList.size() == 0) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Items are copied in list order with duplicates kept, so [a, b, a] becomes
            // subject_list [a, b, a].
            for (String subject : subjectList) {
                jsonArray.put(subject);
            }
            object.put("subject_list", jsonArray);
            SensorsDataAPI.sharedInstance().registerSuperProperties(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //绑定webView
    public void bindingWebView(WebView webView) {
        SensorsDataAPI.sharedInstance().showUpWebView(webView, true);
    }

    // 绑定xWalkView
    public void bindingXWalkView(Object xWalkView) {
        // Typed as Object, so callers need no compile-time link to the class of the view they
        // pass.
        SensorsDataAPI.sharedInstance().showUpX5WebView(xWalkView);
    }

    /**
     * 绑定用户 id
     *
     * @param userId
     */
    public void bindingUserId(String userId) {
        // Ties events sent after this call to the given id in the SDK.
        SensorsDataAPI.sharedInstance().login(userId);
    }

    //读取应用名称
    public String getAppName(Context context) {
        try {
            // Looks up the label resource id of this app's own package, then resolves it against
            // the current resources, so the name follows the device language.
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Null comes back only when the package lookup fails.
            return null;
        }
    }

    //作业--作业列表--点击进入做作业页面
    public void reportDoHomework(String homeworkID, String homeworkName, String homeworkType, int questionNum) {
        // Builds the same four properties as reportDoStartTest; only the event name differs.
        JSONObject object = new JSONObject();
        try {
            object.put("homeworkID", homeworkID);
            object.put("homeworkName", homeworkName);
            object.put("homeworkType", homeworkType);
            object.put("questionNum", questionNum);
            onEventTrack("onlineMathStudent_ToDo_StartHomework", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //作业--做作业页面--点击开始模考按钮
    public void reportDoStartTest(String homeworkID, String homeworkName, String homeworkType, int questionNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("homeworkID", homeworkID);
            object.put("homeworkName", homeworkName);
            object.put("homeworkType", homeworkType);
            object.put("questionNum", questionNum);
            onEventTrack("onlineMathStudent_DoHomework_StartTest", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //作业--作业列表--我的相关作业卡片，点击进入列表
    public void reportHomeworkMoreClick(String moduleName) {
        // The click and display methods send the same moduleName property; only the event name
        // tells them apart.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("moduleName", moduleName);
            onEventTrack("onlineStudent_exercise_clickMore", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //作业--作业列表--我的相关作业卡片，展示更多按钮
    public void reportHomeworkMoreShow(String moduleName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("moduleName", moduleName);
            onEventTrack("onlineStudent_exercise_expoMore", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //作业--作业列表--点击MVP卡片\我的退关卡片\知识点-我的退关卡片
    public void reportHomeworkItemClick(String moduleName, String exerciseScene, String belongProduct) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("moduleName", moduleName);
            jsonObject.put("exerciseScene", exerciseScene);
            jsonObject.put("belongProduct", belongProduct);
            onEventTrack("onlineStudent_exercise_clickExercise", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //作业--智能作答--点击MVP\错题重做按钮
    public void reportMvpClick(int studyState, String moduleName, String homeworkName, String homeworkID) {
        try {
            // studyState 1 sends the guidance-click event with three properties. Any other value,
            // such as 0 or 2, sends the repeat-wrong event with no properties and ignores the
            // other arguments.
            if (studyState == 1) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("moduleName", moduleName);
                jsonObject.put("homeworkName", homeworkName);
                jsonObject.put("homeworkID", homeworkID);
                onEventTrack("onlineMathStudent_TeacherGuidance_GuidanceClick", jsonObject);
            } else {
                onEventTrack("onlineMathStudent_IntelliSense_RepeatWrong", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //作业--智能作答--点击MVP\错题重做按钮进入的结果页
    public void reportMvpResultClick(String feedbackType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("feedbackType", feedbackType);
            onEventTrack("onlineMathStudent_TeacherGuidance_HelpFeedback", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //作业--智能作答--点击名师指导
    public void reportMvpFamousShow(String moduleName, String homeworkName, String homeworkID) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("moduleName", moduleName);
            jsonObject.put("homeworkName", homeworkName);
            jsonObject.put("homeworkID", homeworkID);
            onEventTrack("onlineMathStudent_TeacherGuidance_GuidanceExpo", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //作业--智能作答中--展示错题重做小框
    public void reportMvpSmartAlertShow() {
        try {
            // Catches Exception rather than JSONException because no JSON is built here; the event
            // goes out with null properties.
            onEventTrack("onlineMathStudent_IntelliSense_RepeatWrongExpo", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //O2O错题本点击学科
    public void O2OWrongQuestion_Click(String subject, String wrongType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subject", subject);
            jsonObject.put("wrongType", wrongType);
            onEventTrack("o2oStu_WrongQuestion_subjectClick", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //点击卡片上报日志
    public void reportClick(String moduleName) {
        // Generic module click whose only property is moduleName.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("moduleName", moduleName);
            onEventTrack("onlineStudent_clickModule", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //点击广告上报日志
    public void reportAdvertClick(int location, String AdvertURL) {
        JSONObject jsonObject = new JSONObject();
        try {
            // location is stored as a number, not as text.
            jsonObject.put("location", location);
            jsonObject.put("AdvertURL", AdvertURL);
            onEventTrack("onlineStudent_clickAdvert", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //应用启动或退出应用时计算一次当前页面在前后台的时间，并上报
    public void reportPaperDurationTime(String screen_name, String title, String url, String event_duration) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("screen_name", screen_name);
            jsonObject.put("title", title);
            jsonObject.put("url", url);
            // The duration arrives already formatted as a string and is stored as such.
            jsonObject.put("event_duration", event_duration);
            onEventTrack("APP_event_duration", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //页面加载前调用
    public void reportPaperDuration_Start() {
        // Overwrites the shared start, so a second Start before End restarts the timing for
        // whichever page calls End next.
        startTime = System.currentTimeMillis();
    }

    //页面加载后调用上传方法
    public void reportPaperDuration_End(String screen_name, String title, String url) {
        // Gives seconds with a fraction as text. A Start at 1000 ms and an End at 3500 ms gives
        // 2500 / 1000.0 = 2.5, sent as "2.5". startTime is not reset, so a second End measures
        // from the same Start. An End before any Start measures from zero, giving the full clock
        // value in seconds.
        String activity_Duration = (System.currentTimeMillis() - startTime) / 1000.f + "";
        reportPaperDurationTime(screen_name, title, url, activity_Duration);
    }

    //线上英语消息Item点击
    public void messageItemClick(String clickType, String title, String screenContent) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clickType", clickType);
            jsonObject.put("title", title);
            jsonObject.put("screenContent", screenContent);
            onEventTrack("onlineStudent_message_Click", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //小升初弹窗展示
    public void updateMiddleStudentPopupWindowShow() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The popup name is fixed, and the method takes no argument.
            jsonObject.put("popupWindowName", "小升初弹窗");
            onEventTrack("Student_PopupWindow", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //签到页面加载完成
    public void onlineStuden_SignIn(String position, String mCard, int lastDay) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("position", position);
            // The mCard argument is sent under the key buttonName.
            jsonObject.put("buttonName", mCard);
            jsonObject.put("lastDay", lastDay);//连续签到天数
            onEventTrack("onlineStuden_SignIn", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //点击反馈问题选项
    public void feedbackListItemClick(String feedbackType) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Uses the same feedbackType key as reportMvpResultClick, but under a different event
            // name.
            jsonObject.put("feedbackType", feedbackType);
            onEventTrack("onlineEngStudent_Feedback_clickFeedback", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //听力walkman页背景音乐播放
    public void onlineEnStudent_walkman_play(String pageType, String buttonName, String audioType) {
        // Each walkman method sends an event whose name matches the method name exactly, with only
        // the properties that method takes.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageType", pageType);
            jsonObject.put("buttonName", buttonName);
            jsonObject.put("audioType", audioType);
            onEventTrack("onlineEnStudent_walkman_play", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //听力walkman页底部个性修改按钮
    public void onlineEnStudent_walkman_elsebutton(String pageType, String buttonName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageType", pageType);
            jsonObject.put("buttonName", buttonName);
            onEventTrack("onlineEnStudent_walkman_elsebutton", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //听力walkman页选择课本
    public void onlineEnStudent_walkman_bookselect(String bookName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bookName", bookName);
            onEventTrack("onlineEnStudent_walkman_bookselect", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //听力walkman页选择音频
    public void onlineEnStudent_walkman_audioselect(String pageType, String buttonName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageType", pageType);
            jsonObject.put("buttonName", buttonName);
            onEventTrack("onlineEnStudent_walkman_audioselect", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //语音听力walkman页加载完成
    public void onlineEnStudent_walkman_Expo(String pageType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageType", pageType);
            onEventTrack("onlineEnStudent_walkman_Expo", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //期中压轴题下载
    public void onlineEnStudent_midsemester_download(String buttonName, String exerciseTitle, String subject) {
        // Only these three strings are sent, each under its own key.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("buttonName", buttonName);
            jsonObject.put("exerciseTitle", exerciseTitle);//作业名称
            jsonObject.put("subject", subject);//学科
            onEventTrack("onlineEnStudent_midsemester_download", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //拍照页点击底部按钮
    public void onlineEnStudent_Photograph_clickFunction(String buttonName, String photographType) {
        // The button name and the photograph type are sent together, so each click records both.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("buttonName", buttonName);
            jsonObject.put("photographType", photographType);//拍照类型
            onEventTrack("onlineEnStudent_Photograph_clickFunction", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //拍照页上传答案
    public void onlineEnStudent_Photograph_clickUpload(int uploadNumber) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The upload count is stored as a number.
            jsonObject.put("uploadNumber", uploadNumber);
            onEventTrack("onlineEnStudent_Photograph_clickUpload", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
