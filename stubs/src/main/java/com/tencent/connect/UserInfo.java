// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect, not served by any registry): only the members this app calls; QQ is not installed here, so login and share report an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.QQNotInstalled;
import com.tencent.tauth.IUiListener;

/** Fetches the QQ profile of the logged-in user; there is no QQ server here. */
public class UserInfo {
    private final Context mContext;
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mContext = context;
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        QQNotInstalled.report(listener);
    }
}
