/*
 * Sends one red-dot query when the stored "jpush_show_red_hot" flag is false, passing the stored
 * "msg_last_time" value as the request's create_time. The listener passes the new-message count to
 * the caller only when the response holds an item whose had_new_message is true. Failed requests
 * and responses with no new messages produce no callback. This method only reads both preference
 * values.
 */
package com.Vellavio.mobile.homework.library.redhot;

import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * 红点业务管理
 */
public class RedDotManager {
    public static void requestRedDotMessage(OnRedDotCallBack callBack) {
        // The defaults are 0 and false, so with nothing stored a request goes out with create_time
        // 0.
        final long lastTime = SharedPreferencesManager.getLong("shared_preferences_set", "msg_last_time", 0L);
        final boolean hadRequested = SharedPreferencesManager.getBoolean("shared_preferences_set", "jpush_show_red_hot", false);
        if (!hadRequested) {
            ResponseListener responseListener = new ResponseListener() {
                @Override
                public void onApiCompleted(NetworkResponse response) {
                    RedHotResponseData redHotResponseData = ((RedHotResponseData) response.getApiResponseData());
                    if (redHotResponseData != null && redHotResponseData instanceof RedHotResponseData) {
                        if (redHotResponseData.getItem() != null && redHotResponseData.getItem().isHadNewMessage()) {
                            if (callBack != null) {
                                callBack.callBack(redHotResponseData.getItem().getNewConut());
                            }
                        }
                    }
                }

                @Override
                public void onApiError(NetworkError error) {

                }
            };

            RedDotRequest<RedHotApiParameter, RedHotResponseData> request = new RedDotRequest<>(responseListener);

            request.request(new RedHotApiParameter(lastTime));
        }

    }

    /**
     * Receives the new_message_count value from the response item.
     */
    public static interface OnRedDotCallBack {
        public void callBack(int conut);
    }
}
