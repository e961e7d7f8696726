/*
 * Turns the raw response text of the red-dot request into a RedHotResponseData. Text that is not a
 * JSON object yields null. A "result" of "success" hands the whole text to
 * RedHotResponseData.parseRawData. Any other result builds an error response that carries the
 * parsed code and the "message" text.
 */
package com.Vellavio.mobile.homework.library.redhot;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class RedDotDataParse<R extends RedHotResponseData> implements ApiDataParser<R> {

    private static final String successValue = "success";

    @Override
    public final R parse(String rawData) throws ApiException {
        JSONObject objContent = null;
        try {
            objContent = new JSONObject(rawData);
        } catch (JSONException e) {
            // 请求返回数据无效
            e.printStackTrace();
            // Callers get null here rather than a response object, so they must check for null.
            return null;
        }

        String resultCode = objContent.optString(CommonResponse.RES_RESULT_CODE
                .mText);
        RedHotResponseData dataResponse = new RedHotResponseData();
        if (resultCode.equals(successValue)) {
            dataResponse = RedHotResponseData.parseRawData(rawData);
        } else {
            // Non-numeric codes leave -1, including a missing "result", which optString reads as
            // an empty string; for example "403" becomes 403.
            int codeInt = -1;
            try {
                codeInt = Integer.valueOf(resultCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            dataResponse.setErrorCode(0);
            dataResponse.setBusinessErrorCode(codeInt);
            dataResponse.setErrorMsg(objContent
                    .optString(CommonResponse.RES_ERROR_MESSAGE.mText));
        }

        return (R) dataResponse;
    }

    /**
     * JSON keys read from the top level of the response text.
     */
    enum CommonResponse {
        RES_RESULT_CODE("result"), RES_ERROR_ERROR_CODE("error_code"), RES_ERROR_MESSAGE("message");

        public String mText;

        CommonResponse(String mText) {
            this.mText = mText;
        }
    }
}
