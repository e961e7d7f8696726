package com.Vellavio.mobile.homework.library.useinfo;

import com.google.gson.Gson;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoData {

    /**
     * 单例模式模式类
     */
    private static UserInfoData instance;

    /**
     * 用户信息数据对象
     */
    private UserInfo            userInfoItem;

    /**
     * 静态调用入口
     * 
     * @return 用户信息数据工厂类
     */
    public synchronized static UserInfoData getInstance() {
        if (instance == null) {
            instance = new UserInfoData();
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private UserInfoData() {
        // Loaded once when the instance is created; later prefs writes are seen only after the
        // instance is dropped.
        userInfoItem = queryLocalUserItem();
    }

    public UserInfo getUserInfoItem() {
        return userInfoItem;
    }

    /**
     * The "settings" object of the user info cached for the login user id; null when nothing is
     * cached or it has no settings.
     */
    public UserSettings getUserSettings() {
        String login_user_id = SharedPreferencesManager.getString("shared_preferences_set",
                "login_user_id", "");
        String raw_data = SharedPreferencesManager.getString("shared_preferences_set",
                "user_info_" + login_user_id, "");
        try {
            JSONObject settings = new JSONObject(raw_data).optJSONObject("settings");
            return settings == null ? null : GsonUtils.getGsson().fromJson(settings.toString(), UserSettings.class);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Drops the user info cached for the login user id and this instance, so the next
     * getInstance starts empty until insertOrReplace stores new data.
     */
    public void clear() {
        String login_user_id = SharedPreferencesManager.getString("shared_preferences_set",
                "login_user_id", "");
        SharedPreferencesManager.putString("shared_preferences_set", "user_info_" + login_user_id, "");
        userInfoItem = null;
        instance = null;
    }

    /**
     * 插入或替换用户信息数据
     * 
     * @param sessionId
     * @param rawData
     */
    public long insertOrReplace(String sessionId, String rawData) {
        SharedPreferencesManager.putString("shared_preferences_set", "user_info_" + sessionId,
                rawData);
        // Clearing the singleton makes the next getInstance read the new data. References already
        // held keep the old item.
        instance = null;
        return 0;
    }

    /**
     * 查询用户信息数据
     * 
     * @return
     */
    public UserInfo queryLocalUserItem() {
        String login_user_id = SharedPreferencesManager.getString("shared_preferences_set",
                "login_user_id", "");
        String raw_data = SharedPreferencesManager.getString("shared_preferences_set",
                "user_info_" + login_user_id, "");
        Gson mGson = GsonUtils.getGsson();
        // Gson returns null for an empty string, so getUserInfoItem is null when nothing is cached
        // for the login user id.
        UserInfo userInfo = mGson.fromJson(raw_data, UserInfo.class);
        return userInfo;
    }
}
