/*
 * Points the shared ApiRequest machinery at the ad info endpoint. The URI is the configured API
 * base URL followed by requestPath. The cookies sent are the ones stored for that base URL.
 * MiddleAdvertisementDataParse turns the body into the response type.
 */
package com.Vellavio.mobile.homework.library.advertisement.receive;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ResponseListener;

public class MiddleAdvertisementRequest<P extends ApiParameter, R extends MiddleAdvertisementResponseData>
        extends ApiRequest<P, R> {

    /**
     * Appended to StudentCoreConfig.apiBaseUrl with no separator added, so the leading slash
     * supplies it.
     */
    public static final String requestPath = "/v1/be/info.vpage";

    public MiddleAdvertisementRequest(ResponseListener listener) {
        super(new MiddleAdvertisementDataParse<R>());
        setParams(new MiddleAdvertisementDataParse<R>(), listener);
    }

    @Override
    protected Uri getBaseReqUri() {
        StringBuilder sb = new StringBuilder();
        sb.append(StudentCoreConfig.apiBaseUrl);
        sb.append(requestPath);
        return Uri.parse(sb.toString());
    }

    @Override
    protected String getCookies() {
        return YrCookieManager.getCookiesByUrl(StudentCoreConfig.apiBaseUrl);
    }

}
