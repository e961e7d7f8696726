/*
 * Turns the raw body of an incuserview response into an AdIncuserviewResponseData. The top-level
 * result field decides whether the whole body is mapped.
 */
package com.Vellavio.mobile.homework.library.advertisement.incuserview;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdIncuserviewDataParse<R extends AdIncuserviewResponseData>
        implements ApiDataParser<R> {
    private final static String successStatus = "success";

    /**
     * Names of the common top-level response fields; parse reads only the result key.
     */
    enum CommonResponse {

        /**
         * 开放接口：所有接口返回码字段
         */
        RES_RESULT_CODE("result"),
        /**
         * 开放接口：返回错误码
         */
        RES_ERROR_ERROR_CODE("error_code"),
        /**
         * 开放接口：返回提示信息
         */
        RES_ERROR_MESSAGE("message");

        public String mText;

        CommonResponse(String text) {
            mText = text;
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public final R parse(String rawData) throws ApiException {
        JSONObject jsonData;
        try {
            jsonData = new JSONObject(rawData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        String result = jsonData.optString(CommonResponse.RES_RESULT_CODE.mText);

        AdIncuserviewResponseData data = new AdIncuserviewResponseData();
        if (result.equals(successStatus)) {
            data = AdIncuserviewResponseData.parseRawData(rawData);
        } else {
            try {
                Integer.valueOf(result);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            data.setErrorCode(0);
        }
        return (R) data;
    }
}
