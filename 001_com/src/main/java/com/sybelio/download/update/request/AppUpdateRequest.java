/*
 * Sends an update request to a base URL that is fixed when the request is constructed. One
 * constructor takes the URL from AppBaseLayoutConfig. The other takes an explicit URL, an optional
 * parser and a listener. The cookie string is always empty, and request hands the work to
 * ApiRequest unchanged.
 */
package com.sybelio.download.update.request;

import android.net.Uri;

import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ApiResponseData;

public class AppUpdateRequest<P extends ApiParameter, R extends ApiResponseData> extends ApiRequest<P, R> {
    private String mRequestUrl;
    private ApiListener mApiListener = null;

    public AppUpdateRequest(ApiDataParser<R> apidataparser) {
        super(apidataparser);
        // The URL is read once, at construction. A later change in AppBaseLayoutConfig does not
        // affect an instance that already exists.
        mRequestUrl = AppBaseLayoutConfig.getRequestUrl();
    }

    @Override
    protected Uri getBaseReqUri() {
        Uri appUpdateUri = Uri.parse(new StringBuilder(mRequestUrl).toString());
        return appUpdateUri;
    }

    @Override
    protected String getCookies() {
        return "";
    }

    @Override
    public void request(P param) {
        super.request(param);
    }

    public AppUpdateRequest(String requestUrl,
                            BaseDataParser<R> dataParser,
                            ApiListener apiListener) {
        // When no parser is given, a BaseDataParser is used. The null check on the URL runs only
        // after setParams, but a null URL still throws NullPointerException before the instance
        // can be used.
        super(null, null);
        BaseDataParser<R> realParser = dataParser == null ?
                new BaseDataParser<R>() : dataParser;
        super.setParams(realParser, apiListener);
        if (requestUrl == null) {
            throw new NullPointerException("Smblog Api request type is null");
        }
        mRequestUrl = requestUrl;
    }

}
