/*
 * Logs a warning with the status code and request url for each response whose code is outside
 * 200–299. The response is then returned unchanged, so callers still see the error status.
 */
package com.sybelio.network.interceptors;

import com.sybelio.logger.YrLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs requests that end with an HTTP error status.
 */
public class BaseResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            YrLogger.w("BaseResponseInterceptor", "HTTP " + response.code() + " " + request.url());
        }
        return response;
    }
}
