/*
 * Builds the player API service through RxRestfulClient, using the walkman key and base URL from
 * AppUrlConfig.
 */
package com.sybelio.middle.student.player.api;

import com.Vellavio.mobile.homework.middle.url.AppUrlConfig;
import com.sybelio.library.net.RxRestfulClient;

/**
 * 文件：ApiHelper
 * 描述：API 获取类
 */

public class ApiHelper {

    public static PlayerApiService getPlayerApiService() {
        return RxRestfulClient.createApi(AppUrlConfig.WALKMAN_KEY, AppUrlConfig.walkmanUrl, PlayerApiService.class);
    }
}
