/*
 * Gives the app one shared wrapper around a single XWalkCookieManager, created eagerly when the
 * class loads, and every method passes straight through to it. XWalkBaseWebView uses it to read,
 * write, clear and flush Crosswalk cookies.
 */
package com.sybelio.library.xwalk;

import org.xwalk.core.XWalkCookieManager;

public class XWalkCordovaCookieManager {
    private XWalkCookieManager cookieManager = null;

    private static XWalkCordovaCookieManager instance = new XWalkCordovaCookieManager();

    private XWalkCordovaCookieManager() {
        cookieManager = new XWalkCookieManager();
    }

    public static XWalkCordovaCookieManager getInstance() {
        return instance;
    }

    public void setAcceptCookie(boolean accept) {
        cookieManager.setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        cookieManager.setCookie(url, value);
    }

    public String getCookie(String url) {
        return cookieManager.getCookie(url);
    }

    public void removeAllCookies() {
        cookieManager.removeAllCookie();
    }

    public void flushCookieStore() {
        cookieManager.flushCookieStore();
    }
}
