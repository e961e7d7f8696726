/*
 * Wraps a platform WebResourceRequest behind IWebResourceRequest. Below the API level that
 * provides each value it returns a neutral default instead of calling the platform.
 */
package com.sybelio.webkit;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;

import com.sybelio.webkit.hydra.IWebResourceRequest;

import java.util.HashMap;
import java.util.Map;

public class WebViewResourceRequest implements IWebResourceRequest {
    private WebResourceRequest resourceRequest;

    public WebViewResourceRequest(WebResourceRequest request) {
        this.resourceRequest = request;
    }

    @Override
    public String getMethod() {
        // WebResourceRequest and these getters exist from LOLLIPOP; older devices get an empty
        // method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return this.resourceRequest.getMethod();
        }
        return "";
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return this.resourceRequest.getRequestHeaders();
        }
        // A new empty map on each call, not a shared instance.
        return new HashMap<>();
    }

    @Override
    public Uri getUrl() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return this.resourceRequest.getUrl();
        }
        // Uri.EMPTY instead of null, so callers can still call Uri methods.
        return Uri.EMPTY;
    }

    @Override
    public boolean hasGesture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return this.resourceRequest.hasGesture();
        }
        return false;
    }

    @Override
    public boolean isForMainFrame() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return this.resourceRequest.isForMainFrame();
        }
        return false;
    }

    @Override
    public boolean isRedirect() {
        // isRedirect was added later, in N, so devices from LOLLIPOP up to that level report
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return this.resourceRequest.isRedirect();
        }
        return false;
    }
}
