/*
 * Passes the raw answer text to ProxyPolicyApiResponseData.parseRawData and returns the result as
 * R. The cast is unchecked, so a type mismatch shows up as a ClassCastException where the caller
 * uses the result.
 */
package com.sybelio.network.proxy;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiParameter;

/**
 * Parses the proxy-policy answer into a {@link ProxyPolicyApiResponseData}.
 */
public class ProxyPolicyDataParser<P extends ApiParameter, R extends ProxyPolicyApiResponseData> implements ApiDataParser<R> {

    @SuppressWarnings("unchecked")
    @Override
    public R parse(String rawData) throws ApiException {
        return (R) ProxyPolicyApiResponseData.parseRawData(rawData);
    }
}
