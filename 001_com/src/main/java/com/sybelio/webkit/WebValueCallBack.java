/*
 * Adapts an Android ValueCallback to IValueCallback by forwarding every received value to it. It
 * also carries file-chooser parameters that callers set and read separately.
 */
package com.sybelio.webkit;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.sybelio.webkit.hydra.IValueCallback;

public class WebValueCallBack implements IValueCallback {
    private ValueCallback valueCallback;
    /**
     * Null until setFileChooserParams is called.
     */
    private WebChromeClient.FileChooserParams fileChooserParams;

    public WebValueCallBack(ValueCallback valueCallback) {
        this.valueCallback = valueCallback;
    }

    public WebChromeClient.FileChooserParams getFileChooserParams() {
        return fileChooserParams;
    }

    @Override
    public void onReceiveValue(Object o) {
        // The raw ValueCallback takes any object unchecked; a null callback from the constructor
        // makes this throw NullPointerException.
        this.valueCallback.onReceiveValue(o);
    }

    public void setFileChooserParams(WebChromeClient.FileChooserParams fileChooserParams) {
        this.fileChooserParams = fileChooserParams;
    }
}
