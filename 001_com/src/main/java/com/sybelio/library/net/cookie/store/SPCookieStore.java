/*
 * Persists cookies in a private SharedPreferences file as one string set per host, each entry
 * holding a cookie's Set-Cookie text. Saving replaces any cookie with the same name, domain and
 * path and leaves out expired ones. Loading reparses every host's set and returns the unexpired
 * cookies that match the request url. RxRestfulClient's cookie jar calls saveCookie after
 * responses and loadCookie before requests.
 */
package com.sybelio.library.net.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 持久化在 SharedPreferences 中的 cookie 存储。按 host 保存，过期的 cookie 读取时丢弃。
 */
public class SPCookieStore {

    private static final String COOKIE_PREFS = "yq_rx_cookie_store";

    private final SharedPreferences preferences;

    public SPCookieStore(Context context) {
        preferences = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Two cookies count as the same entry when their name, domain and path all match.
     */
    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        if (cookies == null) {
            return;
        }
        for (Cookie cookie : cookies) {
            saveCookie(url, cookie);
        }
    }

    public synchronized void saveCookie(HttpUrl url, Cookie cookie) {
        String host = url.host();
        // A copy is needed because the set returned by getStringSet must not be modified.
        Set<String> stored = new HashSet<>(preferences.getStringSet(host, new HashSet<String>()));
        String key = cookieKey(cookie);
        // 同名同域同路径的旧 cookie 被替换
        for (String item : new ArrayList<>(stored)) {
            Cookie old = Cookie.parse(url, item);
            // Entries that no longer parse are dropped along with the one being replaced.
            if (old == null || cookieKey(old).equals(key)) {
                stored.remove(item);
            }
        }
        // An expired cookie only removes the old entry, so an expiry sent by the server clears the
        // stored cookie.
        if (cookie.expiresAt() >= System.currentTimeMillis()) {
            stored.add(cookie.toString());
        }
        preferences.edit().putStringSet(host, stored).apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (!(entry.getValue() instanceof Set)) {
                continue;
            }
            // Parsing against the host that stored the cookie keeps domain defaults right; matches
            // then checks the cookie against the request url.
            HttpUrl origin = url.newBuilder().host(entry.getKey()).build();
            for (Object item : (Set<?>) entry.getValue()) {
                Cookie cookie = Cookie.parse(origin, String.valueOf(item));
                if (cookie != null && cookie.expiresAt() >= now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    public synchronized void removeAllCookie() {
        preferences.edit().clear().apply();
    }
}
