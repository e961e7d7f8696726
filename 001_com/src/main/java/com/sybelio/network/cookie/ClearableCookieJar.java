package com.sybelio.network.cookie;

import okhttp3.CookieJar;

/**
 * A cookie jar that can drop its session cookies or everything it holds.
 */
public interface ClearableCookieJar extends CookieJar {
    /**
     * Drops the cookies held in memory only, keeping the stored ones.
     */
    void clearSession();

    /**
     * Drops every cookie, in memory and stored.
     */
    void clear();
}
