/*
 * Provides a static factory that asks RxRestfulClient for a LatticeApiService, using the student
 * key and base URL from AppUrlConfig.
 */
package com.sybelio.lattice.api;

import com.Vellavio.mobile.homework.middle.url.AppUrlConfig;
import com.sybelio.library.net.RxRestfulClient;

public class LatticeApiHelper {

    public LatticeApiHelper() {
    }

    /**
     * 获取ZX_STUDENT ApiService
     */
    public static LatticeApiService getLatticeApiService() {
        return RxRestfulClient.createApi(AppUrlConfig.ZX_STUDENT_KEY, AppUrlConfig.zxStudentUrl, LatticeApiService.class);
    }
}
