/*
 * Stores in-memory cookies in a hash set whose equality comes from IdentifiableCookie, and returns
 * plain Cookie objects when iterated. The iteration order follows the HashSet, not the order of
 * insertion.
 */
package com.sybelio.network.cookie.cache;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Cookie;

/**
 * A {@link CookieCache} kept as a set of {@link IdentifiableCookie}, so a newer cookie replaces
 * an older one with the same identity.
 */
public class SetCookieCache implements CookieCache {

    private final Set<IdentifiableCookie> cookies = new HashSet<>();

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        if (newCookies == null) {
            return;
        }
        for (IdentifiableCookie cookie : IdentifiableCookie.decorateAll(newCookies)) {
            // The remove is what lets the newer cookie win: HashSet.add keeps an existing equal
            // element and ignores the new one.
            cookies.remove(cookie);
            cookies.add(cookie);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        final Iterator<IdentifiableCookie> iterator = cookies.iterator();
        return new Iterator<Cookie>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Cookie next() {
                return iterator.next().getCookie();
            }

            @Override
            public void remove() {
                // Removes the cookie from the underlying set, so callers can drop cookies while
                // iterating.
                iterator.remove();
            }
        };
    }
}
