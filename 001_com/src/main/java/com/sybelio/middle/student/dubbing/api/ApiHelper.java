/*
 * Gives static access to the two API service interfaces, each built by RxRestfulClient.createApi
 * from a config key and a base-URL key in AppUrlConfig.
 */
package com.sybelio.middle.student.dubbing.api;

import com.sybelio.library.net.RxRestfulClient;
import com.sybelio.middle.student.dubbing.core.config.AppUrlConfig;

/**
 * Api服务获取封装类
 */
public class ApiHelper {
    /**
     * 获取配音相关Api服务
     */
    public static DubbingApiService getDubbingApiService() {
        return RxRestfulClient.createApi(AppUrlConfig.KEY_WALKMAN, AppUrlConfig.KEY_WALKMAN_URL, DubbingApiService
                .class);
    }

    /**
     * Follows the same pattern as above, using the KEY_ZX_XVTR key and its host.
     */
    public static ZxXvtrApiService getZxXvtrApiService() {
        return RxRestfulClient.createApi(AppUrlConfig.KEY_ZX_XVTR, AppUrlConfig.KEY_ZX_XVTR_HOST, ZxXvtrApiService
                .class);
    }

}
