/*
 * Builds log-event maps for the dubbing module and hands them to LogHandlerManager.onEvent. Every
 * event carries a fixed server type, the INFO level, an etc string and the ktwelve value of the
 * logged-in user. That value is read from SharedPreferences and parsed on each call. onEventInfo
 * first packs up to five extra values into a JSON string under the keys s0 to s4, then logs it the
 * same way.
 */
package com.sybelio.middle.student.dubbing.utils;

import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.middle.student.dubbing.core.bean.UserInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新统计
 */
public class StudentStatisticsManager {
    public static final String OP_LOAD_WEBVIEW = "op_load_webview";
    public static final String CROSSWALK_WEBVIEW = "crosswalk";
    public static final String SYSTEM_WEBVIEW = "system";
    private static final String KTWELVE="ktwelve";

    public static final String MODULE_DUBBING = "dubbing";
    public static final String OPERATION_LIST = "list";
    public static final String OPERATION_PREVIEW = "preview";
    public static final String OPERATION_ANSWER = "answer";
    public static final String OPERATION_RESULT_VIEW = "result_view";
    public static final String OPERATION_RESULT_SUBMIT = "result_submit";
    public static final String OPERATION_DOWNLOAD = "download";

    /**
     * Fixed key list for onEventInfo; its length of 5 caps how many extra values are kept.
     */
    public static final String[] ETC_S = {"s0","s1","s2","s3","s4"};

    private static final String ERROR_CODE = "err_code";
    private static final String ETC = "etc";
    private static final String INFO = "info";
    private static final String SERVER_TYPE = "server_type";
    /**
     * Key for the numeric log level; the methods here only ever write INFO_LEVEL (6) under it.
     */
    private static final String LEVEL = "_lv";

    //    0：EMERG（紧急）
    private static final int EMERG_LEVEL = 0;
    //    1：ALERT（警报）
    private static final int ALERT_LEVEL = 1;
    //    2：CRIT（关键）
    private static final int CRIT_LEVEL = 2;
    //    3：ERR（错误）
    private static final int ERR_LEVEL = 3;
    //    4：WARNING（警告）
    private static final int WARNING_LEVEL = EMERG_LEVEL + 4;
    //    5：NOTICE（注意）
    private static final int NOTICE_LEVEL = EMERG_LEVEL + 5;
    //    6：INFO（信息）
    private static final int INFO_LEVEL = EMERG_LEVEL + 6;
    //    7：DEBUG（调试）
    private static final int DEBUG_LEVEL = EMERG_LEVEL + 7;

    /**
     * @param mode error const
     * @param key  str
     */
    public static void handleEventInfo(String mode, String key, String etc) {
        // Builds the same map as onEvent(mode, key, etc) and sends it the same way.
        Map<String, Object> map = new HashMap<>();
        map.put(SERVER_TYPE, judgeType());
        map.put(ETC, etc);
        map.put(LEVEL, INFO_LEVEL);
        UserInfo userInfo = queryLocalUserItem();
        // Falls back to "UNKNOW" when there is no cached user or the user has no ktwelve value, so
        // the key is present on every event.
        if (userInfo != null && !Utils.isStringEmpty(userInfo.getKtwelve())) {
            map.put(KTWELVE, userInfo.getKtwelve());
        } else {
            map.put(KTWELVE, "UNKNOW");
        }
        LogHandlerManager.onEvent(mode, key, map);
    }

    /**
     * @param key  str
     */
    public static void onEvent(String mode, String key) {
       // Delegates with an empty etc string.
       onEvent(mode,key,"");
    }

    public static void onEventInfo(String mode, String key, String ... etc) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Copies values only while both arrays still have entries, so arguments past the fifth
            // are dropped, and empty values are stored as "".
            int length = etc.length;
            int etcs = ETC_S.length;
            int i = 0;
            for (; i < length && i < etcs; i++) {
                jsonObject.put(ETC_S[i],Utils.isStringEmpty(etc[i])? "":etc[i]);
            }
            // Pads the remaining keys with "" so the payload has all of s0 to s4. For example, the
            // two values "a" and "b" give s0 "a", s1 "b", and empty s2, s3 and s4.
            if (i<etcs) {
                for (int j = i; j < etcs; j++) {
                    jsonObject.put(ETC_S[j],"");
                }
            }
            handleEventInfo(mode, key, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static UserInfo queryLocalUserItem() {
        // Two reads: first the id stored under login_user_id, then the cached user JSON under
        // "user_info_" followed by that id.
        String user_cache = SharedPreferencesManager.getString("shared_preferences_set",
                "user_info_" + SharedPreferencesManager.getString(
                        "shared_preferences_set", "login_user_id", ""), "");
        // Parsed fresh on every event; both callers check for a null result before reading
        // ktwelve.
        return GsonUtils.getGsson().fromJson(user_cache, UserInfo.class);

    }

    /**
     * @param mode error const
     * @param key  str
     */
    public static void onEvent(String mode, String key, String etc) {
        Map<String, Object> map = new HashMap<>();
        map.put(SERVER_TYPE, judgeType());
        map.put(ETC, etc);
        map.put(LEVEL, INFO_LEVEL);
        UserInfo userInfo = queryLocalUserItem();
        if (userInfo != null && !Utils.isStringEmpty(userInfo.getKtwelve())) {
            map.put(KTWELVE, userInfo.getKtwelve());
        } else {
            map.put(KTWELVE, "UNKNOW");
        }
        LogHandlerManager.onEvent(mode, key, map);
    }


    /**
     * Constant result, so every event is tagged "prod".
     */
    public static String judgeType() {
        return "prod";
    }

}
