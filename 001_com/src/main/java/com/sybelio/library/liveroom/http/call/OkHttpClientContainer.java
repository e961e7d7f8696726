/*
 * Builds OkHttp Call objects for GET, POST, PUT and DELETE from a URL, a parameter map or a
 * prepared body, and headers. buildCall puts params into the query string for GET, and for any
 * method other than the three body methods. For those three methods it puts them into a form or
 * JSON body instead. Each call is created by a fresh OkHttpClient built from the shared builder
 * that HttpManager holds. The debug-log flag and the user agent are static and read at build time,
 * so their setters affect only calls built afterwards. Adding or clearing the logging interceptor
 * changes the shared builder, and so every client built from it later.
 */
package com.sybelio.library.liveroom.http.call;

import com.sybelio.network.HttpManager;
import com.sybelio.network.interceptors.HttpLoggingInterceptor;
import com.sybelio.utils.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OkHttpClientContainer {
    public static final String GET = "GET";
    public static final String PUT = "PUT";
    public static final String POST = "POST";
    public static final String DELETE = "DELETE";
    public static final MediaType CONTENT_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType CONTENT_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * While true, every getOkHttpBuilder call makes sure a body-level logging interceptor is
     * present on the shared builder.
     */
    private static boolean isLog = false;
    public static String userAgent = null;


    public static void addHttpLoggingInterceptor() {
        addHttpLoggingInterceptor(getOkHttpBuilder());
    }

    public static void clearHttpLoggingInterceptor() {
        clearHttpLoggingInterceptor(getOkHttpBuilder());
    }

    /**
     * Creates the shared builder through HttpManager when none exists yet, so callers never
     * receive null from here.
     */
    private static OkHttpClient.Builder getOkHttpBuilder() {
        OkHttpClient.Builder httpClient = HttpManager.getHttpClient();
        if (httpClient == null) {
            httpClient = HttpManager.initClient();
        }
        if (isLog) {
            addHttpLoggingInterceptor(httpClient);
        }
        return httpClient;
    }

    /**
     * Returns null when the final URL cannot be parsed. contentType must not be null, because
     * every path reads it for the Content-Type header.
     */
    public Call buildCall(String url, String method, MediaType contentType, Map<String, Object> params, RequestBody requestBody, Map<String, String> header) {
        Request.Builder builder = new Request.Builder();
        if (header != null) {
            for (String key : header.keySet()) {
                builder.addHeader(key, String.valueOf(header.get(key)));
            }
        }

        if (OkHttpClientContainer.POST.equals(method) || OkHttpClientContainer.PUT.equals(method) || OkHttpClientContainer.DELETE.equals(method)) {
            // An explicit requestBody takes precedence over params. Params are form-encoded only
            // when contentType equals CONTENT_TYPE_FORM; otherwise Gson serialises the map as
            // JSON, for example a=1 becomes {"a":1}.
            if (requestBody == null && params != null) {
                if (contentType.equals(CONTENT_TYPE_FORM)) {
                    FormBody.Builder bodyBuilder = new FormBody.Builder();
                    for (String key : params.keySet()) {
                        bodyBuilder.add(key, String.valueOf(params.get(key)));
                    }
                    requestBody = bodyBuilder.build();
                } else {
                    requestBody = RequestBody.create(contentType, GsonUtils.getGsson().toJson(params));
                }
            }
            if (OkHttpClientContainer.POST.equals(method)) {
                // OkHttp requires a body for POST and PUT, so an empty form body is sent when none
                // was given. DELETE may go without a body.
                builder.post(requestBody != null ? requestBody : new FormBody.Builder().build());
            } else if (OkHttpClientContainer.DELETE.equals(method)) {
                if(requestBody != null){
                    builder.delete(requestBody);
                }else{
                    builder.delete();
                }
            } else {
                builder.put(requestBody != null ? requestBody : new FormBody.Builder().build());
            }
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                return null;
            }
            builder.url(httpUrl);

        } else {
            // Appends the encoded params to the URL, adding a separator only when needed. For
            // example, with params y=2, "a/b?x=1" becomes "a/b?x=1&y=2", "a/b?" becomes "a/b?y=2",
            // and "a/b" becomes "a/b?y=2".
            if (params != null && params.size() > 0) {
                if (url.indexOf("?") != -1) {
                    url = url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + getUrlParamsByMap(params);
                } else {
                    url = url + "?" + getUrlParamsByMap(params);

                }
            }
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                return null;
            }
            builder.url(httpUrl);
            builder.get();
        }

        // header() replaces any same-named entry added earlier from the header map, so these
        // values override the caller's. "Connection: close" asks the server not to keep the
        // connection open, and Content-Type is set even on GET requests.
        builder.header("Connection" , "close");
        builder.header("Content-Type" , contentType.toString());
        if(userAgent != null && userAgent.length() > 0) {
            builder.header("User-Agent", userAgent);
        }

        Request request = builder.build();

        // A new client is built from the shared builder for each call, so interceptor changes
        // apply to every call built after them.
        Call call = getOkHttpBuilder().build().newCall(request);
        return call;
    }

    /**
     * Keys and values are UTF-8 URL-encoded and joined with "&", in the map's iteration order. An
     * empty or null map gives "", and a null value becomes the text "null" through String.valueOf.
     */
    public static String getUrlParamsByMap(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sb.append(encodeParam(entry.getKey()) + "=" + encodeParam(String.valueOf(entry.getValue())));
            sb.append("&");
        }
        String s = sb.toString();
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private static String encodeParam(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public Call buildGetCall(String url, Map<String, Object> params, Map<String, String> header) {
        return buildCall(url, OkHttpClientContainer.GET, CONTENT_TYPE_FORM, params, null, header);
    }

    public Call buildDeleteCall(String url, Map<String, Object> params, Map<String, String> header) {
        return buildCall(url, OkHttpClientContainer.DELETE, CONTENT_TYPE_FORM, params, null, header);
    }

    public Call buildPostFormCall(String url, Map<String, Object> params, Map<String, String> header) {
        return buildCall(url, OkHttpClientContainer.POST, CONTENT_TYPE_FORM, params, null, header);
    }

    /**
     * json must not be null, because toString is called on it before buildCall runs.
     */
    public Call buildPostJsonCall(String url, JSONObject json, Map<String, String> header) {
        RequestBody requestBody = RequestBody.create(CONTENT_TYPE_JSON, json.toString());
        return buildCall(url, OkHttpClientContainer.POST, CONTENT_TYPE_JSON, null, requestBody, header);
    }

    public Call buildPostJsonCall(String url, String json, Map<String, String> header) {
        RequestBody requestBody = RequestBody.create(CONTENT_TYPE_JSON, json);
        return buildCall(url, OkHttpClientContainer.POST, CONTENT_TYPE_JSON, null, requestBody, header);
    }

    public Call buildPutJsonCall(String url, JSONObject json, Map<String, String> header) {
        RequestBody requestBody = RequestBody.create(CONTENT_TYPE_JSON, json.toString());
        return buildCall(url, OkHttpClientContainer.PUT, CONTENT_TYPE_JSON, null, requestBody, header);
    }

    public Call buildPutFormCall(String url, Map<String, Object> params, Map<String, String> header) {
        return buildCall(url, OkHttpClientContainer.PUT, CONTENT_TYPE_FORM, params, null, header);
    }

    public static void setDebugLog(boolean isLog){
        OkHttpClientContainer.isLog = isLog;
    }

    public static void setUserAgent(String userAgent){
        OkHttpClientContainer.userAgent = userAgent;
    }

    /**
     * Scans only the network interceptors, so repeated calls, such as one per getOkHttpBuilder
     * while isLog is true, still add at most one HttpLoggingInterceptor. Null entries are then
     * removed from the list.
     */
    public static void addHttpLoggingInterceptor(OkHttpClient.Builder httpClientBuilder) {
        boolean isExist = false;
        for (Interceptor interceptor : httpClientBuilder.networkInterceptors()) {
            if (interceptor instanceof HttpLoggingInterceptor) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addNetworkInterceptor(interceptor);
        }
        httpClientBuilder.networkInterceptors().removeAll(Collections.singleton(null));
    }

    /**
     * Collects the matches first and removes them afterwards, because removing from the list while
     * iterating it would throw ConcurrentModificationException.
     */
    public static void clearHttpLoggingInterceptor(OkHttpClient.Builder httpClientBuilder) {
        try {
            List<Interceptor> lists = new ArrayList<>();
            List<Interceptor> interceptors = httpClientBuilder.networkInterceptors();
            for (Interceptor interceptor : interceptors) {
                if (interceptor instanceof HttpLoggingInterceptor) {
                    lists.add(interceptor);
                }
            }
            interceptors.removeAll(lists);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
