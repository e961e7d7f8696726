/*
 * Adds fixed headers, header lines, query parameters and form fields to every request passing
 * through an OkHttp chain. A Builder fills the collections of one instance and hands that same
 * instance out from build, and the private constructor leaves the Builder as the only way to get
 * one. At intercept time headers go first, then query parameters, then form fields, and each step
 * is skipped when its collection is empty. Form fields are merged only into POST bodies whose
 * content subtype is x-www-form-urlencoded; other requests get none.
 */
package com.Vellavio.mobile.homework.middle.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class BasicParamsInterceptor implements Interceptor {
    /**
     * The maps keep the last value for a repeated key and give no fixed iteration order, so added
     * parameters appear in no set sequence.
     */
    Map<String, String> queryParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();
    Map<String, String> headerParams = new HashMap<String, String>();
    List<String> headerLines = new ArrayList<String>();

    public static class Builder {

        /**
         * build returns this same object, so calls made on the Builder after build still change
         * the interceptor already handed out.
         */
        BasicParamsInterceptor interceptor;

        public Builder() {
            interceptor = new BasicParamsInterceptor();
        }

        public Builder addParam(String key, String value) {
            interceptor.formParams.put(key, value);
            return this;
        }

        public Builder addParamsMap(Map<String, String> paramsMap) {
            interceptor.formParams.putAll(paramsMap);
            return this;
        }

        public Builder addHeaderParam(String key, String value) {
            interceptor.headerParams.put(key, value);
            return this;
        }

        public Builder addHeaderParamsMap(Map<String, String> headerParamsMap) {
            interceptor.headerParams.putAll(headerParamsMap);
            return this;
        }

        /**
         * Each line must contain a colon; a line without one throws IllegalArgumentException, and
         * lines earlier in the same list have already been added by then.
         */
        public Builder addHeaderLinesList(List<String> headerLinesList) {
            for (String line : headerLinesList) {
                int index = line.indexOf(":");
                if (index == -1) {
                    throw new IllegalArgumentException("Unexpected header: " + line);
                }
                interceptor.headerLines.add(line);
            }
            return this;
        }

        public Builder addHeaderLine(String headerLine) {
            int index = headerLine.indexOf(":");
            if (index == -1) {
                throw new IllegalArgumentException("Unexpected header: " + headerLine);
            }
            interceptor.headerLines.add(headerLine);
            return this;
        }

        public Builder addQueryParam(String key, String value) {
            interceptor.queryParams.put(key, value);
            return this;
        }

        public Builder addQueryParamsMap(Map<String, String> queryParamsMap) {
            interceptor.queryParams.putAll(queryParamsMap);
            return this;
        }

        public BasicParamsInterceptor build() {
            return interceptor;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        // Starts from the request's own headers; add appends, so a name already present keeps its
        // old value alongside the new one.
        Headers.Builder headerBuilder = request.headers().newBuilder();
        if (headerParams.size() > 0) {
            Iterator iterator = headerParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                headerBuilder.add((String) entry.getKey(), (String) entry.getValue());
            }
            requestBuilder.headers(headerBuilder.build());
        }

        // Header lines go into the same builder as headerParams, so this second headers call
        // carries both sets.
        if (headerLines.size() > 0) {
            for (String line : headerLines) {
                headerBuilder.add(line);
            }
            requestBuilder.headers(headerBuilder.build());
        }

        // request is replaced so that isFormPost below sees the request with the new URL;
        // requestBuilder already holds that URL as well.
        if (queryParams.size() > 0) {
            HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
            request = addQueryParams(httpUrlBuilder, requestBuilder, queryParams);
        }

        if (formParams.size() > 0) {
            // Form fields for a GET, multipart or JSON request are dropped without notice.
            if (isFormPost(request)) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                Iterator iterator = formParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    formBodyBuilder.add((String) entry.getKey(), (String) entry.getValue());
                }
                FormBody formBody = formBodyBuilder.build();
                // The existing body is read back as text and the new fields appended after an &:
                // body a=1 plus field b=2 gives a=1&b=2, while an empty body gives just b=2.
                String postBodyString = bodyToString(request.body());

                postBodyString += ((postBodyString.length() > 0) ? "&" : "") + bodyToString(formBody);
                // The body is rebuilt with an explicit UTF-8 urlencoded type, replacing the
                // original body's media type.
                requestBuilder.post(RequestBody.create(
                        MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), postBodyString));

            }

        }

        return chain.proceed(requestBuilder.build());
    }

    private BasicParamsInterceptor() {

    }

    private boolean isFormPost(Request request) {

        if (request == null) {
            return false;
        }
        if (!TextUtils.equals(request.method(), "POST")) {
            return false;
        }

        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return false;
        }

        MediaType mediaType = requestBody.contentType();
        if (mediaType == null) {
            return false;
        }

        // Only the subtype is compared, so the match holds with or without a charset parameter.
        return TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded");
    }

    /**
     * Adds each map entry as an encoded query parameter, keeping any existing ones, and returns
     * the request built with that URL; null comes back only for an empty map, which intercept
     * never passes.
     */
    private Request addQueryParams(HttpUrl.Builder httpUrlBuilder, Request.Builder requestBuilder, Map<String, String> queryParams) {
        if (queryParams.size() > 0) {
            Iterator iterator = queryParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                httpUrlBuilder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
            requestBuilder.url(httpUrlBuilder.build());
            return requestBuilder.build();
        }
        return null;
    }

    /**
     * Writes the body into an okio Buffer and reads it as UTF-8; a null body gives an empty
     * string, and a write failure gives a fixed text rather than an exception.
     */
    private static String bodyToString(RequestBody request) {
        try {
            Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";
        }
    }

}
