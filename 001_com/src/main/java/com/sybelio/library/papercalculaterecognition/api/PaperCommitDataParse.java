/*
 * Parses the paper commit reply by reading its "result" field. The value "success" hands off to
 * PaperCommitApiResponseData.parseRawData, and any other value builds a fresh instance directly.
 * Both paths set error code 0; only unparseable JSON returns null.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.network.api.ApiDataParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperCommitDataParse<R extends PaperCommitApiResponseData> implements ApiDataParser<R> {

    private static final String SUCCESS_VALUE = "success";


    /**
     * Field names of the common reply envelope; parse reads only the result name.
     */
    enum CommonResponse{
        RES_RESULT_CODE("result"),
        RES_ERROR_ERROR_CODE("error_code"),
        RES_ERROR_MESSAGE("message");

        CommonResponse(String text){
            mText = text;
        }
        public String mText;
    }

    @Override
    public R parse(String jsonString) {
        JSONObject object = null;
        try {
            object = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // optString returns an empty string for a missing field, so the equals call below never
        // sees null.
        String result = object.optString(CommonResponse.RES_RESULT_CODE.mText);

        if (result.equals(SUCCESS_VALUE)) {
            return (R) PaperCommitApiResponseData.parseRawData(jsonString);
        } else {

            PaperCommitApiResponseData baseDate = new PaperCommitApiResponseData();
            baseDate.setErrorCode(0);
            return (R) baseDate;
        }
    }
}
