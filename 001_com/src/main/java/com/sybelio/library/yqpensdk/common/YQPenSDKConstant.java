/*
 * Holds the shared strings of the pen module: event names, device tags, a cache key, an access key
 * and the broadcast action names. YQPenTools builds every outgoing Intent from the ACTION_ values,
 * so any receiver has to register for these same strings to see the commands.
 */
package com.sybelio.library.yqpensdk.common;

import com.sybelio.config.YrConfig;

public class YQPenSDKConstant {
    public static final String UPLOAD_SUCCESS_EVENT = "data_file_upload_success"; //笔记点阵上传成功事件名
    public static final String DOT_NO_UP_EVENT = "dot_no_up_event";
    public static final String CLEAR_LOG_CACHE_EVENT = "clear_log_cache";
    public static final String DELETE_OFFLINE_POINT_EVENT = "delete_offline_point";

    public static final String TQL_TAG = "TQL";
    public static final String GM_TAG = "GM";
    public static final String TSD_TAG = "TSD";
    public static final String BBB_TAG = "BBB";

    /**
     * Joins TQL_TAG, the mode and the time/group value with underscores; for example appMode 2 and
     * timeAndGroup 1001 give "TQL_2_1001".
     */
    public static String getBBBPage(int appMode, long timeAndGroup) {
        return TQL_TAG + "_" + appMode + "_" + timeAndGroup;
    }

    public static final String CACHE_LOG_TIME_KEY = "bbpen_cache_log_time";

    public static final String ACCESS_KEY = "m_XIw7xod77W";

    public static final String BTN_SEARCH_CLICK_EVENT = "btn_search_click";//点击了“搜索蓝牙”按钮

    public static final String DOTNOTE_PEN_CONNECT_EVENT = "dotnote_pen_connect";
    public static final String DOTNOTE_PEN_CONNECT_RESULT_EVENT = "dotnote_pen_connect_result";
    public static final String DOTNOTE_PEN_CHECK_NO_USER_EVENT = "dotnote_pen_check_no_user";  //检查用户Id为空时
    public static final String DOTNOTE_PEN_DISCONNECT_EVENT = "dotnote_pen_disconnect"; //笔断开连接

    public static final String DOTNOTE_PEN_OFFLINE_DATA_RESULT_EVENT = "dotnote_pen_offlinedata_result";
    public static final String DATA_RESULT_FAIL_EVENT = "data_result_fail";
    /**
     * Each action name is built once, when the class is first loaded, from YrConfig.sAppName, so a
     * later change to sAppName leaves these values as they were. If sAppName is null at that
     * moment, Java string concatenation yields "null_ACTION_CONNECT" and so on. Apps with
     * different sAppName values get different action strings.
     */
    public static final String ACTION_CONNECT = YrConfig.sAppName + "_ACTION_CONNECT";
    public static final String ACTION_SCAN_CONNECT = YrConfig.sAppName + "_ACTION_SCAN_CONNECT";
    public static final String ACTION_SCAN = YrConfig.sAppName + "_ACTION_SCAN";
    public static final String ACTION_STOP_SCAN = YrConfig.sAppName + "_ACTION_STOP_SCAN";
    public static final String ACTION_DISCONNECTED = YrConfig.sAppName + "_ACTION_DISCONNECTED";
    public static final String ACTION_SET_PEN_SENSITIVITY = YrConfig.sAppName + "_ACTION_SET_PENSENSITIVITY";
    public static final String ACTION_GET_PEN_ALL_STATUS = YrConfig.sAppName + "_ACTION_GET_PEN_ALLSTATUS";
    public static final String ACTION_REQ_OFFLINE_DATA_SIZE = YrConfig.sAppName + "_ACTION_REQ_OFFLINE_DATA_SIZE";
    public static final String ACTION_REQ_OFFLINE_DATA = YrConfig.sAppName + "_ACTION_REQ_OFFLINE_DATA";
    public static final String ACTION_SWITCH_SYNCHRONIZATION_MODE = YrConfig.sAppName + "_ACTION_SWITCH_SYNCHRONIZATION_MODE";
    public static final String ACTION_CHECK_UPDATE = YrConfig.sAppName + "_ACTION_CHECK_UPDATE";
    public static final String ACTION_UPDATE = YrConfig.sAppName + "_ACTION_UPDATE";
    public static final String ACTION_REMOVE_OFFLINE_DATA = YrConfig.sAppName + "_ACTION_REMOVE_OFFLINE_DATA";
}
