/*
 * Turns the raw popup response into a PopupApiResponseData. A "result" of "success" hands the body
 * to PopupApiResponseData.parseRawData. Any other result yields an empty response carrying the
 * numeric business code and the server "message". A body that is not JSON returns null.
 */
package com.Vellavio.mobile.homework.library.popup;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupDataParse<R extends PopupApiResponseData> implements ApiDataParser<R> {

    enum CommonResponse {
        RES_RESULT_CODE("result"),
        RES_ERROR_ERROR_CODE("error_code"),
        RES_ERROR_MESSAGE("message");

        public String mText;

        CommonResponse(String mText) {
            this.mText = mText;
        }
    }

    private static final String SUCCESS_VALUE = "success";

    @SuppressWarnings("unchecked")
    @Override
    public final R parse(String rawData) throws ApiException {
        String errorCode;

        JSONObject json;
        try {
            json = new JSONObject(rawData);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return null;
        }

        errorCode = json.optString(CommonResponse.RES_RESULT_CODE.mText);
        R apiResponseData = null;

        // Exact, case-sensitive match; a missing "result" gives "" from optString and falls into
        // the error branch.
        if (errorCode.equals(SUCCESS_VALUE)) {
            apiResponseData = (R) PopupApiResponseData.parseRawData(rawData);

        } else {

            apiResponseData = (R) new PopupApiResponseData();
            int businessCode = -1;
            try {
                // Non-numeric codes, including "", leave businessCode at -1.
                businessCode = Integer.valueOf(errorCode);
            } catch (NumberFormatException e) {
                // 拦截错误码不是数字的错误
                e.printStackTrace();
            }

            // The error code stays 0 here, so the failure is reported only through the business
            // code and the message.
            apiResponseData.setErrorCode(0); // 系统错误码

            apiResponseData.setBusinessErrorCode(businessCode); // 服务业务返回的错误码

            apiResponseData.setErrorMsg(json.optString(CommonResponse.RES_ERROR_MESSAGE.mText)); // 服务返回的错误描述
        }

        return apiResponseData;
    }
}
