/*
 * Sends one request of a YQZYReqType to the configured host and routes the outcome to a
 * YQZYApiListener. The constructor pairs the type with a YQZYApiDataParser. The overrides
 * getBaseReqUri, getCookies and buildParameter supply the URI, the cookies and the parameters;
 * buildParameter adds the app key, the session key, an MD5 signature over the sorted parameters
 * and fixed device fields. Results come back through the private responseListener, which turns
 * business errors and network failures into onApiError with a formatted message and passes the
 * rest to onApiCompleted.
 */
package com.sybelio.library.papercalculaterecognition.api;

import android.net.Uri;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求统发送接口
 * 
 */
public class YQZYApiRequest<P extends ApiParameter, R extends YQZYApiResponseData> extends ApiRequest<P, R> {
    YrLogger logger = new YrLogger("YQZYApiRequest");

    /**
     * The value of this parameter names one more key to leave out of the signature, and this key
     * itself is always skipped too; neither is removed from the map that is sent.
     */
    public static final String NO_NEED_SIG_PARAM = "is_no_need_sig"; // 不参与sig签名的参数

    protected YQZYReqType reqType;
    /**
     * Set only by request(P); callers that use request(param, true) directly leave it null.
     */
    private P parameter = null;
    protected YQZYApiListener listener = null;

    /**
     * Bridges the network layer to the listener; nothing happens when the response, its data or
     * the listener is null.
     */
    private ResponseListener responseListener = new ResponseListener() {

        @Override
        public void onApiCompleted(NetworkResponse responseContent) {
            if (null == responseContent) {
                return;
            }

            ApiResponseData responseData = responseContent.getApiResponseData();

            if (null == responseData || null == listener) {
                return;
            }
            if (responseData instanceof YQZYApiResponseData) {
                YQZYApiResponseData resData = (YQZYApiResponseData) responseData;
                
                int code = resData.getBusinessErrorCode();
                String message = resData.getErrorMessage();
                
                // Success needs both the default business code -1 and an empty message, so a
                // parser that sets only a message still reports an error.
                if (code == -1 && Utils.isStringEmpty(message)) {
                    listener.onApiCompleted(responseData);
                } else {
                	
                    reportErrorInfo(30001, resData.getBusinessErrorCode(), resData.getErrorMessage());
                    
                    // For example, an empty message with code 410 gives "服务器异常，请稍后重试(410)", and
                    // 410 is also passed as the first argument.
                    listener.onApiError(
                            resData.getBusinessErrorCode(),
                            String.format("%s(%d)",
                                    Utils.isStringEmpty(resData.getErrorMessage()) ? "服务器异常，请稍后重试" : resData
                                            .getErrorMessage(), resData.getBusinessErrorCode()));
                }
            } else {
                // Responses of any other class reach no listener callback and are only logged.
                logger.e(responseData.toString());
            }
        }

        @Override
        public void onApiError(NetworkError error) {
            int errorCode = error.getErrorCode();
            String errorTip = "";
            NetworkResponse networkResponse = error.getNetworkResponse();

            // 30000: 网络未连接
            if (30000 == errorCode) {
                errorTip = String.format("%s(%d)", "网络未连接，请检查后重试", errorCode);

            } else {
                int type;

                // With a response, its status code replaces errorCode in the tip and the report,
                // so 500 gives "数据异常,请稍后重试(500)"; without one, the network error code is kept.
                if (networkResponse != null) {
                    errorCode = networkResponse.getStatusCode();
                    errorTip = String.format("%s(%d)", "数据异常,请稍后重试", errorCode);
                    type = 30001;
                } else {
                    errorTip = String.format("%s(%d)", "网络异常，请检查后重试", errorCode);
                    type = 30002;
                }
                reportErrorInfo(type, errorCode, error.getMessage());
            }
            
            if (listener != null) {

                // The listener gets the original NetworkError code, even when the tip shows the
                // status code.
                listener.onApiError(error.getErrorCode(), errorTip);
            }
        }

    };

    public YQZYApiRequest(YQZYReqType reqType) {
        this(reqType, null);
    }

    @SuppressWarnings("unchecked")
    public YQZYApiRequest(YQZYReqType type, YQZYApiListener listener) {
        this(type, (YQZYApiDataParser<R>) YQZYParserFactory.getParserByType(type), listener);
    }

    /**
     * Field initializers such as responseListener run only after super(...) returns, so the base
     * is built with nulls and then given the parser and listener through setParams.
     * getParserByType returns null for every type, so the two shorter constructors always end up
     * with a default parser.
     */
    public YQZYApiRequest(YQZYReqType type, YQZYApiDataParser<R> parser, YQZYApiListener listener) {
        super(null, null);
        super.setParams(parser == null ? new YQZYApiDataParser<R>(type) : parser, responseListener);

        this.listener = listener;
        // This check runs after setParams; through the two shorter constructors a null type has
        // already thrown inside getParserByType.
        if (type == null) {
            throw new NullPointerException("Smblog Api request type is null");
        }
        this.reqType = type;
    }

    @Override
    protected void parseErrorInfo(String rawData, NetworkError error) {

    }


    @Override
    protected String getCookies() {
        return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
    }

    @Override
    protected Uri getBaseReqUri() {
        // builder.path replaces any path in the host string with the path for this request type.
        Uri.Builder builder = Uri.parse(BaseAppInfoConfig.getHost()).buildUpon();

        /*
         * 添加请求路径
         */
        builder.path(YQZYReqType.getPathByReqType(reqType));

        return builder.build();
    }

    @Override
    public void request(P param) {
        this.parameter = param;
        // Stores param for getParameter before sending.
        request(param, true);
    }

    @Override
    protected ApiParamMap buildParameter(P parameter) {
        ApiParamMap apiParamMap = parameter.buildParameter();
        
        String no_need_sig = "";
        
        if(apiParamMap.get(NO_NEED_SIG_PARAM) != null){
            no_need_sig = apiParamMap.get(NO_NEED_SIG_PARAM).value;
        }

        // 添加appkey
        apiParamMap.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));

        // 添加sessionkey
        String sessionKey = SharedPreferencesManager.getString("shared_preferences_set",
                "login_session_key", "");
        // The session key is added only when one is saved under login_session_key.
        if (!Utils.isStringEmpty(sessionKey)) {
            apiParamMap.put("session_key", new ApiParamMap.ParamData(sessionKey, true));
        }

        /*
         * 组合sig
         */
        String sigString = "";
        // Example: parameters a=1, app_key=K and b=2 sort into "a=1&app_key=K&b=2&", and the
        // trailing "&" is cut before MD5. sys, ver, channel and uuid are added after this, so they
        // are not signed.
        List<String> keys = new ArrayList<String>(apiParamMap.keySet());

        Collections.sort(keys); // 按参数字母顺序排序

        for (String key : keys) {
            if (!Utils.isStringEmpty(no_need_sig) && key.equals(no_need_sig)) {
                continue;
            }

            if(key.equals(NO_NEED_SIG_PARAM)){
               continue; 
            }
           
            sigString = sigString + key + "=" + apiParamMap.get(key).value + "&";
            String keyValue = key + "___________" + apiParamMap.get(key).value;
        }
        // Guards the substring, which would throw on an empty string when no key is signed.
        if (!Utils.isStringEmpty(sigString)) {
            sigString = sigString.substring(0, sigString.length() - 1);
        }

        // 添加其他固定参数
        apiParamMap.put("sig", new ApiParamMap.ParamData(NativeUtil.md5(sigString), true));
        apiParamMap.put("sys", new ApiParamMap.ParamData("android", true));
        apiParamMap.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider
                .getApplicationContext()), true));
        
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        if (Utils.isStringEmpty(channel)) {
            // Fallback when the manifest meta-data UMENG_CHANNEL is missing or empty.
            channel = "100101";
        }
        apiParamMap.put("channel", new ApiParamMap.ParamData(channel, true));
        
        // 添加设备id
        apiParamMap.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));

        return apiParamMap;
    }

    public P getParameter() {
        return parameter;
    }

    private void reportErrorInfo(int type, int errorCode, String message) {
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("requesturl", YQZYReqType.getPathByReqType(reqType));
            postObj.put("code", errorCode);
            postObj.put("msg", message);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
