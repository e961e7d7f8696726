/*
 * Extends the base response data with a raw string, which JsAjaxBridge Base64-encodes into the
 * script callback.
 */
package com.sybelio.library.ajax;

import com.sybelio.network.api.ApiResponseData;

public class JsAjaxApiResponseData extends ApiResponseData {
    private String rawData;


    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
