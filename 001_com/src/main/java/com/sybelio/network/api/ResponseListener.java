package com.sybelio.network.api;

/**
 * Result of a transport call: the whole response (with the parsed data of type R), or the
 * error.
 */
public interface ResponseListener<R extends ApiResponseData> {
    void onApiCompleted(NetworkResponse<R> response);

    void onApiError(NetworkError error);
}
