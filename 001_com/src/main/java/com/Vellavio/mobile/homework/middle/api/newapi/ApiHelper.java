/*
 * Returns the Vesta API service by passing AppUrlConfig's key, base URL and the VestaApiService
 * interface to RxRestfulClient.createApi each time it is called.
 */
package com.Vellavio.mobile.homework.middle.api.newapi;

import com.Vellavio.mobile.homework.middle.url.AppUrlConfig;
import com.sybelio.library.net.RxRestfulClient;

public class ApiHelper {

    public static VestaApiService getVestaApiService () {
        return RxRestfulClient.createApi(AppUrlConfig.VESTA_KEY, AppUrlConfig.vestaUrl, VestaApiService.class);
    }
}
