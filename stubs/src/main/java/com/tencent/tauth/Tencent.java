// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect, not served by any registry): only the members this app calls; QQ is not installed here, so login and share report an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.QQNotInstalled;

/** Entry point of the QQ SDK. QQ is not installed, so every call that needs it fails. */
public class Tencent {
    private static Tencent sInstance;

    private final QQToken mToken;
    private final String mAuthorities;

    private Tencent(String appId, String authorities) {
        mToken = new QQToken(appId);
        mAuthorities = authorities;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return createInstance(appId, context, null);
    }

    public static synchronized Tencent createInstance(String appId, Context context, String authorities) {
        if (sInstance == null || !appId.equals(sInstance.mToken.getAppId())) {
            sInstance = new Tencent(appId, authorities);
        }
        return sInstance;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public String getAppId() {
        return mToken.getAppId();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public String getAccessToken() {
        return mToken.getAccessToken();
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public String getOpenId() {
        return mToken.getOpenId();
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        QQNotInstalled.report(listener);
        return -1;
    }

    public void logout(Context context) {
        mToken.setAccessToken(null, "0");
        mToken.setOpenId(null);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        QQNotInstalled.report(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        QQNotInstalled.report(listener);
    }

    /** Results come back from the QQ app; none does here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
