/*
 * Logs each request before it is sent and its response after it arrives, in the detail set by a
 * level that may change at any time. The level is read once per call. Request lines are logged
 * before chain.proceed and response lines after it, and the response is passed on with its body
 * still unread.
 */
package com.sybelio.network.interceptors;

import com.sybelio.logger.YrLogger;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and response through YrLogger: nothing (NONE), the request line and status
 * (BASIC), plus headers (HEADERS), plus text bodies (BODY).
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private static final String TAG = "OkHttp";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long MAX_BODY_LOG = 64 * 1024;

    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level == null ? Level.NONE : level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied once, so a setLevel call from another thread cannot mix levels within one
        // request's log lines.
        Level current = level;
        Request request = chain.request();
        if (current == Level.NONE) {
            return chain.proceed(request);
        }
        YrLogger.d(TAG, "--> " + request.method() + " " + request.url());
        if (current == Level.HEADERS || current == Level.BODY) {
            YrLogger.d(TAG, request.headers().toString());
        }
        if (current == Level.BODY && request.body() != null) {
            // Writes the body into a memory buffer so it can be read as UTF-8. A body over
            // MAX_BODY_LOG (65536 bytes) is still buffered but not logged.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            if (buffer.size() <= MAX_BODY_LOG) {
                YrLogger.d(TAG, buffer.readString(UTF8));
            }
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Converts nanoseconds to milliseconds: 1,500,000,000 ns gives 1500 ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        YrLogger.d(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (current == Level.HEADERS || current == Level.BODY) {
            YrLogger.d(TAG, response.headers().toString());
        }
        ResponseBody body = response.body();
        if (current == Level.BODY && body != null) {
            MediaType type = body.contentType();
            boolean text = type == null || "text".equals(type.type()) || (type.subtype() != null
                    && (type.subtype().contains("json") || type.subtype().contains("xml")));
            if (text && body.contentLength() <= MAX_BODY_LOG) {
                // contentLength is -1 when the length is unknown, which passes the check. peekBody
                // copies at most MAX_BODY_LOG bytes without consuming the body, so the caller can
                // still read all of it.
                ResponseBody peek = response.peekBody(MAX_BODY_LOG);
                YrLogger.d(TAG, peek.string());
            }
        }
        return response;
    }
}
