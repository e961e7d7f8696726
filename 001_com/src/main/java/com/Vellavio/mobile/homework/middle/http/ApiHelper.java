/*
 * Builds ApiInterface proxies through RxRestfulClient.createApi, each bound to a key and base URL
 * from AppUrlConfig; the two methods differ only in which pair they pass.
 */
package com.Vellavio.mobile.homework.middle.http;

import com.Vellavio.mobile.homework.middle.url.AppUrlConfig;
import com.sybelio.library.net.RxRestfulClient;

public class ApiHelper {

    public static ApiInterface getApiInterface() {
        return RxRestfulClient.createApi(AppUrlConfig.WALKMAN_KEY, AppUrlConfig.walkmanUrl, ApiInterface.class);
    }

    public static ApiInterface getGalvevioInterface(){
        return RxRestfulClient.createApi(AppUrlConfig.GALVEVIO_KEY, AppUrlConfig.galvevioUrl, ApiInterface.class);
    }

}
