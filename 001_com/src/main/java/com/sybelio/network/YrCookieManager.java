package com.sybelio.network;

import com.sybelio.network.cookie.PersistentCookieJar;
import com.sybelio.utils.Utils;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie access for code outside the HTTP client: reads the cookies the shared cookie jar would
 * send to a url, adds a cookie, and clears them at logout.
 */
public final class YrCookieManager {

    private YrCookieManager() {

    }

    /**
     * The cookies for the url as "a=1;b=2", or "" when there are none.
     */
    public static String getCookiesByUrl(String url) {
        if (Utils.isStringEmpty(url) || HttpUrl.parse(url) == null) {
            return "";
        }
        return PersistentCookieJar.getsIntance().getCookieByUrl(url);
    }

    /**
     * Adds a cookie given as Set-Cookie text for the domain (a host, or a url).
     */
    public static void setCookieValueToUrl(String domain, String cookieValue) {
        if (Utils.isStringEmpty(domain) || Utils.isStringEmpty(cookieValue)) {
            return;
        }
        String url = domain.contains("://") ? domain : "https://" + (domain.startsWith(".") ? domain.substring(1) : domain);
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        Cookie cookie = Cookie.parse(httpUrl, cookieValue);
        if (cookie != null) {
            PersistentCookieJar.getsIntance().saveFromResponse(httpUrl, Collections.singletonList(cookie));
        }
    }

    /**
     * Drops every stored cookie.
     */
    public static void clearCookies() {
        PersistentCookieJar.getsIntance().clear();
    }

    public static void clearCookie() {
        clearCookies();
    }
}
