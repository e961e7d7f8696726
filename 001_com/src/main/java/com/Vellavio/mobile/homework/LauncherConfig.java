/*
 * Defines this launcher's app identity, upgrade path and logging constants on top of the server
 * settings inherited from StudentConfig.
 */
package com.Vellavio.mobile.homework;

import com.Vellavio.mobile.homework.library.StudentConfig;

public class LauncherConfig extends StudentConfig{
    public static final String APP_NAME = "17JuniorStu";
    public static final String APP_TITLE = "一起中学";
    public static final String URL_SCHEME2 = "http";
    public static final String CLIENT_TAG = "app_17juniorstu_android";
    public static final String UPGRADE_PATH = "/client/app3/upgrade.api";
    public static final String PRODUCT_CODE = "110";
    public static final String APP_KEY = "17JuniorStu";
    private static final String LOG_ALERT_URL = "log.homework-net.example/log?_l=alert&_type=2";
    public static String LOG_URL = "http://" +LOG_ALERT_URL;
    public static String PRODUCT_NAME = "17JuniorStu";
}
