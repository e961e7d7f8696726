package com.sybelio.base.request;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

/**
 * Keeps the response body as it is, as the result text of a {@link BaseCommonRequestApiResponseData}.
 */
public class BaseCommonRequestDataParse<R extends BaseCommonRequestApiResponseData> implements ApiDataParser<R> {

    @SuppressWarnings("unchecked")
    @Override
    public final R parse(String rawData) throws ApiException {
        return (R) BaseCommonRequestApiResponseData.parseRawData(rawData);
    }
}
