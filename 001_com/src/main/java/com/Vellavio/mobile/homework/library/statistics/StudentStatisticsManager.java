/*
 * Builds dimension maps for analytics events and hands them to LogHandlerManager. Most reporting
 * methods start from a fresh HashMap and add the environment type from ToolUtil.judgeType(). That
 * key is server_type, except in onEventUserDefine, where it is env. Apart from onEventTimeEnd and
 * onEventUserDefine, each method also adds a ktwelve value read from the UserInfoData singleton at
 * call time. The public constants are event ids and labels for callers to pass in, and the private
 * strings are the dimension keys. The short overloads and onEventInfo funnel into the fuller
 * methods, so the ktwelve and level rules live only in those.
 */
package com.Vellavio.mobile.homework.library.statistics;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志统计 - 维护日志
 */
public class StudentStatisticsManager {
    // **************************** key值 *********************************************

    public static final String nativeRequestError = "native_request_error";
    public static final String activityappInfo = "activityapp_info";
    public static final String naviteRequestApi = "navite_request_api";
    public static final String locationInfo = "location_info";
    public static final String nativeRequestUpload = "native_request_upload";
    public static final String networkHijacking = "network_hijacking";
    public static final String nativeLoadUrl = "native_load_url";
    public static final String incorrectHttpheader = "incorrect_httpheader";
    public static final String userInfo = "user_info";
    public static final String whiteScreenInfo = "white_screen_info"; // WebView白屏监测
    public static final String homeworkTime = "homework_time";// 做作业耗时

    public static final String optimalManagement = "optimal_management";
    public static final String whiteScreen = "white_screen"; // WebView白屏监测
    public static final String defaultCdnFailed = "default_cdn_failed"; // 默认cdn失效

    public static final String cdnRecord = "cdn_record"; // cdn记录
    public static final String notificationMessageReceiver = "notification_message_receiver";
    public static final String exitProcess = "exit_process"; // 进程退出
    public static final String openOperationMessage = "open_operation_message";
    public static final String message = "message";
    public static final String messageCenterRecordsClick = "message_center_records_click"; // 消息中心记录点击
    public static final String keyK = "m_K9zSW59m";
    public static final String pageMessageCenterLoadSuccess = "page_message_center_load_success"; // 消息中心html页面加载成功
    public static final String positioningAuthority = "positioning_authority"; // 定位权限
    public static final String determineExit = "determine_exit"; // 退出
    public static final String splashScreen = "splash_screen"; // 闪屏
    public static final String noAuthorityPopup = "no_authority_popup"; // 没有权限弹出框
    public static final String xwalk = "xwalk";
    public static final String operationCookieUnavailable = "operation_cookie_unavailable";
    public static final String keyO = "m_sBTtoJFw";
    public static final String serverToServerSuccessTime = "server_to_server_success_time"; // 服务间请求成功次数记录
    public static final String keyP = "m_BjbyYc5c";
    public static final String serverToServerFailTime = "server_to_server_fail_time"; // 服务间访问失败
    public static final String keyQ = "o_GEVfDTCQ";
    public static final String recordScoreType = "record_score_type";
    public static final String shareFailure = "share_failure";
    public static final String recordingType = "recording_type";
    public static final String xwalkLoad = "xwalk_load";
    public static final String startRecord = "start_record"; // 开始录音
    public static final String xwalkLoadError = "xwalk_load_error";
    public static final String stopRecord = "stop_record"; // 结束录音
    public static final String networkNotConnected = "network_not_connected";
    public static final String keyU0 = "m_65zlpO9I";
    public static final String networkAnomaly = "network_anomaly";
    public static final String keyV0 = "o_CiZY5CRH";
    public static final String serverReturnsException = "server_returns_exception"; // 服务端返回异常
    public static final String keyW0 = "o_2nWdzFiT";
    public static final String fileMissing = "file_missing";
    public static final String keyX0 = "o_GQZL97lb";
    public static final String playFailure = "play_failure";
    public static final String keyY0 = "o_7mUZV06s";
    public static final String nativeRequestErrorInfo = "native_request_error_info";
    public static final String keyZ0 = "o_yn5mGSW0";
    /**
     * The private keys below are the dimension-map keys that the builder methods fill. They sit
     * among the public event names but are not meant to be passed as event ids.
     */
    private static final String serverTypeKey = "server_type";
    public static final String naviteRequestApiInfo = "navite_request_api_info";
    public static final String keyA1 = "o_M6vnkkzQ";
    private static final String etcKey = "etc";
    public static final String nativeRequestUploadInfo = "native_request_upload_info";
    public static final String keyB1 = "o_MvbWhg0h";
    private static final String ktwelveKey = "ktwelve";
    public static final String nativeLoadUrlInfo = "native_load_url_info";
    public static final String keyC1 = "o_LLPI0omomf";
    private static final String infoKey = "info";
    public static final String nativeLoadUrlTimeout = "native_load_url_timeout"; // 请求超时
    public static final String keyD1 = "m_8o2ojuWph8";
    /**
     * This is the level dimension: 6 for ordinary events and 3 for the error-code overload of
     * onEvent. onEventByInfo, onEventRealTimeByJs and onEventUserDefine set no level at all.
     */
    private static final String levelKey = "_lv";
    public static final String picSubmitFail = "pic_submit_fail";
    public static final String pageGuideVideoEnd = "page_guide_video_end";
    private static final String errCodeKey = "err_code";
    public static final String recordSubmitFail = "record_submit_fail"; // 录音提交失败
    public static final String guideVideoEndRestart = "guide_video_end_restart";
    public static final String system = "system";
    public static final String picSubmitBegin = "pic_submit_begin";
    public static final String guideVideoEndGo = "guide_video_end_go";
    public static final String crosswalk = "crosswalk";
    public static final String recordSubmitBegin = "record_submit_begin";
    public static final String opLoadWebview = "op_load_webview";
    public static final String picAddBegin = "pic_add_begin";
    private static final int codeZero = 0;
    public static final String recordAddBegin = "record_add_begin";
    private static final int codeOne = 1;
    public static final String picAddSucess = "pic_add_sucess";
    private static final int codeTwo = 2;
    public static final String picDelConfirm = "pic_del_confirm";
    private static final int codeThree = 3;
    public static final String recordAddCancel = "record_add_concel"; // 录音取消
    private static final int codeFour = 4;
    public static final String noRecordRight = "no_record_right"; // 没有录音权限的时候上报
    private static final int codeFive = 5;
    public static final String cancelRecord = "cancel_record"; // 录音取消
    private static final int codeSix = 6;
    public static final String uploadDataFailed = "upload_data_failed";
    private static final int codeSeven = 7;
    public static final String downloadFailed = "download_failed";
    public static final String loadAudioFailed = "load_audio_failed";
    public static final String global = "global";
    public static final String recordAddStart = "record_add_start"; // 录音开始
    public static final String cameraComponent = "camera_component"; // 调用相机组件
    public static final String subjectiveRecordError = "subjective_record_error";
    public static final String recordingComponent = "recording_component"; // 调用录音相关组件
    public static final String recordAddStop = "record_add_stop"; // 录音结束
    public static final String recordName = "record";
    public static final String recordAddPlay = "record_add_play"; // 录音播放
    public static final String jpushRegisterSuccess = "jpush_register_success"; // 极光推送注册成功
    public static final String recordAddRestart = "record_add_restart"; // 录音重录
    public static final String jpushRegisterFail = "jpush_register_fail_";
    public static final String recordTimeShort = "record_time_short"; // 录音时长太短
    public static final String networkChange = "network_change"; // 网络切换
    public static final String recordTimeLong = "record_time_long";
    public static final String voice = "voice";
    public static final String appInfo = "app_info";
    /**
     * These are the fixed slot names for onEventInfo. Positional arguments fill s0 to s4 in order,
     * so at most five values are kept, and any slot without an argument is sent as an empty
     * string.
     */
    public static final String[] infoKeys = new String[] {
            "s0",
            "s1",
            "s2",
            "s3",
            "s4" };
    /**
     * Sends an ordinary level-6 event whose etc dimension holds value. onEventInfo uses it to
     * carry its JSON text. The map it builds matches onEvent(eventId, label, value) entry for
     * entry.
     */
    public static void handleEventInfo(String eventId, String label, String value) {
        Map<String, Object> dimen = new HashMap<String, Object>();
        dimen.put(serverTypeKey, ToolUtil.judgeType());
        dimen.put(etcKey, value);
        dimen.put(levelKey, 6);
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        // ktwelve falls back to "UNKNOW" when no user info is loaded or its ktwelve is empty, so
        // the key is present in the event either way.
        if (userInfo != null && !Utils.isStringEmpty(userInfo.getKtwelve())) {
            dimen.put(ktwelveKey, userInfo.getKtwelve());
        } else {
            dimen.put(ktwelveKey, "UNKNOW");
        }
        LogHandlerManager.onEvent(eventId, label, dimen);
    }

    /**
     * Reaches the three-argument onEvent with an empty etc value, so the event still carries
     * server_type, _lv = 6 and ktwelve.
     */
    public static void onEvent(String eventId, String label) {
        onEvent(eventId, label, "");
    }

    /**
     * Passes a null map, which the four-argument overload treats like an empty one. The dimensions
     * are then just info, server_type and ktwelve.
     */
    public static void onEventByInfo(String eventId, String label, String value) {
        onEventByInfo(eventId, label, value, null);
    }

    /**
     * Packs up to five positional strings into a JSON object keyed s0 to s4 and sends its text as
     * the etc value through handleEventInfo. For example, args ("a", "") give s0 = "a" and s1 to
     * s4 = "". A sixth argument is dropped because the first loop stops at infoKeys.length.
     */
    public static void onEventInfo(String eventId, String label, String... args) {
        JSONObject jsonObject = new JSONObject();
        try {
            int argsLength = args.length;
            int infoKeysLenght = infoKeys.length;
            for (int i = 0; i < argsLength && i < infoKeysLenght; i++) {
                jsonObject.put(infoKeys[i], Utils.isStringEmpty(args[i])? "" : args[i]);
            }
            // This loop starts at argsLength, so it does nothing when five or more args are
            // passed. Otherwise it pads the missing slots, which means the payload carries all
            // five keys in every case.
            for (int i = argsLength; i < infoKeysLenght; i++) {
                jsonObject.put(infoKeys[i], "");
            }
            handleEventInfo(eventId, label, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same dimensions as onEvent(eventId, label, value) but routes them to
     * LogHandlerManager.onEventRealTime rather than onEvent.
     */
    public static void onEventRealTime(String eventId, String label, String value) {
        Map<String, Object> dimen = new HashMap<String, Object>();
        dimen.put(serverTypeKey, ToolUtil.judgeType());
        dimen.put(etcKey, value);
        dimen.put(levelKey, 6);
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        if (userInfo != null && !Utils.isStringEmpty(userInfo.getKtwelve())) {
            dimen.put(ktwelveKey, userInfo.getKtwelve());
        } else {
            dimen.put(ktwelveKey, "UNKNOW");
        }
        LogHandlerManager.onEventRealTime(eventId, label, dimen);
    }

    /**
     * Real-time event with caller-built dimensions. The caller's entries are copied into a new
     * map, then server_type, _lv = 6 and ktwelve are put as in onEventRealTime(eventId, label,
     * value); no etc entry is added.
     */
    public static void onEventRealTimeWithParams(String eventId, String label, Map<String, Object> params) {
        Map<String, Object> dimen = new HashMap<String, Object>();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> ent : params.entrySet()) {
                dimen.put(ent.getKey(), ent.getValue());
            }
        }
        // These entries are put after the caller's entries. A caller-supplied server_type, _lv or
        // ktwelve is therefore overwritten.
        dimen.put(serverTypeKey, ToolUtil.judgeType());
        dimen.put(levelKey, 6);
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        if (userInfo != null && !Utils.isStringEmpty(userInfo.getKtwelve())) {
            dimen.put(ktwelveKey, userInfo.getKtwelve());
        } else {
            dimen.put(ktwelveKey, "UNKNOW");
        }
        LogHandlerManager.onEventRealTime(eventId, label, dimen);
    }

    /**
     * Takes an already built JSON event string, adds or replaces only its ktwelve field, and
     * forwards the re-serialised text. Any parse failure is caught and printed, and the event is
     * then not sent.
     */
    public static void onEventRealTimeByJs(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
            if (userInfo != null && !Utils.isStringEmpty(userInfo.getKtwelve())) {
                jsonObject.put(ktwelveKey, userInfo.getKtwelve());
            } else {
                jsonObject.put(ktwelveKey, "UNKNOW");
            }
            LogHandlerManager.onEventRealTimeByJs(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards directly to LogHandlerManager.onPageTimeEnd with no dimension map, so no
     * server_type, _lv or ktwelve is attached on this side.
     */
    public static void onEventTimeEnd(String eventId, String label, String value) {
        LogHandlerManager.onPageTimeEnd(eventId, label, value);
    }

    /**
     * Sends server_type, _lv = 6 and ktwelve but no etc entry. value goes to onPageTimeStart as a
     * separate argument instead.
     */
    public static void onEventTimeStart(String eventId, String label, String value) {
        Map<String, Object> dimen = new HashMap<String, Object>();
        dimen.put(serverTypeKey, ToolUtil.judgeType());
        dimen.put(levelKey, 6);
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        if (userInfo != null && !Utils.isStringEmpty(userInfo.getKtwelve())) {
            dimen.put(ktwelveKey, userInfo.getKtwelve());
        } else {
            dimen.put(ktwelveKey, "UNKNOW");
        }
        LogHandlerManager.onPageTimeStart(eventId, label, value, dimen);
    }

    /**
     * Builds a differently keyed map (env, slotId, aid, acode, index) with no level or ktwelve and
     * sends it to a fixed log endpoint through onEventByUserDefine. It passes splashScreen and
     * uploadDataFailed as the two trailing event names. type is sent as its decimal string, so 3
     * becomes "3", and index is always "0".
     */
    public static void onEventUserDefine(String value, int type, String catefory) {
        Map<String, Object> dimentions = new HashMap<String, Object>();
        dimentions.put("env", ToolUtil.judgeType());
        dimentions.put("slotId", value);
        dimentions.put("aid", String.valueOf(type));
        dimentions.put("acode", catefory);
        dimentions.put("index", "0");
        LogHandlerManager.onEventByUserDefine(
                dimentions,
                "http://log.homework-stats.example/log?_c=vox_logs:sys_new_ad_click_logs&_l=6&_type=1",
                splashScreen,
                uploadDataFailed);
    }

    /**
     * This is the ordinary event: etc holds value and _lv is 6. The two-argument onEvent reaches
     * here with value "", and handleEventInfo builds an identical map.
     */
    public static void onEvent(String eventId, String label, String value) {
        Map<String, Object> dimen = new HashMap<String, Object>();
        dimen.put(serverTypeKey, ToolUtil.judgeType());
        dimen.put(etcKey, value);
        dimen.put(levelKey, 6);
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        if (userInfo != null && !Utils.isStringEmpty(userInfo.getKtwelve())) {
            dimen.put(ktwelveKey, userInfo.getKtwelve());
        } else {
            dimen.put(ktwelveKey, "UNKNOW");
        }
        LogHandlerManager.onEvent(eventId, label, dimen);
    }

    /**
     * Copies the caller's map first, then puts info, server_type and ktwelve, so those three
     * override caller entries with the same key. Unlike the other builders, it sets no _lv and no
     * etc.
     */
    public static void onEventByInfo(String eventId, String label, String info, Map<String, Object> map) {
        Map<String, Object> dimention = new HashMap<String, Object>();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Object> ent : map.entrySet()) {
                dimention.put(ent.getKey(), ent.getValue());
            }
        }
        dimention.put(infoKey, info);
        dimention.put(serverTypeKey, ToolUtil.judgeType());
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        if (userInfo != null && !Utils.isStringEmpty(userInfo.getKtwelve())) {
            dimention.put(ktwelveKey, userInfo.getKtwelve());
        } else {
            dimention.put(ktwelveKey, "UNKNOW");
        }
        LogHandlerManager.onEventByInfo(eventId, label, dimention);
    }

    /**
     * This is the error variant. It adds err_code and lowers _lv to 3; otherwise it sends the same
     * dimensions as the three-argument onEvent.
     */
    public static void onEvent(String eventId, String label, int errorCode, String value) {
        Map<String, Object> dimen = new HashMap<String, Object>();
        dimen.put(serverTypeKey, ToolUtil.judgeType());
        dimen.put(errCodeKey, errorCode);
        dimen.put(etcKey, value);
        dimen.put(levelKey, 3);
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        if (userInfo != null && !Utils.isStringEmpty(userInfo.getKtwelve())) {
            dimen.put(ktwelveKey, userInfo.getKtwelve());
        } else {
            dimen.put(ktwelveKey, "UNKNOW");
        }
        LogHandlerManager.onEvent(eventId, label, dimen);
    }

}
