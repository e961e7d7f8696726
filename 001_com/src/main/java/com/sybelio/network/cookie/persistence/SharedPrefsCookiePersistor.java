/*
 * Keeps OkHttp cookies in SharedPreferences, one string entry per cookie. saveAll and removeAll
 * key each cookie by createCookieKey, so a cookie with the same scheme, domain, path and name
 * replaces or deletes the earlier entry. loadAll turns each key back into a url with urlOf and
 * parses the stored text against that url.
 */
package com.sybelio.network.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stores cookies in the SharedPreferences file "CookiePersistence". The key is the cookie's
 * identity (scheme, domain, path, name); the value is the cookie's Set-Cookie text, read back
 * against a url of its domain and path.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {

    private static final String PREFS_NAME = "CookiePersistence";

    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    private static String urlOf(String key) {
        int bar = key.lastIndexOf('|');
        return bar > 0 ? key.substring(0, bar) : key;
    }

    private static String createCookieKey(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        // Entries with a non-string value, a key that yields no url, or text that Cookie.parse
        // rejects are skipped but left in the file. An empty file gives an empty list.
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            Object value = entry.getValue();
            if (!(value instanceof String)) {
                continue;
            }
            HttpUrl url = HttpUrl.parse(urlOf(entry.getKey()));
            if (url == null) {
                continue;
            }
            Cookie cookie = Cookie.parse(url, (String) value);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(createCookieKey(cookie), cookie.toString());
        }
        // commit writes synchronously, so the whole batch is stored by the time saveAll returns.
        editor.commit();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(createCookieKey(cookie));
        }
        editor.commit();
    }

    @Override
    public void clear() {
        // Empties the whole preferences file, including any entries this class did not write.
        sharedPreferences.edit().clear().commit();
    }
}
