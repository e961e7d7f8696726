/*
 * Connects the page's JavaScript interface named "ssz" to a WebBridge. The interface object is
 * given a Handler, and each MSG_BRIDGE_CALL message reaching that handler is unpacked into a
 * message id plus parameter and result containers, which are passed to the bridge on the handler's
 * thread.
 */
package com.galvevio.base.web;

import android.os.Handler;
import android.os.Message;

import com.galvevio.base.model.IContainer;
import com.galvevio.base.web.js.SszJsObject;
import com.galvevio.base.web.js.SszJsXwalkObject;

public class WebBinder {

    public static final int MSG_BRIDGE_CALL = 1;
    public static final String JS_INTERFACE_NAME = "ssz";

    private WebBridge bridge;
    private Handler handler;

    public WebBinder(WebBridge bridge) {
        this.bridge = bridge;
        // new Handler() binds to the Looper of the constructing thread, so the bridge runs on that
        // thread, and the constructing thread must have a Looper.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case MSG_BRIDGE_CALL:
                        BridgerBean bridgerBean = (BridgerBean) msg.obj;
                        int messageId = bridgerBean.getMessageId();
                        IContainer cargo = bridgerBean.getParamsContainer();
                        IContainer result = bridgerBean.getResultContainer();
                        WebBinder.this.bridge.handleMessage(messageId, cargo, result);
                        // Both containers are released as soon as the bridge returns, so the
                        // bridge must not keep them beyond handleMessage.
                        if(cargo != null) cargo.release();
                        if(result != null) result.release();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void bindJs(SszWebViewProxy webView, String name) {
        // Only JS_INTERFACE_NAME is bound; any other name is ignored. The Xwalk object is chosen
        // when the proxy reports isXwalk.
        switch (name) {
            case JS_INTERFACE_NAME:
                if (webView.isXwalk()) {
                    webView.addJavascriptInterface(new SszJsXwalkObject(handler), JS_INTERFACE_NAME);
                } else {
                    webView.addJavascriptInterface(new SszJsObject(handler), JS_INTERFACE_NAME);
                }
                break;
            default:
                break;
        }
    }

}
