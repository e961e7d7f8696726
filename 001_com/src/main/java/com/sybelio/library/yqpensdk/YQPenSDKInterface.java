/*
 * Hooks that the host app provides to the pen layer: server host, statistics, offline file upload,
 * vendor init bytes and user id.
 */
package com.sybelio.library.yqpensdk;

import java.io.File;

public interface YQPenSDKInterface {

    String getHost();

    /**
     * 统计
     */
    void onStatisticsEvent(String statisticsName, String statisticsValue, boolean singleSampling, String... args);

    void uploadOfflinePointFileUrl(String fileName, String url, File infoFile);

    //拓思德验证码
    byte[] getTSDBytes();

    long getUserId();
}
