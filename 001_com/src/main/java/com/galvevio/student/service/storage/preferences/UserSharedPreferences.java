/*
 * Stores per-user and app settings through one SharedPreferencesProxy, created in the constructor
 * on the PREFS_NAME file, with a getter and setter for each key below. When a key is absent,
 * getters return a fixed default: -1 for the cached version code, null for user fields, and an
 * empty string for JSON and URL values. Some accessors fall back to that default, or do nothing,
 * when preferences is null; others call it directly. The generic getAll, contains, remove and set
 * methods work on arbitrary keys in the same file. Splash counters are also written there under
 * their own IDs.
 */
package com.galvevio.student.service.storage.preferences;

import android.content.Context;

import com.galvevio.student.util.ConstDef;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.Map;

public class UserSharedPreferences {

    /**
     * Handed to the proxy in the constructor; every key constant below is read and written through
     * that single proxy.
     */
    private static final String PREFS_NAME = "com.galvevio.student.user";
    private static final String ACCESS_TOKEN_KEY = "access_token";
    //用户基本信息
    private static final String USER_ID_KEY = "user_id";
    private static final String USER_PHONE_KEY = "user_phone";
    private static final String USER_NAME_KEY = "user_name";
    //用户地区、学院、班级
    private static final String SCHOOLS_JSON_KEY = "schools_json";
    //最后一次请求接口的时间
    private static final String LAST_NET_REQUEST_SCHOOLS_TIME_KEY = "last_net_request_schools_time";

    private static final String HAS_SHOW_INTRO_GUIDE_KEY = "has_show_intro_guide";
    private static final String VERSION_CODE_KEY = "key_version_code";

    //studentApi url 调试菜单增加
    private static final String API_URL_DEBUG_KEY = "api_url_debug";
    private static final String WEBSITE_DEBUG_KEY = "website_debug";
    private static final String EVENT_TOAST_DEBUG_KEY = "event_toast_debug";
    private static final String SERVICE_BUNDLE_KEY = "is_service_bundle";

    //保存假期提示的时间
    private static final String HOLIDAY_TIPS_ALERT_TIME_KEY = "holiday_tips_alert_time";

    //保存学生端是否第一次双击显示双击提示图片
    private static final String STUDENT_FIRST_DOUBLE_SWIPE_KEY = "is_student_first_double_swipe";
    //客户端启动服务器配置
    private static final String CLIENT_MAIN_CONFIG_KEY = "key_client_main_config";
    private static final String API_URL_KEY = "key_api_url";
    private static final String WEBSITE_URL_KEY = "key_website_url";
    private static final String HOME_URL_KEY = "key_home_url";


    private static final String SPLASH_SCREEN_KEY = "key_splash_screen";

    /**
     * Assigned once in the constructor and used by every accessor except getAssessToken, which
     * reads another store.
     */
    private SharedPreferencesProxy preferences;

    public void saveCachedVersionCode(int versionCode) {
        if (preferences == null) {
            return;
        }
        preferences.putInt(VERSION_CODE_KEY, versionCode);
    }

    /**
     * -1 means no version code is available, both when the key has never been written and when
     * preferences is null.
     */
    public int getCachedVersionCode() {
        if (preferences == null) {
            return -1;
        }
        int cachedVersionCode = preferences.getInt(VERSION_CODE_KEY, -1);
        return cachedVersionCode;
    }

    /**
     * Builds the single proxy that all accessors share; appContext is passed straight to
     * SharedPreferencesProxy together with PREFS_NAME.
     */
    public UserSharedPreferences(Context appContext) {
        preferences = new SharedPreferencesProxy(appContext, PREFS_NAME);
    }

    /**
     * Writes ACCESS_TOKEN_KEY in this file; clear() removes the same key.
     */
    public void setAssessToken(String assessToken) {
        preferences.putString(ACCESS_TOKEN_KEY, assessToken);
    }

    public String getAssessToken() {
        // Reads from SharedPreferencesManager's "shared_preferences_set" store under
        // "login_session_key" rather than from preferences, with "" passed as the default, so it
        // does not depend on the proxy at all.
        return SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
    }

    public void saveHolidayTipsAlertTime(long alertTime) {
        if (preferences == null) {
            return;
        }
        preferences.putLong(HOLIDAY_TIPS_ALERT_TIME_KEY, alertTime);
    }

    /**
     * Returns a boxed Long; -1 stands for no saved time, whether the key is missing or preferences
     * is null.
     */
    public Long getHolidayTipsAlertTime() {
        if (preferences != null ) {
            return preferences.getLong(HOLIDAY_TIPS_ALERT_TIME_KEY, -1);
        }
        return (long) -1;
    }

    //debug调试api_url存储
    public void setApiUrlDebug(String apiUrlDebug) {
        preferences.putString(API_URL_DEBUG_KEY, apiUrlDebug);
    }

    public String getApiUrlDebug() {
        // Until setApiUrlDebug stores a value, this returns ConstDef.apiBaseUrl, so callers always
        // get a usable URL.
        String apiUrlDebug = preferences.getString(API_URL_DEBUG_KEY, ConstDef.apiBaseUrl);
        return apiUrlDebug;
    }

    //debug调试websiteurl存储
    public void setWebSiteDebug(String webSiteDebug) {
        preferences.putString(WEBSITE_DEBUG_KEY, webSiteDebug);
    }

    public String getWebsiteDebug() {
        // Falls back to ConstDef.stBaseUrl until setWebSiteDebug has stored a value.
        String webSiteDebug = preferences.getString(WEBSITE_DEBUG_KEY, ConstDef.stBaseUrl);
        return webSiteDebug;
    }

    //toast事件显示设置
    public void setEventToastDebug(boolean isToastDebug) {
        preferences.putBoolean(EVENT_TOAST_DEBUG_KEY, isToastDebug);
    }

    public boolean getEventToastDebug() {
        // false until setEventToastDebug(true) runs; clear() leaves this flag in place.
        boolean isToastDebug = preferences.getBoolean(EVENT_TOAST_DEBUG_KEY, false);
        return isToastDebug;
    }

    public void setServiceBundle(boolean isServiceBundle) {
        preferences.putBoolean(SERVICE_BUNDLE_KEY, isServiceBundle);
    }

    public boolean isServiceBundle() {
        // false until setServiceBundle(true) runs; clear() leaves it in place.
        boolean isServiceBundle = preferences.getBoolean(SERVICE_BUNDLE_KEY, false);
        return isServiceBundle;
    }

    public String getUserId() {
        if (preferences == null) {
            return null;
        }
        // null when no ID has been saved or after clear() removed it.
        String userId = preferences.getString(USER_ID_KEY, null);
        return userId;
    }

    public void saveUserId(String userId) {
        if (preferences == null) {
            return;
        }
        preferences.putString(USER_ID_KEY, userId);
    }

    public void addSplashScreenTodayShowedTime(String splashId) {
        if (preferences == null) {
            return;
        }
        // Read-then-write increment stored under splashId itself, with no prefix, so an ID equal
        // to another key in this file would overwrite it. Example: the first call reads the
        // default 0 and stores 1, the next stores 2.
        int time = getSplashScreenTodayShowedTime(splashId) + 1;
        preferences.putInt(splashId, time);
    }

    public int getSplashScreenTodayShowedTime(String splashId) {
        if (preferences == null) {
            return 0;
        }
        // 0 for an unseen splashId; nothing in this class resets these counters, so a caller must
        // remove(splashId) to start over.
        return preferences.getInt(splashId, 0);
    }

    public void setSplashScreen(String splash) {
        if (preferences == null) {
            return;
        }
        preferences.putString(SPLASH_SCREEN_KEY, splash);
    }

    public String getSplashScreen() {
        if (preferences == null) {
            return "";
        }
        // Empty string when nothing has been saved, the same as when preferences is null.
        String splash = preferences.getString(SPLASH_SCREEN_KEY, "");
        return splash;
    }

    public String getUserName() {
        if (preferences == null) {
            return null;
        }
        // null until saveUserName runs, and again after clear().
        String userName = preferences.getString(USER_NAME_KEY, null);
        return userName;
    }

    public void saveUserName(String userName) {
        if (preferences == null) {
            return;
        }
        preferences.putString(USER_NAME_KEY, userName);
    }

    public String getUserPhone() {
        if (preferences == null) {
            return null;
        }
        // null until saveUserPhone runs, and again after clear().
        String userPhone = preferences.getString(USER_PHONE_KEY, null);
        return userPhone;
    }

    public void saveUserPhone(String userPhone) {
        if (preferences == null) {
            return;
        }
        preferences.putString(USER_PHONE_KEY, userPhone);
    }

    public void clear() {
        // Removes only the token and the three identity keys. The schools JSON and its request
        // time, the intro and double-swipe flags, debug settings, server URLs, splash data and the
        // version code all survive, as does the value getAssessToken reads.
        preferences.remove(ACCESS_TOKEN_KEY);
        preferences.remove(USER_ID_KEY);
        preferences.remove(USER_PHONE_KEY);
        preferences.remove(USER_NAME_KEY);
    }

    public long getLastNetRqtSchoolsTime() {
        // 0 until setLastNetRqtSchoolsTime has stored a value.
        long time = preferences.getLong(LAST_NET_REQUEST_SCHOOLS_TIME_KEY, 0);
        return time;
    }

    public void setLastNetRqtSchoolsTime(long time) {
        preferences.putLong(LAST_NET_REQUEST_SCHOOLS_TIME_KEY, time);
    }

    public void setSchoolsJson(String schoolsJson) {
        preferences.putString(SCHOOLS_JSON_KEY, schoolsJson);
    }

    public String getSchoolsJson() {
        String schoolsJson = preferences.getString(SCHOOLS_JSON_KEY, "");
        return schoolsJson;
    }

    public void deleteSchoolsJson() {
        // Removes only the JSON; the time stored by setLastNetRqtSchoolsTime stays.
        preferences.remove(SCHOOLS_JSON_KEY);
    }

    public boolean hasShowIntroGuide() {
        // false until setShowIntroGuide runs; no method here sets it back, and clear() keeps it.
        boolean has = preferences.getBoolean(HAS_SHOW_INTRO_GUIDE_KEY, false);
        return has;
    }

    public void setShowIntroGuide() {
        preferences.putBoolean(HAS_SHOW_INTRO_GUIDE_KEY, true);
    }

    public void setStudentFirstDoubleSwipe(boolean isFirstDoubleSwipe) {
        if (preferences == null){
            return;
        }
        preferences.putBoolean(STUDENT_FIRST_DOUBLE_SWIPE_KEY, isFirstDoubleSwipe);
    }

    public boolean getStudentFirstDoubleSwipe() {
        if (preferences == null) {
            return false;
        }
        // false when never set, the same as when preferences is null.
        boolean has = preferences.getBoolean(STUDENT_FIRST_DOUBLE_SWIPE_KEY, false);
        return has;
    }

    public void setClientMainConfigJson(String configJson) {
        if (preferences == null) {
            return;
        }
        preferences.putString(CLIENT_MAIN_CONFIG_KEY, configJson);
    }

    public String getClientMainConfigJson() {
        if (preferences == null) {
            return "";
        }

        // Empty string both when the key is absent and when preferences is null, so callers cannot
        // tell the two apart.
        String mainConfigJson = preferences.getString(CLIENT_MAIN_CONFIG_KEY, "");
        return mainConfigJson;
    }
    /**
     * This and the next two setters store the given string unchanged under their own key; each
     * matching getter returns "" until then.
     */
    public void setApiUrl(String configJson) {
        if (preferences == null) {
            return;
        }
        preferences.putString(API_URL_KEY, configJson);
    }

    public String getApiUrl() {
        if (preferences == null) {
            return "";
        }

        String apiUrl = preferences.getString(API_URL_KEY, "");
        return apiUrl;
    }
    public void setWebsiteUrl(String configJson) {
        if (preferences == null) {
            return;
        }
        preferences.putString(WEBSITE_URL_KEY, configJson);
    }

    public String getWebsiteUrl() {
        if (preferences == null) {
            return "";
        }

        String websiteUrl = preferences.getString(WEBSITE_URL_KEY, "");
        return websiteUrl;
    }

    public void setHomeUrl(String configJson) {
        if (preferences == null) {
            return;
        }
        preferences.putString(HOME_URL_KEY, configJson);
    }

    public String getHomeUrl() {
        if (preferences == null) {
            return "";
        }

        String homeUrl = preferences.getString(HOME_URL_KEY, "");
        return homeUrl;
    }

    public Map<String, ?> getAll() {
        if (preferences == null) {
            return null;
        }

        // Returns the proxy's map, or null when preferences is null; it also holds splash counters
        // stored under their IDs.
        Map<String, ?> map = preferences.getAll();
        return map;
    }

    public boolean contains(String key) {
        if (preferences == null) {
            return false;
        }

        boolean has = preferences.contains(key);
        return has;
    }

    public void remove(String key) {
        if (preferences == null) {
            return;
        }

        preferences.remove(key);
    }

    /**
     * Dispatches on the runtime type. A Double is narrowed to float, so 0.1 is stored as 0.1f and
     * loses precision. null, and any other type such as Short or a Set, is ignored without error.
     */
    public void set(String key, Object object) {
        if (preferences == null) {
            return;
        }
        if (object instanceof Integer){
            preferences.putInt(key, (Integer)object);
        } else if (object instanceof Long) {
            preferences.putLong(key, (Long) object);
        } else if (object instanceof Double) {
            preferences.putFloat(key, ((Double) object).floatValue());
        } else if (object instanceof Float) {
            preferences.putFloat(key, (Float) object);
        } else if (object instanceof String) {
            preferences.putString(key, (String) object);
        } else if (object instanceof  Boolean) {
            preferences.putBoolean(key, (Boolean) object);
        }

    }
}
