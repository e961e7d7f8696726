/*
 * Callback for one API call: response data on success, or an error code and text.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiResponseData;

public interface StudyCraftApiListener {
    
    public void onApiCompleted(ApiResponseData data);

    public void onApiError(int errorCode, String errInfo);
}
