/*
 * Request for the popup endpoint: the URL is the configured API base plus LOAD_POPUP_PATH, cookies
 * come from that same base URL, and responses are parsed by PopupDataParse.
 */
package com.Vellavio.mobile.homework.library.popup;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ResponseListener;

public class PopupRequest<P extends ApiParameter, R extends PopupApiResponseData> extends
        ApiRequest<P, R> {

    public static final String LOAD_POPUP_PATH = "v1/appmessage/loaduserpopupmessage.vpage"; // 弹窗消息接口

    public PopupRequest(ResponseListener listener) {
        // A parser is passed both to the superclass constructor and to setParams, along with the
        // listener.
        super(new PopupDataParse<R>());
        setParams(new PopupDataParse<R>(), listener);
    }

    @Override
    protected Uri getBaseReqUri() {
        return Uri.parse(StudentCoreConfig.apiBaseUrl + LOAD_POPUP_PATH);
    }

    @Override
    protected String getCookies() {
        return YrCookieManager.getCookiesByUrl(StudentCoreConfig.apiBaseUrl);
    }
}
