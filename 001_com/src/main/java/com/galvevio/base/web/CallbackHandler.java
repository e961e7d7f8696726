package com.galvevio.base.web;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * Receives loading, error, progress and file chooser events from both web client implementations.
 */
public interface CallbackHandler {

    void setLoading(boolean loading);

    void onHttpError(WebView content, WebResourceRequest request, WebResourceResponse errorResponse);

    void onError(int errorCode, String description, String failingUrl);

    void onFileChooserRequest(String type);

    void onProgressComplete(String url);

}
