/*
 * Counterpart of CommonWebView built on XWalkBaseWebView, with the same three hooks. The user
 * agent gets the stored user's value, and local resources are used while SourceDownLoadManager is
 * open. Each local request is served from SourceLoader by the URI's path.
 */
package com.Vellavio.mobile.homework.library.webkit;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.sybelio.library.source.SourceDownLoadManager;
import com.sybelio.library.source.SourceLoader;
import com.sybelio.library.xwalk.XWalkBaseWebView;

import java.io.InputStream;

public class XWalkCommonWebView extends XWalkBaseWebView {

    public XWalkCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String appendUserAgent() {
        UserInfo userInfoItem = UserInfoData.getInstance().getUserInfoItem();
        // Returns an empty string when no user info is stored, so nothing extra is appended.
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
        // The host and query of the URI are ignored; only its path selects the local stream.
        return SourceLoader.getInstance().getInputStreamForLocal(uri.getPath());
    }
}
