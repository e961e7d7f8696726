/*
 * Reads and writes the WebView cookie store for the student site through a lazily created
 * singleton around CookieManager. Getters extract uid, username and phone from the cookie string
 * for ConstDef.stBaseUrl. initContext must run before any cookie method, because getCookieManager
 * dereferences context. saveCookies copies OkHttp cookies into the store, then persists them with
 * flush() or CookieSyncManager depending on API level.
 */
package com.galvevio.student.service.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.galvevio.base.util.StringUtil;
import com.galvevio.student.util.ConstDef;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import okhttp3.Cookie;

public class WebService {

	private static String LOG_TAG = WebService.class.getSimpleName();

	private static WebService instance;

	private WebService() {

	}

	public void  initContext(Context context) {
		this.context = context;
	}
	/**
	 * Set only by initContext and null until then, so getCookieManager would throw
	 * NullPointerException before it.
	 */
	private Context context;
	/**
	 * synchronized so that two threads calling it at once cannot each create an instance.
	 */
	public static synchronized WebService getInstance() {
		if (instance == null) {
			instance = new WebService();
		}
		return instance;
	}

	public boolean hasCookie() {
		// True when the stBaseUrl cookie yields a uid value; getUid returns that same value.
		return StringUtil.findValueFromCookie(getCookieManager().getCookie(ConstDef.stBaseUrl), "uid") != null;
	}

	public String getCookieUsername() {
		// The username cookie is URL-encoded and is decoded as UTF-8; null is returned when the
		// cookie is missing or empty.
		String usernameEncoded = StringUtil.findValueFromCookie(getCookieManager().getCookie(ConstDef.stBaseUrl), "username");
		String username = null;
		try {
			if (!TextUtils.isEmpty( usernameEncoded )) {
				username = URLDecoder.decode( usernameEncoded, "UTF-8" );
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return username;
	}

	public String getUid() {
		return StringUtil.findValueFromCookie(getCookieManager().getCookie(ConstDef.stBaseUrl), "uid");
	}

	public String getPhone() {
		return StringUtil.findValueFromCookie(getCookieManager().getCookie(ConstDef.stBaseUrl), "phone");
	}

	public void saveCookies(List<Cookie> cookies) {
		touchCookies();
		CookieManager cookieManager = getCookieManager();
		for (int i = 0; i < cookies.size(); i++) {
			Cookie cookie = cookies.get(i);
			// Each cookie is set under its own domain using its Set-Cookie style string, so
			// cookies for any domain in the list are stored.
			cookieManager.setCookie(cookie.domain(), cookie.toString());
		}
		flushCookie();
		touchCookies();
	}

	public void flushCookie() {
		CookieManager cookieManager = getCookieManager();
		// flush() exists from Lollipop; older devices sync through CookieSyncManager, which needs
		// createInstance before getInstance.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.flush();
		} else {
			CookieSyncManager.createInstance(context);
			CookieSyncManager.getInstance().sync();
		}
	}

	public void clearCookies() {
		removeAllCookie(new ValueCallback<String>() {
		    @Override
		    public void onReceiveValue(String s) {
		    }
		});
	}

	public CookieManager getCookieManager(){
		// Calls createInstance on every use, then turns on cookie acceptance on the shared
		// CookieManager.
		CookieSyncManager.createInstance(context.getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		return cookieManager;
	}

	public void removeAllCookie(ValueCallback<String> callback) {
	}

	private void touchCookies() {
		// Reads the stBaseUrl cookie and discards it; saveCookies calls this both before and after
		// writing.
		CookieManager cookieManager = getCookieManager();
		cookieManager.getCookie(ConstDef.stBaseUrl);
	}
}
