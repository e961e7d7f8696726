/*
 * Builds a parameter map for a statistics event and passes it to LogHandlerManager.onEvent. Every
 * event carries the app's server type and level 3, and may also carry an error code and an extra
 * string. The two-argument overload forwards to the four-argument one.
 */
package com.sybelio.library.superaudio.manager;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class AudioPlayerStatisticsManager {

    private static final String serverTypeKey = "server_type";
    private static final String extraKey = "etc";
    private static final String errCodeKey = "err_code";
    private static final String levelKey = "_lv";
    private static final int levelValue = 3;

    /**
     * 上报统计事件，errCode 为 0 时不带错误码，extra 为空时不带额外信息
     */
    public static void onEvent(String eventId, String eventName, int errCode, String extra) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(serverTypeKey, BaseAppInfoConfig.getAppServerType());
        if (errCode != 0) {
            map.put(errCodeKey, errCode);
        }
        if (!Utils.isStringEmpty(extra)) {
            map.put(extraKey, extra);
        }
        map.put(levelKey, levelValue);
        LogHandlerManager.onEvent(eventId, eventName, map);
    }

    public static void onEvent(String eventId, String eventName) {
        // Passes -1, which is not 0, so these events still carry err_code -1 but no etc entry.
        onEvent(eventId, eventName, -1, null);
    }

}
