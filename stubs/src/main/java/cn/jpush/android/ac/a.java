// Stand-in for JPush internals (cn.jiguang.sdk jpush, not served by any registry): only the members the repo file cn/jpush/android/u/b.java calls.
package cn.jpush.android.ac;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Web view set-up for in-app messages. */
public class a {
    private a() {
    }

    /** Drops the JS interfaces the system WebView used to expose by default. */
    public static void a(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /** Keeps pages away from local files. */
    public static void a(WebSettings settings) {
        if (settings == null) {
            return;
        }
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
    }

    /** Settings the message pages need. */
    public static void c(WebSettings settings) {
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(false);
    }
}
