package com.sybelio.library.ajax;

import com.sybelio.network.api.ApiDataParser;

/**
 * H5 代发请求的返回不做解析，原文交回 H5
 */
public class JsAppAjaxApiDataParser implements ApiDataParser<JsAjaxApiResponseData> {

    @Override
    public JsAjaxApiResponseData parse(String jsonString) {
        JsAjaxApiResponseData data = new JsAjaxApiResponseData();
        data.setRawData(jsonString == null ? "" : jsonString);
        data.setErrorCode(0);
        return data;
    }
}
