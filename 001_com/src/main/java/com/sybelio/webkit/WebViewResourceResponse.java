/*
 * Wraps a platform WebResourceResponse behind IWebResourceResponse. Getters newer than the running
 * API level return a default instead of calling the platform.
 */
package com.sybelio.webkit;

import android.os.Build;
import android.webkit.WebResourceResponse;

import com.sybelio.webkit.hydra.IWebResourceResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class WebViewResourceResponse implements IWebResourceResponse {
    private WebResourceResponse mWebResourceResponse;

    public WebViewResourceResponse(WebResourceResponse webResourceResponse) {
        this.mWebResourceResponse = webResourceResponse;
    }

    @Override
    public InputStream getData() {
        // Below HONEYCOMB the body is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return this.mWebResourceResponse.getData();
        }
        return null;
    }

    @Override
    public String getEncoding() {
        // Encoding and MIME type exist from the first API level, so they need no version check.
        return this.mWebResourceResponse.getEncoding();
    }

    @Override
    public String getMimeType() {
        return this.mWebResourceResponse.getMimeType();
    }

    @Override
    public String getReasonPhrase() {
        // Reason phrase, headers and status code exist from LOLLIPOP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return this.mWebResourceResponse.getReasonPhrase();
        }
        return "";
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return this.mWebResourceResponse.getResponseHeaders();
        }
        // A new empty map on each call.
        return new HashMap<>();
    }

    @Override
    public int getStatusCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return this.mWebResourceResponse.getStatusCode();
        }
        // 0 on older devices, a value no HTTP response uses.
        return 0;
    }
}
