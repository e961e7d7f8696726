/*
 * Bridges the web page's file-upload requests to a CallbackHandler and returns the picked file to
 * the page. Each open call first answers any still-pending callback of the same kind with null,
 * stores the new one, and asks the handler to show a chooser for one accept type. The host later
 * calls notifyFileChooser with the chosen Uri, or null for a cancel, or reset to drop both pending
 * callbacks. It also reports page-load completion and grants a fixed database quota.
 */
package com.galvevio.base.web;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

public class WebChromeClientImpl extends WebChromeClient {

    /**
     * Single-Uri and Uri-array callbacks are kept apart; at most one of each is pending, and each
     * is cleared once answered.
     */
    private ValueCallback<Uri> uriCallback;
    private ValueCallback<Uri[]> uriArrayCallback;

    private CallbackHandler handler;

    /**
     * Package-private, so only classes in this package can create it.
     */
    WebChromeClientImpl(CallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Any progress of 100 or more counts as complete, and the handler is given the view's
        // current URL.
        if (progress >= 100) {
            handler.onProgressComplete(webView.getUrl());
        }
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        Log.e("SszWebView", "onExceededDatabaseQuota");
        // The quota is set to 5 * 1024 * 1024 = 5,242,880 bytes whatever size was estimated or
        // already used.
        quotaUpdater.updateQuota(5 * 1024 * 1024); // 设置新的配额，这里设置为5 MB
    }

    // 单个文件选择，不带类型
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        if (uriCallback != null) {
            // Answering the old callback with null closes the page's earlier request before it is
            // replaced.
            uriCallback.onReceiveValue(null);
        }
        uriCallback = valueCallback;

        handler.onFileChooserRequest("*/*");
    }

    // 单个文件选择，带类型
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        if (uriCallback != null) {
            uriCallback.onReceiveValue(null);
        }
        uriCallback = valueCallback;

        final String type = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
        handler.onFileChooserRequest(type);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (uriCallback != null) {
            uriCallback.onReceiveValue(null);
        }
        uriCallback = valueCallback;

        final String type = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
        handler.onFileChooserRequest(type);
    }

    // 文件选择，结果为数组
    @Override
    @SuppressLint("NewApi")
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
        }
        uriArrayCallback = filePathCallback;

        String type = "*/*";
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null &&
                fileChooserParams.getAcceptTypes().length > 0) {
            type = fileChooserParams.getAcceptTypes()[0];
        }
        handler.onFileChooserRequest(type);
        // Returning true tells the view this client owns the request, so the page waits for
        // filePathCallback to be answered.
        return true;
    }

    /**
     * Delivers one result to every pending callback, so the page gets an answer whichever open
     * method it used.
     */
    public void notifyFileChooser(Uri uri) {
        if (uriCallback != null) {
            uriCallback.onReceiveValue(uri);
            uriCallback = null;
        }
        if (uriArrayCallback != null) {
            if (uri == null) {
                uriArrayCallback.onReceiveValue(null);
            } else {
                // The array form wraps a single Uri u as {u}; a null Uri is sent as null instead,
                // which the page reads as a cancel.
                Uri[] result = new Uri[1];
                result[0] = uri;
                uriArrayCallback.onReceiveValue(result);
            }
            uriArrayCallback = null;
        }
    }

    /**
     * Cancels any pending request with null, so the page is never left waiting on a callback that
     * will not be answered.
     */
    public void reset() {
        if (uriCallback != null) {
            uriCallback.onReceiveValue(null);
            uriCallback = null;
        }

        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
            uriArrayCallback = null;
        }
    }
}
