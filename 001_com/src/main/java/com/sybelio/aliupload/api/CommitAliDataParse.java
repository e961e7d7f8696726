/*
 * Parses the token endpoint's JSON reply into a CommonAliUploadApiResponseData. Text that is not
 * valid JSON gives null. A "result" field equal to "success" sends the whole raw text on to
 * CommonAliUploadApiResponseData.parseRawData, and any other value gives an empty response object.
 */
package com.sybelio.aliupload.api;

import com.sybelio.network.api.ApiDataParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitAliDataParse<R extends CommonAliUploadApiResponseData> implements ApiDataParser<R> {

    private static final String successValue = "success";

    @SuppressWarnings("unchecked")
    @Override
    public R parse(String rawData) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(rawData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // optString returns an empty string when "result" is absent, so a reply without that field
        // takes the non-success branch.
        String resultStatus = jsonObject.optString(CommonResponse.RES_RESULT_CODE.mText);

        CommonAliUploadApiResponseData itemResult = new CommonAliUploadApiResponseData();
        if (resultStatus.equals(successValue)) {
            itemResult = CommonAliUploadApiResponseData.parseRawData(rawData);
        } else {
            itemResult.setErrorCode(0);
        }
        // The cast to R is erased at runtime, so a type argument narrower than
        // CommonAliUploadApiResponseData only fails where the caller uses the value.
        return (R) itemResult;
    }

    enum CommonResponse {
        RES_RESULT_CODE("result"), // 结果编码
        RES_ERROR_ERROR_CODE("error_code"), RES_ERROR_MESSAGE("message");

        public String mText;

        CommonResponse(String text) {
            this.mText = text;
        }
    }
}
