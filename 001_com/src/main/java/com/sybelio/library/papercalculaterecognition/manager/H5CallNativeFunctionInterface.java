/*
 * Object added to a WebView so page scripts can call jsLoadSucceed; it forwards the message to the
 * native delegate.
 */
package com.sybelio.library.papercalculaterecognition.manager;

import android.webkit.JavascriptInterface;

/**
 * 描述: 拍照识别 H5 页面调用客户端的桥接对象，转给 OrcjsCallNativeFunctionInterface
 */
public class H5CallNativeFunctionInterface {

    private OrcjsCallNativeFunctionInterface mJsCallNativeFunction = null;

    public H5CallNativeFunctionInterface(OrcjsCallNativeFunctionInterface jsCallNativeFunction) {
        mJsCallNativeFunction = jsCallNativeFunction;
    }

    /**
     * Without this annotation the method is not visible to JavaScript; a null delegate drops the
     * call.
     */
    @JavascriptInterface
    public void jsLoadSucceed(String msg) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.jsLoadSucceed(msg);
        }
    }
}
