/*
 * Converts the raw JSON text returned by the app-download request into an
 * AutoSettingApiResponseData. It treats a "success" value in the "result" field differently from a
 * numeric business error code carried in the same field.
 */
package com.Vellavio.mobile.homework.library.autoload;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoDwonloadDataParser<R extends AutoSettingApiResponseData> implements ApiDataParser<R> {

    private static final String SUCCESS_RESULT = "success";

    /**
     * Text that is not a JSON object yields null rather than an exception, and a "result" of
     * "success" re-reads the whole body through parseRawData. Any other value must parse as an
     * integer. "403" gives errorCode 0, businessErrorCode 403 and the "message" text. "abc", or an
     * absent key (optString then gives ""), gives errorCode 2002.
     */
    @Override
    public final R parse(String data) throws ApiException {
        JSONObject result;
        try {
            result = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }

        String resultCodeStr = result.optString(CommonResponse.RES_RESULT_CODE.mText);
        int businessErrorCode;
        AutoSettingApiResponseData responseData = new AutoSettingApiResponseData();
        if (resultCodeStr.equals(SUCCESS_RESULT)) {
            responseData = AutoSettingApiResponseData.parseRawData(data);
        } else {
            try {
                businessErrorCode = Integer.valueOf(resultCodeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                responseData.setErrorCode(2002);
                return (R) responseData;
            }
            responseData.setErrorCode(0);
            responseData.setBusinessErrorCode(businessErrorCode);
            responseData.setErrorMsg(result.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
        }

        return (R) responseData;
    }

    /**
     * Keys read from the response object; mText holds the literal JSON key.
     */
    enum CommonResponse {

        RES_RESULT_CODE("result"),
        RES_ERROR_ERROR_CODE("error_code"),
        RES_ERROR_MESSAGE("message");

        public String mText;

        CommonResponse(String text) {
            mText = text;
        }
    }

}
