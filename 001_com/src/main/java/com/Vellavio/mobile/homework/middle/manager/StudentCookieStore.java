/*
 * Extends SPCookieStore so each saved cookie is also handed to YrCookieManager for its domain.
 * After a list save, the cookie string YrCookieManager returns for that URL is kept in shared
 * preferences under shared_user_cookies.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.content.Context;

import com.sybelio.library.net.cookie.store.SPCookieStore;
import com.sybelio.network.YrCookieManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 学生端cookie
 */
public class StudentCookieStore extends SPCookieStore {
    public StudentCookieStore(Context context) {
        super(context);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, Cookie cookie) { // 移动端请求的cookie在这里设置
        super.saveCookie(url, cookie);
        // Runs after the parent save, so the parent store keeps the cookie even when this copy is
        // skipped for an empty string.
        if (!Utils.isStringEmpty(cookie.toString())) {
            YrCookieManager.setCookieValueToUrl(cookie.domain(), cookie.toString());
        }
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookie) {
        super.saveCookie(url, cookie);
        String userCookies = YrCookieManager.getCookiesByUrl(url.url().toString());
        if (!Utils.isStringEmpty(userCookies)) {
            SharedPreferencesManager.putString("shared_preferences_set", "shared_user_cookies", userCookies);
        }
    }
}
