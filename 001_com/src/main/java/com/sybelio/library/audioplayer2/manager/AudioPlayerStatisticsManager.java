/*
 * Builds a flat key-value map for one player statistics event and passes it, with its category and
 * name, to LogHandlerManager.onEvent.
 */
package com.sybelio.library.audioplayer2.manager;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class AudioPlayerStatisticsManager {
    private static final String SERVER_TYPE_KEY = "server_type";
    private static final String ERR_CODE_KEY = "err_code";
    private static final String ETC_KEY = "etc";
    private static final String LEVEL_KEY = "_lv";
    private static final int DEFAULT_LOG_LEVEL = 3;

    public static void onEvent(String category, String eventName, int errCode, String etc) {
        Map<String, Object> content = new HashMap<>();
        content.put(SERVER_TYPE_KEY, BaseAppInfoConfig.getAppServerType());
        // An errCode of 0 leaves err_code out; the two-argument overload passes -1, which is
        // nonzero, so its events still carry err_code -1.
        if (errCode != 0) {
            content.put(ERR_CODE_KEY, errCode);
        }
        if (!Utils.isStringEmpty(etc)) {
            content.put(ETC_KEY, etc);
        }
        // Every event gets level 3 under _lv, together with the server type taken from
        // BaseAppInfoConfig.
        content.put(LEVEL_KEY, DEFAULT_LOG_LEVEL);
        LogHandlerManager.onEvent(category, eventName, content);
    }

    public static void onEvent(String category, String eventName) {
        // Reports an event with no etc text and the error code -1.
        onEvent(category, eventName, -1, null);
    }
}
