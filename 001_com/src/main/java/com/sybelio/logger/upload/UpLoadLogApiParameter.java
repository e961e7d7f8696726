package com.sybelio.logger.upload;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * The log upload body: one JSON array of entries, sent as the single post field "raw_data"
 * (gzip-compressed when the request uses POST_COMPRESS).
 */
public class UpLoadLogApiParameter implements ApiParameter {

    private final String mData;

    public UpLoadLogApiParameter(String data) {
        this.mData = data;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        params.put("raw_data", new ApiParamMap.ParamData(mData == null ? "" : mData, true));
        return params;
    }
}
