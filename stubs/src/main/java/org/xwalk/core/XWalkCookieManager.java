// Stand-in for Crosswalk (org.xwalk.core; not served by any registry): only the members this app calls.
// Hands on to android.webkit.CookieManager.
package org.xwalk.core;

import android.webkit.CookieManager;

public class XWalkCookieManager {
    private final CookieManager cookieManager = CookieManager.getInstance();

    public void setAcceptCookie(boolean accept) {
        cookieManager.setAcceptCookie(accept);
    }

    public boolean acceptCookie() {
        return cookieManager.acceptCookie();
    }

    public void setCookie(String url, String value) {
        cookieManager.setCookie(url, value);
    }

    public String getCookie(String url) {
        return cookieManager.getCookie(url);
    }

    public void removeSessionCookie() {
        cookieManager.removeSessionCookies(null);
    }

    public void removeAllCookie() {
        cookieManager.removeAllCookies(null);
    }

    public boolean hasCookies() {
        return cookieManager.hasCookies();
    }

    /**
     * Does nothing in this stub, unlike Crosswalk, which removes the expired cookies from its
     * store.
     */
    public void removeExpiredCookie() {
    }

    public void flushCookieStore() {
        cookieManager.flush();
    }
}
