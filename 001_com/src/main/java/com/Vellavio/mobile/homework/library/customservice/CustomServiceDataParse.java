/*
 * Supplies the parser for customer-service responses. parse ignores jsonData entirely and returns
 * a new ApiResponseData whose error code is 0.
 */
package com.Vellavio.mobile.homework.library.customservice;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiResponseData;

/**
 * Customer请求数据解析
 */
public class CustomServiceDataParse<R extends ApiResponseData> implements ApiDataParser<R> {

    private static final String SUCCESS_VALUE = "success";

    enum CommonResponse {
        RES_RESULT_CODE("result"),//S or F
        RES_ERROR_ERROR_CODE("error_code"),//AUTH or 其它
        RES_ERROR_MESSAGE("message");//出错

        CommonResponse(String text) {
            mText = text;
        }

        public String mText;
    }

    @Override
    public final R parse(String jsonData) throws ApiException {
        ApiResponseData response = new ApiResponseData();
        response.setErrorCode(0);
        // The cast to R is unchecked. It cannot fail inside this method, because R is erased at
        // runtime, so any mismatch surfaces only where a caller uses the result as a subclass of
        // ApiResponseData.
        return (R) response;
    }


}
