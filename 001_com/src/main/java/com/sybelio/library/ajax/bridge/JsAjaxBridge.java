/*
 * Carries an ajax request from web page script into a native HTTP call and returns the outcome to
 * the page. requestProxy parses the request JSON, keeps the bean in requestBean and starts the
 * call with this object as listener. onApiCompleted and onApiError later read that bean for the
 * handler name and callbackId, build a JSON object and pass it to ajaxCallBack. One bean is kept
 * per bridge, so results use the handlers of the request proxied last.
 */
package com.sybelio.library.ajax.bridge;

import com.sybelio.library.ajax.JsAjaxApiResponseData;
import com.sybelio.library.ajax.JsAjaxRequestBean;
import com.sybelio.library.ajax.JsAppAjaxApiParameter;
import com.sybelio.library.ajax.JsAppAjaxRequestManager;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Base64;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.NativeCallJsFunctionName;

import org.json.JSONObject;

public class JsAjaxBridge implements IJsAjaxBridgeInterface, ApiListener {

    private IJsAjaxBridgeCallBack callBack = null;
    private JsAjaxRequestBean requestBean = null;


    public JsAjaxBridge(IJsAjaxBridgeCallBack callBack) {
        this.callBack = callBack;
    }


    @Override
    public void onApiCompleted(ApiResponseData data) {
        if (data instanceof JsAjaxApiResponseData) {
            int errorCode = data.getErrorCode();
            JsAjaxApiResponseData jsAjaxApiResponseData = (JsAjaxApiResponseData) data;
            String rawData = jsAjaxApiResponseData.getRawData();
            // Status is "200" when the error code is 0 and otherwise the code as text, so 5
            // becomes "5".
            callSuccessCallback(requestBean.successHandler,requestBean.callbackId, rawData, errorCode == 0 ? "200" : "" + errorCode);
        }
    }

    @Override
    public void onApiError(int i) {
        callErrorCallback(requestBean.errorHandler, requestBean.callbackId, "" + i, JsAppAjaxRequestManager.getErrorMsg(i));
    }

    @Override
    public void requestProxy(String requestJson) {
        JsAjaxRequestBean bean = JsAppAjaxRequestManager.parse(requestJson);
        requestBean = bean;
        // GET is chosen only when the method equals "GET", anything else is POST; form parsing is
        // used only when contentType equals the urlencoded constant exactly.
        JsAppAjaxRequestManager.jsAjaxRequest(bean.url, bean.data, this, Utils.isStringEquals(bean.method, JsAjaxRequestBean.METHOD_GET) ? HttpUtils.HttpMethod.HTTP_METHOD_GET : HttpUtils.HttpMethod.HTTP_METHOD_POST,Utils.isStringEquals(requestBean.contentType, JsAppAjaxApiParameter.CONTENT_TYPE_FORM_URLENCODED));
    }

    private void callErrorCallback(String errorHandler, String callbackId, String errorCode, String errorMsg) {
        try {
            NativeCallJsFunctionName callFunctionName = new NativeCallJsFunctionName(errorHandler, "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("callbackId", callbackId);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("status", errorCode);
            callBack.ajaxCallBack(errorHandler, new Object[]{jsonObject});

        } catch (Exception e) {
        }
    }

    private void callSuccessCallback(String successHandler, String callbackId, String rawData, String statusCode) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("callbackId", callbackId);
            // The body is UTF-8 encoded, then Base64-encoded with flag 0; any exception here, such
            // as a null rawData, is swallowed and no callback is made.
            jsonObject.put("data", Base64.encodeToString(rawData.getBytes("utf-8"), 0));
            jsonObject.put("status", statusCode);
            callBack.ajaxCallBack(successHandler, new Object[]{jsonObject});
        } catch (Exception e) {

        }
    }

}
