/*
 * Turns the raw scheme response into a SchemeApiResponseData based on its "result" field.
 * "success" hands the whole text to parseRawData, which parses it again; any other value becomes a
 * business error.
 */
package com.sybelio.scheme;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeDataParser<R extends SchemeApiResponseData> implements ApiDataParser<R> {
    private static final String SUCCESS_VALUE = "success";

    enum CommonResponse {
        RES_RESULT_CODE("result"), RES_ERROR_ERROR_CODE("error_code"), RES_ERROR_MESSAGE("message");

        public String mText;

        CommonResponse(String text) {
            this.mText = text;
        }
    }

    @Override
    public final R parse(String strResponse) throws ApiException {
        JSONObject json;
        try {
            // Malformed JSON yields null rather than an ApiException.
            json = new JSONObject(strResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        String result = json.optString(CommonResponse.RES_RESULT_CODE.mText);
        SchemeApiResponseData data = new SchemeApiResponseData();
        if (result.equals(SUCCESS_VALUE)) {
            data = SchemeApiResponseData.parseRawData(strResponse);
        } else {
            int businessErrorCode = -1;
            try {
                // A numeric result such as "3" becomes business code 3. A missing result ("" from
                // optString) or other text fails here and leaves the code at -1.
                businessErrorCode = Integer.valueOf(result);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Error code 0 marks the response itself as read; the failure is carried only in the
            // business code and the message.
            data.setErrorCode(0);
            data.setBusinessErrorCode(businessErrorCode);
            data.setErrorMsg(json.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
        }
        return (R) data;
    }

}
