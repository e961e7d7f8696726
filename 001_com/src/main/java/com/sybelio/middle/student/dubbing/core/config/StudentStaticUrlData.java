/*
 * Holds the relative service paths and the analytics server and project settings that SDK setup
 * reads.
 */
package com.sybelio.middle.student.dubbing.core.config;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/***
 * 路劲
 * */

public class StudentStaticUrlData {
    /**
     * These two are paths only, beginning with a slash, with no host part.
     */
    public static final String PATH_POST_GET_EVALUATE_URL = "/redirector/onlinecsm/evaluate.vpage";
    public static final String CUSTOMER_SERVICE_URL = "/redirector/onlinecsm.vpage";
    public static final String SA_DOUBLE_JUNIOR_TEST = "vox_logs#junior_test";
    public static final String SA_DOUBLE_JUNIOR_PRODUCT = "vox_logs#junior_product";
    /**
     * Not final, so it can be reassigned at run time. initAutoTrack builds its production URL from
     * whatever value this holds at that moment.
     */
    public static String SA_SERVER_HOST_URL = "https://sa.analytics.example:8106/sa?project=";
    /**
     * Computed once when the class loads, so a later change to SA_SERVER_HOST_URL does not reach
     * it.
     */
    public static String SA_SERVER_URL = SA_SERVER_HOST_URL + "production";
    public static final String SA_SERVER_URL_DEBUG = "https://sa.analytics.example:8106/sa?project=default";
    public static final String SA_SERVER_URL_RELEASE = "https://sa.analytics.example:8106/sa?project=production";
    public static SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;
}
