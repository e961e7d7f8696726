package com.sybelio.webkit;

import android.os.Message;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Runs JavaScript in a WebView of an old system (before evaluateJavascript) through the
 * WebView's private core: the script is sent to WebViewCore as an EXECUTE_JS message, which
 * does not disturb the page as a "javascript:" url would. Throws when the private API is not
 * there, so that the caller falls back to loadUrl.
 */
public class PrivateApiBridgeMode {

    private static final int EXECUTE_JS = 194;

    public void onNativeToJsMessageAvailable(WebView webView, String js) throws Exception {
        Object webViewObject = webView;
        Class<?> webViewClass = WebView.class;
        try {
            Field providerField = webViewClass.getDeclaredField("mProvider");
            providerField.setAccessible(true);
            webViewObject = providerField.get(webView);
            webViewClass = webViewObject.getClass();
        } catch (Throwable e) {
            // Before 4.1 the core hangs on the WebView itself.
        }
        Field coreField = webViewClass.getDeclaredField("mWebViewCore");
        coreField.setAccessible(true);
        Object webViewCore = coreField.get(webViewObject);
        if (webViewCore == null) {
            throw new IllegalStateException("no WebViewCore");
        }
        Method sendMessageMethod = webViewCore.getClass().getDeclaredMethod("sendMessage", Message.class);
        sendMessageMethod.setAccessible(true);
        Message execJsMessage = Message.obtain(null, EXECUTE_JS, js);
        sendMessageMethod.invoke(webViewCore, execJsMessage);
    }
}
