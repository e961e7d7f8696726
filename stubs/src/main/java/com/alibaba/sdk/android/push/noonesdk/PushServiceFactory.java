// Stand-in for Aliyun mobile push (alicloud-android-push, not served by any registry): only the members this app calls; there is no push channel, so registration reports failure.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    private static final String ERROR_CODE = "-1";
    private static final String ERROR_MESSAGE = "cloud push channel not available";

    private static CloudPushService sService;

    private PushServiceFactory() {
    }

    public static synchronized void init(Context context) {
        if (sService == null) {
            sService = new LocalCloudPushService();
        }
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (sService == null) {
            throw new IllegalStateException("PushServiceFactory.init() must be called first");
        }
        return sService;
    }

    /** Keeps the settings; anything that needs the push server fails. */
    private static final class LocalCloudPushService implements CloudPushService {
        private int[] doNotDisturb = {0, 0, 0, 0};
        private boolean channelOn = true;

        @Override
        public void register(Context context, CommonCallback callback) {
            if (callback != null) {
                callback.onFailed(ERROR_CODE, ERROR_MESSAGE);
            }
        }

        @Override
        public String getDeviceId() {
            // A fixed null, unlike the Aliyun SDK, which returns the device id obtained on
            // registering.
            return null;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (callback != null) {
                callback.onFailed(ERROR_CODE, ERROR_MESSAGE);
            }
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            if (callback != null) {
                callback.onFailed(ERROR_CODE, ERROR_MESSAGE);
            }
        }

        @Override
        public synchronized void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, CommonCallback callback) {
            doNotDisturb = new int[]{startHour, startMinute, endHour, endMinute};
            if (callback != null) {
                callback.onSuccess("");
            }
        }

        @Override
        public synchronized void turnOnPushChannel(CommonCallback callback) {
            channelOn = true;
            if (callback != null) {
                callback.onSuccess("");
            }
        }

        @Override
        public synchronized void turnOffPushChannel(CommonCallback callback) {
            channelOn = false;
            if (callback != null) {
                callback.onSuccess("");
            }
        }
    }
}
