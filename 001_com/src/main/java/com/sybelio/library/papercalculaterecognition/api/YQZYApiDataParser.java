/*
 * Turns a JSON response body into the response object registered for one request type. A "result"
 * of "success" sends the body to that type's static parseRawData through YQZYParserFactory, then
 * falls back to parseBody, which subclasses can override. Any other value becomes a numeric
 * business error code plus the message, and "900" also clears stored cookies. On the failure path
 * the transport error code is set to 0, so YQZYApiRequest's listener tells success from failure
 * only by the business code and the message.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class YQZYApiDataParser<R extends YQZYApiResponseData> implements ApiDataParser<R> {

    public static final String RESULT_SUCCESS = "success";
    public static final String RELOGIN_CODE = "900"; // 重新登录error code
    public static final String OUTDATED_CODE = "410";

    /**
     * 通用返回体结点
     * 
     */
    enum CommonResponse {
        RES_RESULT_CODE("result"), // 通用返回结果status结点
        RES_ERROR_ERROR_CODE("error_code"), // 服务器报错返回的错误码
        RES_ERROR_MESSAGE("message"), // 服务错误信息
        RES_ERROR_OK_BTN("ok_button"), // 下载确认按钮
        RES_ERROR_DOWNLOAD_URL("ok_button_action"), // apk下载路径
        RES_ERROR_CANCEL_BUTTON("cancel_button"), // 取消按钮
        RES_VERSION("version"), // 更新版本
        RES_DEVICE("device"), // 更新平台
        RES_DATA("data");// data结点

        public String mText;

        private CommonResponse(String text) {
            this.mText = text;
        }
    }

    /**
     * May be null; it selects both the response class and the static parse routine used below.
     */
    private YQZYReqType reqType;

    public YQZYApiDataParser(YQZYReqType reqType) {
        this.reqType = reqType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final R parse(String rawData) throws ApiException {
        String rawTest = "rawData=" + rawData + "////////";
        
        // An empty body yields a blank instance of the mapped class rather than an error, or null
        // when the type has no registered class.
        if (!Utils.isStrValid(rawData)) {
            return (R) YQZYParserFactory.newInstanceResponseData(reqType);
        }

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(rawData);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // Created up front so the failure branch has an object to fill; the success branch
        // replaces it.
        YQZYApiResponseData responseData = YQZYParserFactory.newInstanceResponseData(reqType);
        String result = jsonObject.optString(CommonResponse.RES_RESULT_CODE.mText);

        // Only the exact string "success" counts as success.
        if (!Utils.isStringEmpty(result) && result.equals(RESULT_SUCCESS)) {
            if (reqType != null) {
                responseData = YQZYParserFactory.parseBodyByType(reqType, rawData);
            }
            if (responseData == null) {
                responseData = parseBody(rawData);
            }
            // Keeps any rawData the type's own parser already set, and fills it only when empty.
            if (responseData != null && Utils.isStringEmpty(responseData.getRawData())) {
                responseData.setRawData(rawData);
            }
            return (R) responseData;
        } else {
            // Reads the same "result" key as above, so the status and the error code share one
            // field. A missing key gives "", which Integer.valueOf rejects, so the code ends at
            // 2002.
            String errorCode = jsonObject.optString(CommonResponse.RES_RESULT_CODE.mText);
            if (errorCode.equals(RELOGIN_CODE)) {
                // Only the relogin code clears the cookies held by YrCookieManager; the message is
                // stored the same way as in the other branch.
                YrCookieManager.clearCookie();
                try {
                    responseData.setErrorMessage(jsonObject.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                responseData.setErrorMessage(jsonObject.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
            }
            int businessErrorCode = -1;
            try {
                // "result":"410" gives 410, while a non-numeric value such as "fail" gives the parse
                // error code 2002, as -1 would read as success.
                businessErrorCode = Integer.valueOf(errorCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                businessErrorCode = 2002;
            }
            responseData.setBusinessErrorCode(businessErrorCode);
            // Transport code 0 with a business code other than -1 makes YQZYApiRequest call
            // onApiError.
            responseData.setErrorCode(0);

            return (R) responseData;
        }

    }

    /**
     * Fallback hook used when the type's parseRawData gives null; it returns null here, so parse
     * then returns null for such a successful body.
     */
    public R parseBody(String response) {
        return null;
    }

}
