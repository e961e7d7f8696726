/*
 * Process-wide entry point that sends the incuserview POST request for an ad id and count. Each
 * call to request builds its own parameter object, request and listener. Errors are written to the
 * log, and no result is passed back to the caller.
 */
package com.Vellavio.mobile.homework.library.advertisement.incuserview;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;

public class AdIncuserviewManager {

    private static final String logTag = AdIncuserviewManager.class.getSimpleName();

    /**
     * Volatile with double-checked locking in getInstance, so only one instance is created and
     * other threads see it fully built.
     */
    private static volatile AdIncuserviewManager instance = null;
    private YrLogger logger = new YrLogger(logTag);

    public static AdIncuserviewManager getInstance() {
        if (instance == null) {
            synchronized (AdIncuserviewManager.class) {
                if (instance == null) {
                    instance = new AdIncuserviewManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns as soon as the request is handed off. The listener checks that the parsed data is an
     * AdIncuserviewResponseData before casting it.
     */
    public void request(String adId, String count) {

        ResponseListener listener = new ResponseListener() {

            @Override
            public void onApiCompleted(NetworkResponse response) {
                if (response.getApiResponseData() != null
                        && response.getApiResponseData() instanceof AdIncuserviewResponseData) {
                    AdIncuserviewResponseData data = (AdIncuserviewResponseData) response
                            .getApiResponseData();
                }

            }

            @Override
            public void onApiError(NetworkError error) {
                logger.e(error.toString());
            }
        };

        AdincuserviewRequest<AdIncuserviewApiParameter, AdIncuserviewResponseData> request = new AdincuserviewRequest<AdIncuserviewApiParameter, AdIncuserviewResponseData>(
                listener);

        // Hands the parameters to the shared ApiRequest.request as a POST; signing happens inside
        // AdIncuserviewApiParameter.buildParameter.
        request.request(new AdIncuserviewApiParameter(adId, count), true, HttpUtils.HttpMethod.HTTP_METHOD_POST);
    }

}
