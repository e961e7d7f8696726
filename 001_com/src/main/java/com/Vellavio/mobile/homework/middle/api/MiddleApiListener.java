/*
 * Receives one API request's outcome: the response, or an error code and message.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiResponseData;

public interface MiddleApiListener {

    void onApiSucceeded(ApiResponseData response);

    void onApiFailed(int errorCode, String errorMsg);
}
