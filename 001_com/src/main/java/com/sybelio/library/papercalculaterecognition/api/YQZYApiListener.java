package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.network.api.ApiResponseData;

/**
 * API开发监听类
 * 
 */
public interface YQZYApiListener {
    /**
     * 请求成功回调方法
     * 
     * @param responseData
     */
    public void onApiCompleted(ApiResponseData responseData);

    /**
     * 请求失败回调方法
     * 
     * @param errorCode
     * @param errorMsg
     */
    public void onApiError(int errorCode, String errorMsg);
}
