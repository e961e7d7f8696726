// Stand-in for Tencent X5/TBS (tbssdk, not served by any registry): only the members this app calls; the X5 core is absent, so the system WebView does the work.
package com.tencent.smtt.sdk;

/** X5's cookie store, handed on to the system CookieManager. */
public class CookieManager {
    private static CookieManager sInstance;

    public static synchronized CookieManager getInstance() {
        if (sInstance == null) {
            sInstance = new CookieManager();
        }
        return sInstance;
    }

    private android.webkit.CookieManager system() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        system().setAcceptCookie(accept);
    }

    public boolean acceptCookie() {
        return system().acceptCookie();
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        if (webView != null) {
            system().setAcceptThirdPartyCookies(webView.getSystemWebView(), accept);
        }
    }

    public boolean acceptThirdPartyCookies(WebView webView) {
        return webView != null && system().acceptThirdPartyCookies(webView.getSystemWebView());
    }

    public void setCookie(String url, String value) {
        system().setCookie(url, value);
    }

    public void setCookie(String url, String value, ValueCallback<Boolean> callback) {
        system().setCookie(url, value, callback);
    }

    public String getCookie(String url) {
        return system().getCookie(url);
    }

    public boolean hasCookies() {
        return system().hasCookies();
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        system().removeAllCookies(callback);
    }

    public void removeAllCookie() {
        system().removeAllCookies(null);
    }

    public void removeSessionCookies(ValueCallback<Boolean> callback) {
        system().removeSessionCookies(callback);
    }

    public void removeSessionCookie() {
        system().removeSessionCookies(null);
    }

    /**
     * Empty body: unlike the SDK call, which clears cookies that have expired, nothing is removed
     * here, and the system cookie store drops expired cookies on its own.
     */
    public void removeExpiredCookie() {
    }

    public void flush() {
        system().flush();
    }
}
