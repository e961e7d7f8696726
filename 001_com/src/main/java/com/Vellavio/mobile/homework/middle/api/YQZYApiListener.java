/*
 * Callback for a finished request: it receives either the parsed response data, or an error code
 * with a message.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiResponseData;

/**
 * 服务器请求回复结果监听器
 */
public interface YQZYApiListener {

    public void onApiCompleted(ApiResponseData data);

    public void onApiError(int errorCode, String errorMessage);

}
