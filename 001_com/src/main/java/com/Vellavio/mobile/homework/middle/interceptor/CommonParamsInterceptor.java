/*
 * Signs outgoing requests: GET requests get common query parameters, and POST requests with a
 * FormBody get the same set as form fields, each with a sig value computed over the sorted
 * parameters. The session key is read from shared preferences and sent only when UserInfoManager
 * reports a login and the stored key is non-empty. sig is computed before sys, ver, channel, uuid
 * and app_product_id are added, so those fields are not covered by it. Other methods, and POSTs
 * with other body types, pass through unchanged.
 */
package com.Vellavio.mobile.homework.middle.interceptor;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    /**
     * Constant false, so the signing branch in intercept always runs.
     */
    private static final Boolean bypass = false;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();

        // The URL is rebuilt from its own string form, so the request sent on is an equivalent
        // copy of the original.
        Request.Builder builder = originRequest.newBuilder().url(originRequest.url().toString());

        Request request = builder.build();

        if (!bypass) {
            if (METHOD_GET.equals(request.method())) {
                request = addCommonQueryParams(request);
            } else if (METHOD_POST.equals(request.method())) {
                request = addCommonFormParams(request);
            }
        }

        return chain.proceed(request);
    }

    private Request addCommonQueryParams(Request request) {
        HttpUrl httpUrl = request.url();
        HttpUrl.Builder builder = httpUrl.newBuilder();
        builder.addQueryParameter("app_key", BaseAppInfoConfig.getAppKey());
        String sessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key",
                "");
        if (UserInfoManager.isLogin() && !Utils.isStringEmpty(sessionKey)) {
            builder.addQueryParameter("session_key", sessionKey);
        }
        httpUrl = builder.build();

        // Names are sorted so the signed string does not depend on parameter order; only the first
        // value of a repeated name is included.
        Set<String> keys = httpUrl.queryParameterNames();
        List<String> keyList = new ArrayList<>();
        keyList.addAll(keys);
        Collections.sort(keyList);

        StringBuilder paramsToEncode = new StringBuilder();

        // Each pair is prefixed with &, using decoded values, so a=1 and app_key=K give
        // &a=1&app_key=K, with the leading & kept in what is hashed.
        for (int i = 0; i < keyList.size(); i++) {
            paramsToEncode.append("&").append(keyList.get(i)).append("=").append((httpUrl.queryParameterValues(keyList.get(i)) != null && httpUrl.queryParameterValues(keyList.get(i)).size() > 0) ? httpUrl.queryParameterValues(keyList.get(i)).get(0) : "");
        }

        String umengString = Utils.getMetaData(ContextProvider.getApplicationContext(),
                "UMENG_CHANNEL");

        // channel falls back to 100101 when the UMENG_CHANNEL metadata is empty.
        httpUrl = httpUrl.newBuilder().addQueryParameter("sig", NativeUtil.md5(paramsToEncode.toString()))
                .addQueryParameter("sys", "android")
                .addQueryParameter("ver", Utils.getVersionName(ContextProvider.getApplicationContext()))
                .addQueryParameter("channel", Utils.isStringEmpty(umengString) ? "100101" : umengString)
                .addQueryParameter("uuid", DeviceInfoManager.getDeviceInfo().getDeviceId()).addQueryParameter("app_product_id",
                        AppBaseLayoutConfig.getProductId()).build();

        return request.newBuilder().url(httpUrl).build();
    }

    private Request addCommonFormParams(Request request) {

        FormBody.Builder builder = new FormBody.Builder();
        // Non-form POST bodies are returned untouched, with no app_key or sig.
        if (request.body() instanceof FormBody) {
            FormBody originT = (FormBody) (request.body());
            for (int i = 0; i < originT.size(); i++) {
                // Fields with a null value are skipped when copying, so they are neither sent nor
                // signed.
                if (originT.value(i) != null) {
                    builder.add(originT.name(i), originT.value(i));
                }
            }

            builder.add("app_key", BaseAppInfoConfig.getAppKey());

            HttpUrl httpUrl = request.url();
            YrLogger.d("请求接口完整的url --->>> ", httpUrl.toString());
            YrLogger.d("请求接口的path --->>> ", httpUrl.encodedPath());
            String sessionKey = SharedPreferencesManager.getString("shared_preferences_set",
                    "login_session_key", "");
            if (UserInfoManager.isLogin() && !Utils.isStringEmpty(sessionKey)) {
                builder.add("session_key", sessionKey);
            }
            FormBody existingForm = builder.build();

            // Repeated field names collapse in the map, so only the last value of each name is
            // signed while the form still sends all of them.
            Map<String, String> params = new HashMap();
            for (int i = 0; i < existingForm.size(); i++) {
                params.put(existingForm.name(i), existingForm.value(i));
            }

            List<String> keyList = new ArrayList<>(params.keySet());
            Collections.sort(keyList);

            String paramsToEncode = "";

            // Unlike the GET path, pairs are joined as key=value& and the trailing & is cut off,
            // so a=1 and app_key=K give a=1&app_key=K with no leading &.
            for (String key : keyList) {
                paramsToEncode += key + "=" + params.get(key) + "&";
            }

            if (!Utils.isStringEmpty(paramsToEncode)) {
                paramsToEncode = paramsToEncode.substring(0, paramsToEncode.length() - 1);
            }

            String umengString = Utils.getMetaData(ContextProvider.getApplicationContext(),
                    "UMENG_CHANNEL");

            // builder still holds the copied fields plus app_key and session_key, so sig and the
            // remaining fields are appended after them.
            FormBody finalForm = builder.add("sig", NativeUtil.md5(paramsToEncode)).add("sys", "android")
                    .add("ver", Utils.getVersionName(ContextProvider.getApplicationContext()))
                    .add("channel", Utils.isStringEmpty(umengString) ? "100101" : umengString)
                    .add("uuid", DeviceInfoManager.getDeviceInfo().getDeviceId()).add("app_product_id",
                            AppBaseLayoutConfig.getProductId())
                    .build();

            // post replaces the body and keeps the method as POST.
            return request.newBuilder().post(finalForm).build();
        }

        return request;
    }
}
