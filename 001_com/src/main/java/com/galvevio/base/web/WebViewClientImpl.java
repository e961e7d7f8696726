/*
 * Tracks page loads for a CallbackHandler: page start sets the loading flag and records the start
 * time, while finish, network errors and HTTP errors clear it. Error callbacks forward their
 * details to the handler first, then clear loading. Every handler call is skipped when the handler
 * is null. URL navigation and SSL failures are decided here, not by the handler.
 */
package com.galvevio.base.web;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewClientImpl extends WebViewClient {

    private String pageUrl;
    private long pageStartTime;

    private CallbackHandler handler;

    public WebViewClientImpl(CallbackHandler handler) {
        this.handler = handler;
    }

    /**
     * Milliseconds since the epoch taken when the last page started; 0 until the first
     * onPageStarted.
     */
    public long getPageStartTime() {
        return pageStartTime;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        this.pageUrl = url;
        if (handler != null) {
            handler.setLoading(true);
        }
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // True means the view does not load the URL itself. That happens for a null or empty URL,
        // and for any URL not containing "imc.l.qq.com".
        return TextUtils.isEmpty(url) || !url.contains("imc.l.qq.com");
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (handler != null) {
            handler.setLoading(false);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (handler != null) {
            handler.onError(errorCode, description, failingUrl);
            // The error is reported before loading is cleared, so the handler sees the error while
            // loading is still set.
            handler.setLoading(false);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse errorResponse) {
        if (handler != null) {
            handler.onHttpError(webView, webResourceRequest, errorResponse);
            handler.setLoading(false);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The load is cancelled on any SSL error without telling the handler about it; only the
        // loading flag is cleared.
        sslErrorHandler.cancel();
        if (handler != null) {
            handler.setLoading(false);
        }
    }
}
