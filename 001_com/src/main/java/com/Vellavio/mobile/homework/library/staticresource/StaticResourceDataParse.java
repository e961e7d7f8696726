/*
 * Turns the raw response text into a StaticResourceApiResonseData, starting with the result field.
 * When result is success, StaticResourceApiResonseData.parseRawData parses the whole text again.
 * Otherwise the method builds an instance that carries only an error: the result value becomes the
 * business error code, and the message field becomes the error message.
 */
package com.Vellavio.mobile.homework.library.staticresource;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 泛型化的解析Parse类
 * 继承自ApiDataParser
 * 解析服务器返回的基本数据 如：result等
 * 使用者可以继承自己的Response进行自己的数据解析
 */

public class StaticResourceDataParse<R extends StaticResourceApiResonseData> implements ApiDataParser<R>{

    private static final String SUCCESS_VALUE = "success";

    /**
     * 服务器响应返回字段
     */
    enum CommonResponse{
        RES_RESULT_CODE("result"),                ///<应用reslut值，当值为success时，代表服务请求正常
        RES_ERROR_ERROR_CODE("error_code"),       ///<应用返回errorcode值
        RES_ERROR_MESSAGE("message");             ///<应用返回error提示信息

        public String mText;
        CommonResponse(String text){
            mText = text;
        }

    }


    /**
     * 解析服务回包的原始数据，失败时，返回errCode
     */
    @Override
    public final R parse(String rawData) throws ApiException{
        // Text that is not a JSON object makes the method return null rather than throw
        // ApiException.
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(rawData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        R ret = null;
        String key = jsonObject.optString(CommonResponse.RES_RESULT_CODE.mText);
        ret = (R)new StaticResourceApiResonseData();
        // optString returns an empty string for a missing result, so this comparison never sees
        // null.
        if(key.equals(SUCCESS_VALUE)) {
            // 业务解析
            ret = (R)StaticResourceApiResonseData.parseRawData(rawData);
        } else {
            // 返回错误信息
            int errCode = -1;

            try
            {
                // A numeric result such as "12" becomes 12. A missing result or a non-numeric one
                // such as "fail" throws here, and errCode stays -1.
                errCode = Integer.valueOf(key);
            }
            catch (NumberFormatException numberFormatException)
            {
                numberFormatException.printStackTrace();
            }

            ret.setErrorCode(0);
            ret.setmBusinessErrorCode(errCode);
            ret.setmErrorMsg(jsonObject.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
        }
        return ret;
    }
}
