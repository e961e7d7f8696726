/*
 * Points an ApiRequest at the customer-service evaluation endpoint. The URI is apiBaseUrl followed
 * by ONLINE_CSM_EVALUATE_PATH. Cookies are looked up for that same base URL, and responses go
 * through CustomServiceDataParse.
 */
package com.Vellavio.mobile.homework.library.customservice;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.constant.StudentStaticUrlData;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.network.api.ResponseListener;

/**
 * 客服请求
 */
public class CustomServiceRequest<P extends ApiParameter, R extends ApiResponseData> extends ApiRequest<P, R> {

    public CustomServiceRequest(ResponseListener responseListener) {
        // One new parser goes to the superclass constructor. A second new parser goes to
        // setParams, together with the listener that will receive the outcome.
        super(new CustomServiceDataParse());
        setParams(new CustomServiceDataParse(), responseListener);
    }

    @Override
    protected Uri getBaseReqUri() {
        // With a base B, the URI is B followed by "/redirector/onlinecsm/evaluate.vpage". A base
        // ending in "/" would therefore produce "//" before "redirector".
        StringBuilder sb = new StringBuilder(StudentCoreConfig.apiBaseUrl).append(StudentStaticUrlData.ONLINE_CSM_EVALUATE_PATH);
        return Uri.parse(sb.toString());
    }

    @Override
    protected String getCookies() {
        // Cookies are fetched for the same apiBaseUrl that getBaseReqUri starts from, so they
        // match the request's host.
        return YrCookieManager.getCookiesByUrl(StudentCoreConfig.apiBaseUrl);
    }
}
