/*
 * Web view built on BaseWebView that fills in three hooks. The user-agent hook adds a value taken
 * from the stored user info. Local resource loading follows SourceDownLoadManager's open flag, and
 * each local request is served by SourceLoader.
 */
package com.Vellavio.mobile.homework.library.webkit;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.sybelio.library.source.SourceDownLoadManager;
import com.sybelio.library.source.SourceLoader;
import com.sybelio.webkit.BaseWebView;

import java.io.InputStream;

public class CommonWebView extends BaseWebView {

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String appendUserAgent() {
        UserInfo userInfoItem = UserInfoData.getInstance().getUserInfoItem();
        // When no user info is stored, an empty string is appended instead of null.
        if (null != userInfoItem) {
            return userInfoItem.getKtwelve();
        }
        return "";
    }

    @Override
    public boolean isOpenLoadLocalRes() {
        return SourceDownLoadManager.getInstance().isOpen();

    }

    @Override
    public InputStream getLocalInputStream(Uri uri) {
        // Only the URI's path is passed, so its scheme, host and query play no part in the lookup.
        return SourceLoader.getInstance().getInputStreamForLocal(uri.getPath());
    }
}
