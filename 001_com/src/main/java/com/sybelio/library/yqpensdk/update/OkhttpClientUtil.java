/*
 * Lazily builds one shared OkHttpClient whose interceptor adds common app parameters to every
 * request: app key, session key, version, channel, device id and product id. POST bodies get these
 * appended as form-encoded text, and other methods get them as query parameters. The interceptor
 * also adds JSON and language headers, then reads the whole response body and rebuilds it from a
 * string. The session key is read from shared preferences on every request, so a new login applies
 * without rebuilding the client.
 */
package com.sybelio.library.yqpensdk.update;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.HttpManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class OkhttpClientUtil {


    /**
     * Built once by getInstance and then reused by every caller, including BBPenUpdateManager.
     */
    private static OkHttpClient sharedClient;

    /**
     * 参数拦截
     */
    private static Interceptor commonParamsInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            // Read on every request and defaults to "", so requests sent before login carry an
            // empty session key.
            String session_key = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
            String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
            Request request = chain.request();
            Request.Builder requestBuilder;
            // The method decides where the parameters go. POST adds them to the body, and every
            // other method adds them to the URL.
            if ("POST".equals(request.method())) {
                //添加公共参数
                FormBody.Builder commonParamsBuilder = new FormBody.Builder();
                commonParamsBuilder.add("app_key", "" + BaseAppInfoConfig.getAppKey());
                commonParamsBuilder.add("session_key", session_key);
                commonParamsBuilder.add("ver", Utils.getVersionName(ContextProvider.getApplicationContext()));
                commonParamsBuilder.add("channel", channel);
                commonParamsBuilder.add("uuid", DeviceInfoManager.getDeviceInfo().getDeviceId());
                commonParamsBuilder.add("app_product_id", AppBaseLayoutConfig.getProductId());
                requestBuilder = request.newBuilder();
                FormBody formBody = commonParamsBuilder.build();

                // The old body is turned into text, and a null body becomes "".
                String oldParamsBodyToString = bodyToString(request.body());
                StringBuilder newParamsBodyToString = new StringBuilder();
                newParamsBodyToString.append(oldParamsBodyToString);
                // "&" is added only after an existing body. For example, old "a=1" becomes
                // "a=1&app_key=…", while an empty old body gives just the common parameters.
                newParamsBodyToString.append(oldParamsBodyToString.length() > 0 ? "&" : "");
                newParamsBodyToString.append(bodyToString(formBody));
                // The rebuilt body always carries the form-urlencoded type, whatever type the
                // original body had.
                requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                        newParamsBodyToString.toString()));
            } else {
                // addQueryParameter appends, so existing query parameters such as supplier or mac
                // stay. Only this branch adds sys=android.
                final HttpUrl.Builder oldHttpUrl = request
                        .url()
                        .newBuilder()
                        .scheme(request.url().scheme())
                        .host(request.url().host())
                        .addQueryParameter("app_key", BaseAppInfoConfig.getAppKey())
                        .addQueryParameter("session_key", session_key)
                        .addQueryParameter("sys", "android")
                        .addQueryParameter("ver", Utils.getVersionName(ContextProvider.getApplicationContext()))
                        .addQueryParameter("channel", channel)
                        .addQueryParameter("uuid", DeviceInfoManager.getDeviceInfo().getDeviceId())
                        .addQueryParameter("app_product_id", AppBaseLayoutConfig.getProductId());

                // Method and body carry over unchanged, and only the URL is replaced.
                requestBuilder = request.newBuilder().method(request.method(), request.body()).url(oldHttpUrl.build());
            }

            // addHeader appends, so these sit alongside any same-named headers the caller set.
            Request newRequest = requestBuilder
                    .addHeader("Accept", "application/json")
                    .addHeader("Accept-Language", "zh")
                    .build();

            // string() consumes the original body. It is rebuilt from the text with the same media
            // type so callers can still read it. This keeps the whole body in memory.
            Response response = chain.proceed(newRequest);
            final MediaType mediaType = response.body().contentType();
            final String string = response.body().string();
            return response.newBuilder()
                    .body(ResponseBody.create(mediaType, string))
                    .build();
        }
    };


    /**
     * Writes the body into an Okio buffer and reads it back as UTF-8. On an IOException it returns
     * a fixed text instead of throwing.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    public static OkHttpClient getInstance() {
        // The outer check skips the lock once the client exists. The inner check stops a second
        // thread that waited on the lock from building another client.
        if (sharedClient == null) {
            synchronized (OkhttpClientUtil.class) {
                if (sharedClient == null) {
                    // Adds the parameter interceptor as an application interceptor on the builder
                    // that HttpManager returns.
                    sharedClient = HttpManager.getNotHttpsClient().addInterceptor(commonParamsInterceptor).build();
                }
            }
        }
        return sharedClient;
    }


}
