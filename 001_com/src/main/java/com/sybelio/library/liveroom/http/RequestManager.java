/*
 * Forwards each request to RequestTools after copying the parameter map into a new HashMap<String,
 * Object>, so callers may pass a map with any value type. The copy is shallow, and a null map is
 * passed on as null.
 */
package com.sybelio.library.liveroom.http;

import com.sybelio.library.liveroom.http.call.OkHttpClientContainer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Older entry to the live-room requests; hands on to RequestTools.
 */
public class RequestManager {

    /**
     * Returns the OkHttp Call that RequestTools gives back, which the caller can keep to cancel
     * the request.
     */
    public static Call getCommonRecvString(String url, Map<String, ?> parameter, Map<String, String> headers, HttpCallback<String> callback) {
        return RequestTools.getCommonRecvString(url, copy(parameter), headers, callback);
    }

    public static Call getCommonRecvJSONObject(String url, Map<String, ?> parameter, HttpCallback<JSONObject> callback) {
        return RequestTools.getCommonRecvJSONObject(url, copy(parameter), callback);
    }

    public static Call getCommonRecvJSONArray(String url, Map<String, ?> parameter, HttpCallback<JSONArray> callback) {
        return RequestTools.getCommonRecvJSONArray(url, copy(parameter), callback);
    }

    /**
     * "a=1&b=2" from the map, as OkHttpClientContainer writes it.
     */
    public static String getUrlParamsByMap(Map<String, ?> map) {
        return OkHttpClientContainer.getUrlParamsByMap(copy(map));
    }

    public static void onDestory() {
        RequestTools.onDestory();
    }

    /**
     * Widens Map<String, ?> to the Map<String, Object> that RequestTools and OkHttpClientContainer
     * take.
     */
    private static Map<String, Object> copy(Map<String, ?> parameter) {
        if (parameter == null) {
            return null;
        }
        return new HashMap<String, Object>(parameter);
    }
}
