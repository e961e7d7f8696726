/*
 * Starts one scheme request with fresh parameters and calls the callback's onSuccess once the API
 * completes. Errors end silently, so the callback hears nothing in that case.
 */
package com.sybelio.scheme;

import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;

public class SchemeManager {
    public static void request(final OnCallBack callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onApiCompleted(NetworkResponse response) {
                // The callback may be null; the request still runs, and the parser still applies
                // any returned scheme.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onApiError(NetworkError error) {
            }
        };
        SchemeRequest<SchemeApiParameter,SchemeApiResponseData> request=new SchemeRequest<>(listener);
        request.request(new SchemeApiParameter());
    }
    public interface OnCallBack{
        void onSuccess();
    }
}
