package com.sybelio.library.liveroom.http;

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Live-room requests that are not part of a course session: log tags and the course-ware list for
 * the background download.
 */
public class HttpApi {

    private static String host() {
        String host = LiveRoomLibraryConfig.DNS_CONFIG.LOGIN_DOMAIN;
        if (host == null) {
            return "";
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /**
     * Posts a live log tag (JSON text).
     */
    public static void reportLiveTag(String json, HttpCallback<String> callback) {
        RequestTools.postJSONRecvString(host() + "/live/log/tag", json, callback);
    }

    /**
     * Course ware the user should have cached, as JSON text.
     */
    public static void getCourseWareList(String userId, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        RequestTools.get(host() + "/live/courseware/list", params, null, callback);
    }
}
