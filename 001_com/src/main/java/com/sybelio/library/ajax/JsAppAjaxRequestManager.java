/*
 * Static helpers for the script ajax bridge that start a request, turn the script's JSON into a
 * request bean, and map error codes to user messages.
 */
package com.sybelio.library.ajax;

import com.google.gson.Gson;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.ApiListener;
import com.sybelio.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsAppAjaxRequestManager {

    public static void jsAjaxRequest(String url,String rawData, ApiListener apiListener, HttpUtils.HttpMethod httpMethod,boolean formEncoded) {
        JsAppAjaxRequest<JsAppAjaxApiParameter, JsAjaxApiResponseData> jsAjaxRequest = new JsAppAjaxRequest<>(new JsAppAjaxApiDataParser(), apiListener, url);
        jsAjaxRequest.request(new JsAppAjaxApiParameter(rawData,formEncoded), true, httpMethod);
    }

    public static JsAjaxRequestBean parse(String jsonStr) {
        JsAjaxRequestBean jsonObject = null;
        try {
            // Built only to check that the text is a JSON object; if it is not, a JSONException
            // makes parse return null without calling Gson.
            new JSONObject(jsonStr);

            Gson gson = GsonUtils.getGsson();
            jsonObject = gson.fromJson(jsonStr, JsAjaxRequestBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
            YrLogger.d("JsAppAjax", "------------>NO JSON");
        }
        return jsonObject;
    }

    public static String getErrorMsg(int errorCode) {
        String msg;
        // Code 30000 gets a network-not-connected message; every other code gets a generic
        // network-error message.
        switch (errorCode) {
            case 30000:
                msg = "网络未连接，请检查后重试";
                break;
            default:
                msg = "网络异常，请检查后重试";
                break;
        }
        return msg;
    }
}
