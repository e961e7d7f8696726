/*
 * Holds the relative paths for the online customer-service pages and the analytics endpoint
 * settings. CustomServiceRequest and CustomerServiceUtils append these paths to
 * StudentCoreConfig.apiBaseUrl.
 */
package com.Vellavio.mobile.homework.library.constant;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * 存放静态Url，Sensors的所有URL放在这里，不要在加URL放在地方。
 */
public class StudentStaticUrlData {
    //在线客服的URL
    public static final String ONLINE_CSM_PATH = "/redirector/onlinecsm.vpage";
    //在线客服下的评价的URL
    public static final String ONLINE_CSM_EVALUATE_PATH = "/redirector/onlinecsm/evaluate.vpage";

    /**
     * The sandbox and production endpoints differ only in the value of the project query
     * parameter.
     */
    public static final String SENSORS_SANDBOX_URL = "https://analytics.example:8106/sa?project=default";
    public static final String SENSORS_PRODUCTION_URL = "https://analytics.example:8106/sa?project=production";
    public static final String JUNIOR_TEST_LOG_TAG = "vox_logs#junior_test";
    public static final String JUNIOR_PRODUCT_LOG_TAG = "vox_logs#junior_product";


    /**
     * This field and the two below it are not final. SENSORS_PRODUCTION_PROJECT_URL is built from
     * the prefix only once, when the class initializes, so assigning a new prefix later leaves
     * that URL unchanged.
     */
    public static String SENSORS_PROJECT_URL_PREFIX = "https://analytics.example:8106/sa?project=";
    //神策SDK的URL，需要加上前缀、环境
    public static String SENSORS_PRODUCTION_PROJECT_URL = SENSORS_PROJECT_URL_PREFIX + "production";

    //神策的SDK
    public static SensorsDataAPI.DebugMode SENSORS_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;
}
