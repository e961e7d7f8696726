/*
 * Turns a raw server reply into a typed response object for one request type. An empty reply gives
 * a fresh default instance from YQZYParserFactory, and text that is not valid JSON gives null. A
 * reply marked as failed is filled in here with its message and business code. A successful reply
 * is handed to the factory's per-type body parser, then to parseBody if that yields nothing. Every
 * parsed reply first records its "result" code and raw text in CommonServerResponseManager.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.library.manager.CommonServerResponseManager;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API返回json数据解析器
 */
public class YQZYApiDataParser<R extends YQZYApiResponseData> implements ApiDataParser<R> {

    /**
     * Compared with the "result" field: a reply counts as failed only if "success" is false and
     * "result" is empty or differs from this value.
     */
    private static final String RESULT_SUCCESS = "success"; // 返回结果成功
    private static final String SESSION_EXPIRED_CODE = "900"; // session expired错误码
    private static final String RESULT_CODE_410 = "410";

    /**
     * Chooses both the default response class and the body parser in YQZYParserFactory; it may be
     * null, which skips the per-type body parse.
     */
    private YQZYReqType reqType;

    public YQZYApiDataParser(YQZYReqType reqType) {
        this.reqType = reqType;
    }

    @Override
    public final R parse(String rawData) throws ApiException {

        String content = "rawData=[[[[[" + rawData + "]]]]]";
        // An empty or invalid reply is not treated as an error: the caller gets an instance with
        // default fields.
        if (!Utils.isStrValid(rawData)) {
            return (R) YQZYParserFactory.newInstanceResponseData(reqType);
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(rawData);
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }

        YQZYApiResponseData result = YQZYParserFactory.newInstanceResponseData(reqType);

        String code = jsonObject.optString(CommonResponse.RES_RESULT_CODE.mText);
        boolean success = jsonObject.optBoolean(CommonResponse.RES_SUCCESS.mText);

        // 保存服务器请求返回状态码
        CommonServerResponseManager.getInstance().setReponseCallBackCode(code, rawData);
        // Example: {"success":false,"result":"900","message":"x"} clears the login status, shows
        // "x" in a dialog, and returns errorMessage "x", businessErrorCode 900 and errorCode 0.
        if (!success && (Utils.isStringEmpty(code) || !code.equals(RESULT_SUCCESS))) {
            final String resultCode = jsonObject.optString(CommonResponse.RES_RESULT_CODE.mText);
            if (resultCode.equals(SESSION_EXPIRED_CODE)) {
                // Session Expired
                UserInfoManager.setLoginStatus(false);
                // Dialog failures are only printed so that the error result below is still
                // returned.
                try {
                    StudentDialog.showErrorDialog(jsonObject.optString(CommonResponse.RES_ERROR_MESSAGE.mText), true);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (resultCode.equals(RESULT_CODE_410)) {
            }
            result.setErrorMessage(jsonObject.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
            // If "result" is missing, Integer.valueOf("") throws NumberFormatException, so the
            // reply gets errorCode 2002 and businessErrorCode is never set.
            int errorCode = -1;
            try {
                errorCode = Integer.valueOf(resultCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result.setErrorCode(2002);
                return (R) result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.setBusinessErrorCode(errorCode);
            result.setErrorCode(0);
            return (R) result;
        }

        // Replaces the default instance, so a null from the factory falls through to parseBody.
        if (reqType != null) {
            result = YQZYParserFactory.parseBodyByType(reqType, rawData);
        }
        if (result == null) {
            result = parseBody(rawData);
        }
        // Body parsers may keep their own raw text; the full reply is stored only when none was
        // set.
        if (result != null && Utils.isStringEmpty(result.getRawData())) {
            result.setRawData(rawData);
        }

        return (R) result;
    }

    /**
     * Fallback body parser; it returns null here unless a subclass overrides it.
     */
    public R parseBody(String rawData) {
        return null;
    }

    /**
     * JSON field names of the common reply envelope; mText is the key passed to optString and
     * optBoolean.
     */
    enum CommonResponse {

        RES_RESULT_CODE("result"),

        RES_ERROR_ERROR_CODE("error_code"),

        RES_ERROR_MESSAGE("message"),

        // client version
        RES_VERSION("version"),

        RES_SUCCESS("success"),

        /**
         * 版本更新错误对话框,确认按钮响应字段
         */
        RES_ERROR_OK_BTN("ok_button"),

        RES_ERROR_DOWNLOAD_URL("ok_button_action"),

        RES_ERROR_CANCEL_BUTTON("cancel_button"),

        /**
         * Deivce info
         */
        RES_DEVICE("device"),

        /**
         * Data field
         */
        RES_DATA("data"),

        ;
        public String mText;

        CommonResponse(String t) {
            mText = t;
        }

    }
}
