/*
 * Wraps a raw save-picture response body as a successful result; YQZYParserFactory calls its
 * static parseRawData by reflection for that request type.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.utils.Utils;

/**
 * 上传图片返回的数据
 * 
 */
public class UploadResultApiResponseData extends YQZYApiResponseData {

    private String data;

    /**
     * Returns null when Utils.isStrValid rejects the body; otherwise the whole body is kept
     * unparsed in data, and the transport error code is set to 0.
     */
    public static UploadResultApiResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        UploadResultApiResponseData responseData = new UploadResultApiResponseData();
        responseData.setData(rawData);
        responseData.setErrorCode(0);
        return responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
