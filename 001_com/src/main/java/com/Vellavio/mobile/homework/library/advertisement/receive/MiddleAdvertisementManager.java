/*
 * Fetches the ad for a given position. The listener-based request reduces the response to the
 * first AdvertisementItem in the info's ad list. Every other outcome reports null, including a
 * network error, an empty or absent list, missing info, or a response of another type. The
 * overload taking a ResponseListener sends the same request but leaves all handling to the caller.
 * Each call builds a fresh parameter object and request.
 */
package com.Vellavio.mobile.homework.library.advertisement.receive;

import com.Vellavio.mobile.homework.library.advertisement.AdvertisementInfo;
import com.Vellavio.mobile.homework.library.advertisement.AdvertisementItem;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;

import java.util.List;

public class MiddleAdvertisementManager {

    private static final String logTag = MiddleAdvertisementManager.class.getSimpleName();

    /**
     * Volatile with double-checked locking in getInstance, so only one instance is created and
     * other threads see it fully built.
     */
    private static volatile MiddleAdvertisementManager instance = null;
    /**
     * Set on each call of request(String, MiddleAdByTypeIdListener). The reply goes to the
     * listener captured by that call's inner class, not to this field.
     */
    private MiddleAdByTypeIdListener adListener;
    private YrLogger logger = new YrLogger(logTag);

    public static MiddleAdvertisementManager getInstance() {
        if (instance == null) {
            synchronized (MiddleAdvertisementManager.class) {
                if (instance == null) {
                    instance = new MiddleAdvertisementManager();
                }
            }
        }
        return instance;
    }

    /**
     * The given listener is called at most once per reply, from the network callbacks. Callers
     * must treat a null item as no ad; a null listener is skipped.
     */
    public void request(String adPosition, MiddleAdByTypeIdListener listener) {

        adListener = listener;

        ResponseListener responseListener = new ResponseListener() {

            @Override
            public void onApiCompleted(NetworkResponse response) {
                if (response.getApiResponseData() != null
                        && response.getApiResponseData() instanceof MiddleAdvertisementResponseData) {
                    MiddleAdvertisementResponseData data = (MiddleAdvertisementResponseData) response
                            .getApiResponseData();
                    AdvertisementInfo info = data.getInfo();
                    if (info != null) {
                        List<AdvertisementItem> list = info.getAd_info();
                        // Only the first item is used: with ads [A, B] the listener receives A,
                        // while an empty or absent list gives null.
                        if (list != null && list.size() != 0) {
                            AdvertisementItem adInfo = list.get(0);
                            if (listener != null) {
                                listener.onIsShowDialog(adInfo);
                            }
                        } else {
                            if (listener != null) {
                                listener.onIsShowDialog(null);
                            }
                        }

                    } else {
                        if (listener != null) {
                            listener.onIsShowDialog(null);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onIsShowDialog(null);
                    }
                }
            }

            @Override
            public void onApiError(NetworkError error) {
                if (listener != null) {
                    listener.onIsShowDialog(null);
                }
            }

        };

        MiddleAdvertisementRequest<MiddleAdvertisementApiParameter, MiddleAdvertisementResponseData> request = new MiddleAdvertisementRequest<MiddleAdvertisementApiParameter, MiddleAdvertisementResponseData>(
                responseListener);

        request.request(new MiddleAdvertisementApiParameter(adPosition), true, HttpUtils.HttpMethod.HTTP_METHOD_POST);
    }


    /**
     * Does not touch adListener. The caller's listener goes straight to the request, so it
     * receives the raw NetworkResponse or NetworkError.
     */
    public void request(String adPosition, ResponseListener listener) {

        MiddleAdvertisementRequest<MiddleAdvertisementApiParameter, MiddleAdvertisementResponseData> request = new MiddleAdvertisementRequest<MiddleAdvertisementApiParameter, MiddleAdvertisementResponseData>(
                listener);
        request.request(new MiddleAdvertisementApiParameter(adPosition), true, HttpUtils.HttpMethod.HTTP_METHOD_POST);
    }


    /**
     * Callback for the listener-based request. The item is null when no ad is available or the
     * request failed.
     */
    public interface MiddleAdByTypeIdListener {

        void onIsShowDialog(AdvertisementItem item);
    }

}
