/*
 * Turns an update response body into an ApiResponseData. The "result" field is checked first. A
 * body that is not "success" becomes an empty UpdateApiResponseData with error code 0. A
 * successful body is passed by reflection to UpdateApiResponseData.parseRawData.
 */
package com.sybelio.download.update.request;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用Parser类
 */
public class BaseDataParser<R extends ApiResponseData> implements ApiDataParser<R> {

    /**
     * These are the JSON field names of the common response envelope; only the "result" name is
     * read in this class.
     */
    enum CommonResponse {
        RES_RESULT_CODE("result"),
        RES_ERROR_ERROR_CODE("error_code"),
        RES_ERROR_MESSAGE("message"),
        RES_VERSION("version"),
        RES_DEVICE("device"),
        RES_DATA("data");

        public String mText;

        CommonResponse(String text) {
            mText = text;
        }
    }
    private static final String RESULT_STATE_SUCCESS = "success";

    /**
     * This calls the static parseRawData(String) through reflection. Any failure, including an
     * exception thrown inside it, is printed and gives null.
     */
    public static ApiResponseData parseBodyByType(String responseBody) {
        ApiResponseData tempObj = null;
        try {
            Method method = UpdateApiResponseData.class.getMethod(
                                "parseRawData", String.class);
            tempObj = (ApiResponseData)method.invoke(null, responseBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempObj;
    }

    @Override
    public final R parse(String responseBody) throws ApiException {
        // 最外层基础包括：result，data，error_code三个节点
        UpdateApiResponseData apiErrorCode = new UpdateApiResponseData();
        // 1、判断response是否是成功
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseBody);
        } catch (JSONException e) {
            // 无效的Json格式字符
            e.printStackTrace();
            // A body that is not valid JSON gives null, not an error object, so callers must
            // handle a null result.
            return null;
        }

        String state = jsonObject.optString(CommonResponse.RES_RESULT_CODE.mText);
        // The comparison is exact and case-sensitive. A missing "result", or a value such as
        // "Success", takes this path.
        if (Utils.isStringEmpty(state) || !state.equals(RESULT_STATE_SUCCESS)) {
            apiErrorCode.setErrorCode(0);
            // 非success结果不解析数据，直接返回
            return (R)apiErrorCode;
        }
        // The whole body is handed on, not only its "data" node.
        return (R)parseBodyByType(responseBody);
    }

}
