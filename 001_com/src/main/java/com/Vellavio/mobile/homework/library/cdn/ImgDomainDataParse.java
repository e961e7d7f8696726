/*
 * Parses the image-domain response by reading its "result" field. If it is "success", the whole
 * raw text goes to ImgDomainApiResponseData.parseRawData. Otherwise a new response is built with
 * error code 0, the result as business code and "message" as the error message.
 */
package com.Vellavio.mobile.homework.library.cdn;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class ImgDomainDataParse<R extends ImgDomainApiResponseData> implements ApiDataParser<R> {

    private static final String RESULT_SUCCESS = "success";

    enum CommonResponse {
        RES_RESULT_CODE("result"),
        RES_ERROR_ERROR_CODE("error_code"),
        RES_ERROR_MESSAGE("message");

        public String mText;

        CommonResponse(String text) {
            mText = text;
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public final R parse(String rawData) throws ApiException {
        // Text that is not JSON returns null instead of throwing ApiException.
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject(rawData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        String result = resultJson.optString(ImgDomainDataParse.CommonResponse.RES_RESULT_CODE.mText);
        ImgDomainApiResponseData imgDomainApiResponseData;
        if (result.equals(RESULT_SUCCESS)) {
            imgDomainApiResponseData = ImgDomainApiResponseData.parseRawData(rawData);
        } else {
            imgDomainApiResponseData = new ImgDomainApiResponseData();
            int errorCode = -1;
            try {
                // A numeric result such as "403" becomes business code 403. A non-numeric or
                // missing result (optString gives "") fails to parse and leaves -1.
                errorCode = Integer.valueOf(result);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The error code stays 0 in this branch, so the failure is reported only through the
            // business code and message.
            imgDomainApiResponseData.setErrorCode(0);
            imgDomainApiResponseData.setBusinessErrorCode(errorCode);
            imgDomainApiResponseData.setErrorMsg(resultJson.optString(ImgDomainDataParse.CommonResponse.RES_ERROR_MESSAGE.mText));
        }
        // Generics are erased, so the caller receives an ImgDomainApiResponseData whatever R is
        // declared as. It is null when parseRawData returns null.
        return (R) imgDomainApiResponseData;
    }


}
