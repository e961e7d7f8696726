/*
 * Turns a raw response string into the response object for one request type, chosen at
 * construction. parse reads the shared result field. On "success" it asks YQZYParserFactory for a
 * body parse specific to that type and falls back to parseBody. Otherwise it stores the server
 * message and the numeric result as a business error. Every JSON response is reported to
 * CommonServerResponseManager, and a result of "900" logs the user out through UserInfoManager.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.library.manager.CommonServerResponseManager;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一起作业Api parser实现
 */
public class YQZYApiDataParser<R extends YQZYApiResponseData> implements ApiDataParser<R> {

    /**
     * 返回数据部分
     *
     */
    enum CommonResponse {
        RES_RESULT_CODE("result"),// 返回码
        RES_ERROR_ERROR_CODE("error_code"),// 最外层的错误码
        RES_ERROR_MESSAGE("message"),// 公共错误消息
        RES_ERROR_OK_BTN("ok_button"),// ok按钮文案
        RES_ERROR_DOWNLOAD_URL("ok_button_action"),// ok按钮跳转，url/地址
        RES_ERROR_CANCEL_BUTTON("cancel_button"),// cancel按钮文案
        RES_VERSION("version"),// 版本
        RES_DEVICE("device"),// 设备号
        RES_DATA("data");// 数据字段

        public String mText;

        CommonResponse(String text) {
            mText = text;
        }
    }

    private static final String SUCCESS_STATUS = "success";

    private YQZYReqType requestType;

    /**
     * 构造parser实例
     */
    public YQZYApiDataParser(YQZYReqType reqType) {
        requestType = reqType;
    }

    @Override
    public final R parse(String rawData) throws ApiException {
        String rawDataString = "rawData=" + rawData + "////////";

        if (!Utils.isStrValid(rawData)) {
            R response = (R) YQZYParserFactory.newInstanceResponseData(requestType);
            return response;
        }

        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(rawData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // The response is created before the result check so the failure branch has an object to
        // fill.
        R response = (R) YQZYParserFactory.newInstanceResponseData(requestType);

        String result = jsonData.optString(CommonResponse.RES_RESULT_CODE.mText);
        // This runs for every JSON response, successful or not, before any branching.
        CommonServerResponseManager.getInstance().setReponseCallBackCode(result, rawData);

        // 服务器的返回码是success
        if (!Utils.isStringEmpty(result) && result.equals(SUCCESS_STATUS)) {

            // A null requestType skips the factory and goes straight to parseBody. The base
            // parseBody returns null, so without an override the success path can return null.
            if (null != requestType) {
                YQZYApiResponseData tmpResponseData = YQZYParserFactory.parseBodyByType(
                        requestType, rawData);
                if (null != tmpResponseData) {
                    response = (R) tmpResponseData;
                } else {
                    response = parseBody(rawData);
                }
            } else {
                response = parseBody(rawData);
            }
            if (null != response) {
                // Raw text already stored by the body parser is kept, and rawData fills it only
                // when it is empty.
                if (Utils.isStringEmpty(response.getRawData())) {
                    response.setRawData(rawData);
                }
            }

        } else {

            // result came from optString, so a missing key gives an empty string and ends up in
            // this branch.
            String resCodeStr  = jsonData.optString(CommonResponse.RES_RESULT_CODE.mText);
            if(resCodeStr.equals("900")){
                UserInfoManager.logout();
            }else if(resCodeStr.equals("410")){
            }

            response.setErrorMessage(jsonData.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
            try {
            // A numeric result such as "403" becomes business error code 403 with error code 0. A
            // result such as "fail" or an empty one leaves the business code unset and sets error
            // code 2002.
            int resultCode = Integer.valueOf(resCodeStr);
                response.setBusinessErrorCode(resultCode);
                response.setErrorCode(0);

            } catch (NumberFormatException e) {
                response.setErrorCode(2002);
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * 解析response的数据部分。子类需要覆盖实现此方法。
     *
     * @param rawData
     *            这次请求的原始数据
     * @return 返回本次请求的响应数据
     */
    public R parseBody(String rawData) {
        return null;
    }
}
