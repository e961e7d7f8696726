/*
 * Turns the raw task response into a CheckApiResponseData. Malformed JSON gives null. A false or
 * missing "success" flag gives an empty object with code 2002. Otherwise the whole text goes to
 * CheckApiResponseData.parseRawData.
 */
package com.sybelio.library.checknetwork.http;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckDataParser<R extends CheckApiResponseData> implements ApiDataParser<R> {
    private static final String SUCCESS_KEY = "success";
    enum CommonResponse {
        RES_RESULT_CODE("result"),
        RES_ERROR_ERROR_CODE("error_code"),
        RES_ERROR_MESSAGE("message");

        public String mText;

        CommonResponse(String text) {
            this.mText = text;
        }
    }
    @Override
    public final R parse(String rawData) throws ApiException {

        JSONObject obj;
        try {
            obj = new JSONObject(rawData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        boolean isSuccess = obj.optBoolean(SUCCESS_KEY);

        CheckApiResponseData result = new CheckApiResponseData();
        if (isSuccess) {
            // The full text is parsed a second time by parseRawData, which can return null for a
            // string it judges invalid.
            result = CheckApiResponseData.parseRawData(rawData);
        } else {
            result.setErrorCode(2002);
        }
        return (R) result;
    }
}
