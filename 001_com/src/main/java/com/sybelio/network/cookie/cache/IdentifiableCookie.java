/*
 * Wraps an OkHttp Cookie so that equality and hashing depend only on name, domain, path, secure
 * and hostOnly. Two cookies that differ only in value or expiry therefore compare equal.
 * decorateAll wraps each cookie of a collection in iteration order.
 */
package com.sybelio.network.cookie.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;

class IdentifiableCookie {
    private Cookie cookie;

    static List<IdentifiableCookie> decorateAll(Collection<Cookie> cookies){
        List<IdentifiableCookie> cookieList = new ArrayList<>(cookies.size());
        Iterator<Cookie> iterator = cookies.iterator();

        while(iterator.hasNext()) {
            Cookie cookie = iterator.next();
            cookieList.add(new IdentifiableCookie(cookie));
        }

        return cookieList;
    }

    IdentifiableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IdentifiableCookie)) {
            return false;
        } else {
            IdentifiableCookie that = (IdentifiableCookie) other;
            // Value and expiry are deliberately absent, matching the fields hashed below.
            return that.cookie.name().equals(this.cookie.name())
                    && that.cookie.domain().equals(this.cookie.domain())
                    && that.cookie.path().equals(this.cookie.path())
                    && that.cookie.secure() == this.cookie.secure()
                    && that.cookie.hostOnly() == this.cookie.hostOnly();
        }
    }

    Cookie getCookie() {
        return cookie;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        // Booleans map to 0 or 1, so equal objects always hash the same.
        hash = 31 * hash + (cookie.secure() ? 0: 1);
        hash = 31 * hash + (cookie.hostOnly() ? 0:1);
        return hash;
    }
}
