/*
 * A process-wide singleton that forwards calls to the YQPenSDKInterface registered through
 * setSdkInterface. When none is registered it falls back to defaults: a fixed host string, an
 * empty byte array, user id 0, and statistics and uploads that are skipped. The two statistics
 * methods differ only in the singleSampling flag they pass, true or false.
 */
package com.sybelio.library.yqpensdk;

import java.io.File;

public class YQPenSDKProxy {
    private static YQPenSDKProxy sInstance;
    private YQPenSDKInterface sdkInterface;

    /**
     * Creates the instance lazily. The null test is repeated inside the lock so that two threads
     * that both pass the first test still create only one instance.
     */
    public static YQPenSDKProxy getInstance() {
        if (sInstance == null) {
            synchronized (YQPenSDKProxy.class) {
                if (sInstance == null) {
                    sInstance = new YQPenSDKProxy();
                }
            }
        }

        return sInstance;
    }

    public String getHost() {
        if (sdkInterface != null) {
            return sdkInterface.getHost();
        }
        //默认线上环境
        return "https://api.example";
    }

    public byte[] getTSDBytes(){
        if (sdkInterface != null) {
            return sdkInterface.getTSDBytes();
        }else {
            return new byte[]{};
        }
    }

    /**
     * An exception thrown by the registered implementation is printed and becomes 0, the same
     * value returned when nothing is registered.
     */
    public long getUserId() {
        try {
            if (sdkInterface != null) {
                return sdkInterface.getUserId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Passes singleSampling as true; onStatisticsEventRealTime below passes false.
     */
    public void onStatisticsEvent(String statisticsName, String statisticsValue, String... args) {
        try {
            if (sdkInterface != null) {
                sdkInterface.onStatisticsEvent(statisticsName, statisticsValue, true, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onStatisticsEventRealTime(String statisticsName, String statisticsValue, String... args) {
        try {
            if (sdkInterface != null) {
                sdkInterface.onStatisticsEvent(statisticsName, statisticsValue, false, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSdkInterface(YQPenSDKInterface sdkInterface) {
        this.sdkInterface = sdkInterface;
    }

    public void uploadOfflinePointFileUrl(String fileName, String url, File infoFile) {
        if (sdkInterface != null) {
            sdkInterface.uploadOfflinePointFileUrl(fileName, url, infoFile);
        }
    }
}
