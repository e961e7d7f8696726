/*
 * Cookie jar that keeps cookies in an in-memory CookieCache backed by a CookiePersistor, and the
 * constructor loads persisted cookies into the cache. Responses add cookies to both stores.
 * Requests get the unexpired cached cookies that match the URL, and expired cookies are deleted
 * from both stores along the way. When nothing matches and the host lies within a fixed domain,
 * cookies are built from a name=value string kept in shared preferences.
 */
package com.sybelio.network.cookie;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.cookie.cache.CookieCache;
import com.sybelio.network.cookie.cache.SetCookieCache;
import com.sybelio.network.cookie.persistence.CookiePersistor;
import com.sybelio.network.cookie.persistence.SharedPrefsCookiePersistor;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements ClearableCookieJar {

    private CookieCache cache;
    private CookiePersistor persistor;

    private static PersistentCookieJar sIntance;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;

        // Cookies persisted earlier are served from memory right after construction.
        this.cache.addAll(persistor.loadAll());
    }

    private static boolean isCookieExpired(Cookie cookie) {
        // Both values are epoch milliseconds; a cookie whose expiry has passed counts as expired.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static boolean isUserCookieHost(String host) {
        if (host == null) {
            return false;
        }
        String domain = "learning-site.example";
        // Example: "learning-site.example" and "a.learning-site.example" match, while
        // "xlearning-site.example" does not because of the leading dot.
        return host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain);
    }

    /**
     * Copies every cookie without dropping any, so session cookies are persisted too. A null list
     * gives an empty list.
     */
    private static List<Cookie> filterPersistentCookies(List<Cookie> cookies) {
        List<Cookie> persistentCookies = new ArrayList<>();
        if (cookies != null) {
            YrLogger.i("Cookie_TAG","save cookie size " + cookies.size());
            for (Cookie cookie : cookies) {
                persistentCookies.add(cookie);
            }
        }
        return persistentCookies;
    }

    public static PersistentCookieJar getsIntance() {
        if (sIntance == null) {
            sIntance = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(ContextProvider.getApplicationContext()));
        }
        return sIntance;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        persistor.saveAll(filterPersistentCookies(cookies));
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> removeCache = new ArrayList<>();
        List<Cookie> cookiesResult = new ArrayList<>();
        // Expired cookies are removed from the cache through the iterator while scanning.
        Iterator<Cookie> ptr = cache.iterator();
        while (ptr.hasNext()) {
            Cookie currentCookie = ptr.next();
            if (isCookieExpired(currentCookie)) {
                removeCache.add(currentCookie);
                ptr.remove();
            } else if (currentCookie.matches(url)) {
                cookiesResult.add(currentCookie);
            }
        }
        // The expired cookies are then removed from persistent storage in one call.
        persistor.removeAll(removeCache);

        try{
            //没有匹配的cookie时,用保存的用户cookie补上
            String userCookies = SharedPreferencesManager.getString("shared_preferences_set", "shared_user_cookies", "");
            // The fallback applies only when no cached cookie matched.
            if(cookiesResult.isEmpty() && !Utils.isStringEmpty(userCookies) && isUserCookieHost(url.host())){
                // Example: "a=1; b = 2;c" yields cookies a=1 and b=2 for url.host(), and "c" is
                // skipped for lacking "=". In "t=x=y" only "x" becomes the value. These cookies
                // are returned but not cached.
                String[] cookies = userCookies.split(";");
                if(cookies.length > 0){
                    for(int i=0;i<cookies.length;i++){
                        String[] cooki_vaule = cookies[i].split("=");
                        if(cooki_vaule.length > 1){
                            Cookie.Builder builder = new Cookie.Builder();
                            builder.name(cooki_vaule[0].trim());
                            builder.value(cooki_vaule[1].trim());
                            builder.domain(url.host());
                            cookiesResult.add(builder.build());
                        }
                    }
                }
            }
        }catch (Exception e){
            // An error stops the fallback, but cookies added before it are still returned.
            e.printStackTrace();
        }

        return cookiesResult;
    }

    @Override
    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }

    @Override
    public synchronized void clearSession() {
        // Drops only the in-memory cookies and reloads the persisted ones.
        cache.clear();
        cache.addAll(persistor.loadAll());
    }

    public String getCookieByUrl(String url) {
        List<Cookie> cookie = loadForRequest(HttpUrl.parse(url));
        StringBuilder sb = new StringBuilder();
        for (Cookie c : cookie) {
            sb.append(c.name());
            sb.append("=");
            sb.append(c.value());
            sb.append(";");
        }
        // Removes the trailing ";". For example, "a=1;b=2;" becomes "a=1;b=2", and no cookies
        // gives "".
        int len = sb.length();
        if (len > 0) {
            sb.delete(len - 1, len);
            return sb.toString();
        } else {
            return "";
        }
    }
}
