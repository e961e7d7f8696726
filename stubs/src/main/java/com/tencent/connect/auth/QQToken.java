// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect, not served by any registry): only the members this app calls; QQ is not installed here, so login and share report an error.
package com.tencent.connect.auth;

/** The app id, access token and open id of a QQ login. */
public class QQToken {
    private final String mAppId;
    private String mAccessToken;
    private String mOpenId;
    private long mExpireTimeInMillis = -1;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) throws NumberFormatException {
        mAccessToken = accessToken;
        mExpireTimeInMillis = 0;
        if (expiresInSeconds != null) {
            mExpireTimeInMillis = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
        }
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public long getExpireTimeInMillis() {
        return mExpireTimeInMillis;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && System.currentTimeMillis() < mExpireTimeInMillis;
    }
}
