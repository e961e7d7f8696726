/*
 * Base result object for every request type: it holds a business error code, a message and the raw
 * body alongside the transport fields of ApiResponseData. The parser fills these fields, and
 * YQZYApiRequest reads them to choose between success and error.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.network.api.ApiResponseData;

/**
 * 基础的API返回数据
 * 
 */
public class YQZYApiResponseData extends ApiResponseData {
    /**
     * -1 means no business error; YQZYApiRequest counts a result as success only with -1 and an
     * empty message.
     */
    private int businessErrorCode = -1;
    private String errorMessage;
    private String rawData;

    /**
     * Ignores the body and returns a blank instance with error code 0; YQZYApiDataParser then
     * stores the body in rawData.
     */
    public static YQZYApiResponseData parseRawData(String rawData) {
        YQZYApiResponseData responseData = new YQZYApiResponseData();
        responseData.setErrorCode(0);
        return responseData;
    }

    public int getBusinessErrorCode() {
        return businessErrorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getRawData() {
        return rawData;
    }

    public void setBusinessErrorCode(int businessErrorCode) {
        this.businessErrorCode = businessErrorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
