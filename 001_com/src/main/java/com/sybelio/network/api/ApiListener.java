package com.sybelio.network.api;

/**
 * Result of an API call, on the main thread: the parsed data, or an error code.
 */
public interface ApiListener {
    void onApiCompleted(ApiResponseData responseData);

    void onApiError(int errorCode);
}
