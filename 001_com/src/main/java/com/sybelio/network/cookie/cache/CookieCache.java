package com.sybelio.network.cookie.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * The in-memory cookies of a cookie jar. Adding a cookie replaces one with the same name,
 * domain, path, secure and hostOnly.
 */
public interface CookieCache extends Iterable<Cookie> {
    void addAll(Collection<Cookie> cookies);

    void clear();
}
