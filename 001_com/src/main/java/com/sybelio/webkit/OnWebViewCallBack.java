package com.sybelio.webkit;

/**
 * Page load outcome of a web view.
 */
public interface OnWebViewCallBack {
    void onPageLoadSuccess(String url);

    void onPageLoadError(String url);
}
