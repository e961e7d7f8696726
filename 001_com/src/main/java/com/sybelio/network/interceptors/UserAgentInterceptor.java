package com.sybelio.network.interceptors;

import com.sybelio.config.YrConfig;
import com.sybelio.utils.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's user agent (YrConfig.sUserAngent) with every request, when it is set.
 */
public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!Utils.isStringEmpty(YrConfig.sUserAngent)) {
            request = request.newBuilder().header("User-Agent", YrConfig.sUserAngent).build();
        }
        return chain.proceed(request);
    }
}
