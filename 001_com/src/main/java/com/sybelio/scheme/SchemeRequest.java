/*
 * Request type for the scheme fetch. Its URL is the configured host followed by FETCH_SCHEMA_PATH,
 * it sends the cookies stored for that host, and SchemeDataParser reads the reply.
 */
package com.sybelio.scheme;

import android.net.Uri;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ResponseListener;

public class SchemeRequest<P extends ApiParameter, R extends SchemeApiResponseData> extends ApiRequest<P, R> {
    public static final String FETCH_SCHEMA_PATH = "v1/user/fetchschema.vpage";

    public SchemeRequest(ResponseListener listener) {
        // One parser instance goes to the super constructor, and a second instance goes to
        // setParams together with the listener.
        super(new SchemeDataParser());
        setParams(new SchemeDataParser(), listener);
    }

    @Override
    protected Uri getBaseReqUri() {
        return Uri.parse(BaseAppInfoConfig.getHost() + SchemeRequest.FETCH_SCHEMA_PATH);
    }

    @Override
    protected String getCookies() {
        return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
    }
}
