// Stand-in for JPush internals (cn.jiguang.sdk jpush, not served by any registry): only the members the repo file cn/jpush/android/u/b.java calls.
package cn.jpush.android.webview.bridge;

/** Static JS scope of in-app message pages; holds the current page's helper. */
public class HostJsScope {
    private static d sWebViewHelper;

    private HostJsScope() {
    }

    public static synchronized void setWebViewHelper(d helper) {
        sWebViewHelper = helper;
    }

    public static synchronized d getWebViewHelper() {
        return sWebViewHelper;
    }

    public static void close() {
        // Nothing shows message pages here, so there is nothing to close.
    }
}
