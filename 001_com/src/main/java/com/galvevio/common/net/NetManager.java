/*
 * Fetches object-storage upload credentials and bundle configuration over HTTP, blocking the
 * calling thread. One shared instance holds the base URL, the token path and an access token, all
 * set through setters. Request URLs are built by joining the base URL with a path, so setBaseUrl
 * (and setGetOssUploadTokenUrl for the token call) must run before any fetch. Only the bundle
 * calls go through TokenInterceptor, which adds the access token. The OSS token call is sent
 * without it.
 */
package com.galvevio.common.net;

import android.text.TextUtils;

import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.oss.GetOssTokenResultBean;
import com.galvevio.common.rn.NetRNBundleConfigResultBean;
import com.sybelio.network.HttpManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetManager {

    private static final String TAG = "NetManager";
    public static final String LOCAL_API_HOST = "http://api.local.example";
    private static final String API_HOST = "https://api.example";
    private static final int DEFAULT_TIMEOUT = 20;
    private static final String LATEST_BUNDLE_CONFIG_PATH = "/api/1/rn_bundle/get_latest_bundle";
    private static final String LATEST_SUB_VERSION_BUNDLE_CONFIG_PATH = "/api/1/rn_bundle/get_latest_sub_version_bundle";

    /**
     * Prefix joined to every request path. If it was never set, the joined string is not a valid
     * URL, HttpUrl.parse returns null, and building the request fails.
     */
    private String baseUrl;
    /**
     * Read by TokenInterceptor each time a bundle request is sent.
     */
    private String accessToken;
    /**
     * Path joined to baseUrl by getOssTokenSync to form the token request URL.
     */
    private String ossUploadTokenUrl;

    private static NetManager instance;


    private String getBaseUrl() {
        return baseUrl;
    }

    private String getOssUploadTokenUrl() {
        return ossUploadTokenUrl;
    }

    /**
     * Creates the instance on first use. Values set through the setters stay on it for all later
     * callers.
     */
    public static NetManager getInstance() {
        if (instance == null) {
            instance = new NetManager();
        }
        return instance;
    }

    /**
     * Blocks until the response arrives. Returns the parsed bean on a 2xx response, and null on a
     * non-2xx response or any exception, including a bad URL, IO failure or JSON that cannot be
     * parsed. No access token is attached here.
     */
    public GetOssTokenResultBean getOssTokenSync() {
        OkHttpClient okHttpClient = newClientBuilder().build();
        HttpUrl httpUrl = HttpUrl.parse(getBaseUrl() + getOssUploadTokenUrl());
        httpUrl = httpUrl.newBuilder().build();
        Request request = new Request.Builder().url(httpUrl).get().build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                // The body can be read only once, so it is read here as a string and mapped by
                // CustomGson.
                GetOssTokenResultBean tokenResult = CustomGson.getsInstance().fromJson(response.body().string(), GetOssTokenResultBean.class);
                return tokenResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocks on the HTTP call, so call it off the main thread. Asks for the newest bundle of the
     * app after version and patchVersion. Returns null on a non-2xx response.
     */
    public NetRNBundleConfigResultBean getLatestBundleConfig(int appId, String appKey, int version, int patchVersion) throws IOException {
        // Query values are encoded by the builder and appended in order. For example, appId 3,
        // version 12 and patchVersion 4 give app_id=3&app_key=...&version=12&patch_version=4. The
        // interceptor then adds access_token at the end.
        HttpUrl httpUrl = HttpUrl.parse(getBaseUrl() + LATEST_BUNDLE_CONFIG_PATH).newBuilder()
                .addQueryParameter("app_id", String.valueOf(appId))
                .addQueryParameter("app_key", appKey)
                .addQueryParameter("version", String.valueOf(version))
                .addQueryParameter("patch_version", String.valueOf(patchVersion))
                .build();
        return getBundleConfigSync(httpUrl);
    }

    /**
     * Like getLatestBundleConfig, but only the newest patch of the given version is asked for.
     */
    public NetRNBundleConfigResultBean getLatestSubVersionBundleConfig(int appId, String appKey, int version) throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(getBaseUrl() + LATEST_SUB_VERSION_BUNDLE_CONFIG_PATH).newBuilder()
                .addQueryParameter("app_id", String.valueOf(appId))
                .addQueryParameter("app_key", appKey)
                .addQueryParameter("version", String.valueOf(version))
                .build();
        return getBundleConfigSync(httpUrl);
    }

    /**
     * Shared by both bundle queries. Unlike getOssTokenSync, IO failures propagate to the caller,
     * while a non-2xx response returns null.
     */
    private NetRNBundleConfigResultBean getBundleConfigSync(HttpUrl httpUrl) throws IOException {
        // The interceptor is attached when the client is built here, so the token it adds is
        // whatever setToken stored before this request.
        OkHttpClient okHttpClient = newClientBuilder().addInterceptor(new TokenInterceptor()).build();
        Request request = new Request.Builder().url(httpUrl).get().build();
        Response response = okHttpClient.newCall(request).execute();
        if (response.isSuccessful()) {
            return NetRNBundleConfigResultBean.fromJson(response.body().string());
        }
        return null;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setGetOssUploadTokenUrl(String o) {
        this.ossUploadTokenUrl = o;
    }

    /**
     * Later bundle requests pick up the new value. An empty or null token means no access_token
     * parameter is added.
     */
    public void setToken(String token) {
        accessToken = token;
    }

    /**
     * Client settings come from HttpManager.getHttpClient(). Callers add their own interceptors to
     * the builder it returns.
     */
    private OkHttpClient.Builder newClientBuilder() {
        return HttpManager.getHttpClient();
    }

    /**
     * Inner (non-static) class, so it reads the enclosing NetManager's current accessToken at each
     * request rather than a copy.
     */
    private class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!TextUtils.isEmpty(accessToken)) {
                HttpUrl urlWithToken = request.url()
                        .newBuilder()
                        .addQueryParameter("access_token", accessToken)
                        .build();
                request = request.newBuilder().url(urlWithToken).build();
            }
            return chain.proceed(request);
        }
    }
}
