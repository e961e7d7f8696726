package com.sybelio.logger.upload;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiResponseData;

/**
 * The log server answers with HTTP 200 and no data worth reading; a response that arrives
 * counts as success.
 */
public class UpLoadLogApiDataParser implements ApiDataParser<ApiResponseData> {

    @Override
    public ApiResponseData parse(String rawData) throws ApiException {
        return new ApiResponseData(0);
    }
}
