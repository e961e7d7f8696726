package com.sybelio.webkit;

import android.webkit.WebChromeClient;

import com.sybelio.webkit.hydra.ICustomViewCallback;

/**
 * Wraps the system WebView's custom-view callback for ICustomViewCallback; with a null callback,
 * hiding does nothing.
 */
public class WebCustomViewCallback implements ICustomViewCallback {
    private WebChromeClient.CustomViewCallback customViewCallback;

    public WebCustomViewCallback(WebChromeClient.CustomViewCallback customViewCallback) {
        this.customViewCallback = customViewCallback;
    }

    @Override
    public void onCustomViewHidden() {
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
    }
}
