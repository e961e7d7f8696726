/*
 * Static helpers over shared preferences and the cached user info: the eye-protection switch,
 * which is on unless set off and uses the same key the eye-protect manager reads, whether the user
 * is in senior school, and the stored session key.
 */
package com.Vellavio.mobile.homework.middle.manager;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.sybelio.utils.SharedPreferencesManager;

import org.jetbrains.annotations.NotNull;

/**
 * 本地数据管理类
 */

public class MiddleLocalDataManager {

    /**
     * 护眼开关是否开启
     */
    public static boolean isEyeProtectEnabled() {
        return SharedPreferencesManager.getBoolean("shared_preferences_set",
                "shared_preferences_eye_protect_switch", true);
    }

    public static void setEyeProtectEnabled(boolean enabled) {
        SharedPreferencesManager.putBoolean("shared_preferences_set",
                "shared_preferences_eye_protect_switch", enabled);
    }


    public static boolean isSeniorSchool() {
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        if (userInfo != null) {
            String studentType = userInfo.getKtwelve();
            // The literal comes first, so a null student type gives false instead of throwing.
            return "SENIOR_SCHOOL".equals(studentType);
        }
        return false;
    }

    @NotNull
    public static String getSessionKey() {
        // Falls back to an empty string when no session key is stored.
        String session_key = SharedPreferencesManager.getString("shared_preferences_set",
                "login_session_key", "");
        return session_key;
    }
}
