package com.sybelio.base.request;

import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;

import java.util.HashMap;

/**
 * Sends a one-off request to a url (full, or a path on the app host) with the given parameters,
 * signed as every API request, and hands back the raw answer text.
 */
public final class BaseCommonRequestManager {

    /**
     * ok true: message is the response text and resultCode 0; ok false: message is the error
     * text and resultCode the error code.
     */
    public interface OnCommonRequestCallBack {
        void callbackMessage(boolean ok, String message, int resultCode);
    }

    private static BaseCommonRequestManager sInstance;

    private BaseCommonRequestManager() {

    }

    public static synchronized BaseCommonRequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaseCommonRequestManager();
        }
        return sInstance;
    }

    @SuppressWarnings("rawtypes")
    public void requestCode(String url, HashMap params, final OnCommonRequestCallBack callBack) {
        requestCode(url, true, params, callBack);
    }

    /**
     * cookies false sends the request without the host's cookies (before sign-in).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void requestCode(String url, boolean cookies, HashMap params, final OnCommonRequestCallBack callBack) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onApiCompleted(NetworkResponse response) {
                if (callBack == null) {
                    return;
                }
                Object data = response == null ? null : response.getApiResponseData();
                if (data instanceof BaseCommonRequestApiResponseData) {
                    callBack.callbackMessage(true, ((BaseCommonRequestApiResponseData) data).getResultData(), 0);
                } else {
                    callBack.callbackMessage(false, "", 2002);
                }
            }

            @Override
            public void onApiError(NetworkError error) {
                if (callBack != null) {
                    callBack.callbackMessage(false, error == null ? "" : error.getMessage(),
                            error == null ? -1 : error.getErrorCode());
                }
            }
        };
        BaseCommonRequest request = new BaseCommonRequest(url, listener);
        request.request(new BaseCommonRequestApiParameter(params == null ? new HashMap() : params), cookies);
    }
}
