package com.sybelio.webkit;

/**
 * Told about a link the web view does not load itself (one that asks for a new page).
 */
public interface OnInterceptloadurlListener {
    void onInterceptUrl(String url);
}
