/*
 * Stores one on/off flag for dubbing soft encoding in the "shared_preferences_set" preferences
 * under the key "shared_preferences_video_decode"; reads return false until a value has been
 * written.
 */
package com.Vellavio.mobile.homework.middle.manager;

import com.sybelio.utils.SharedPreferencesManager;

public class VideoSoftEncodeManager {

    public static boolean isDubbingSoftEncodeStatus() {
        return SharedPreferencesManager.getBoolean("shared_preferences_set",
                "shared_preferences_video_decode", false);
    }

    public static void setDubbingSoftEncodeStatus(boolean status) {
        SharedPreferencesManager.putBoolean("shared_preferences_set",
                "shared_preferences_video_decode", status);
    }
}
