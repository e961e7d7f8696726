/*
 * Sends audio statistics events to the log uploader, each tagged with the app server type and the
 * fixed level 3 under "_lv", plus an optional error code and extra text.
 */
package com.sybelio.library.audioplayer1.manager;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 音频播放统计
 */
public class AudioPlayerStatisticsManager {
    private static final String SERVER_TYPE_KEY = "server_type";
    private static final String ERR_CODE_KEY = "err_code";
    private static final String ETC_KEY = "etc";
    private static final String LEVEL_KEY = "_lv";
    private static final int LEVEL = 3;

    public static void onEvent(String category, String eventName, int errorCode, String value) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(SERVER_TYPE_KEY, BaseAppInfoConfig.getAppServerType());
        // A zero code is left out, but the two-argument overload passes -1, so its events do carry
        // err_code -1.
        if (errorCode != 0) {
            map.put(ERR_CODE_KEY, errorCode);
        }
        // A null or empty value leaves out the etc entry.
        if (!Utils.isStringEmpty(value)) {
            map.put(ETC_KEY, value);
        }
        map.put(LEVEL_KEY, LEVEL);
        LogHandlerManager.onEvent(category, eventName, map);
    }

    public static void onEvent(String category, String eventName) {
        onEvent(category, eventName, -1, null);
    }
}
