/*
 * Gathers the fixed values shared across the paper calculation recognition library: string keys
 * for intent extras, stored preferences and results, numeric result and type codes, upload status
 * labels, page paths, compute endpoints and event names. Every member is public and static, and
 * all but defaultCount are final, so the class holds no instance state and needs no instance.
 * Nothing in the class reads these values itself. Callers pass them into maps, bundles,
 * preferences or reporting calls, so the string text, not the field name, is what has to match
 * between a writer and a reader.
 */
package com.sybelio.library.papercalculaterecognition.constant;

public class Constants {
    /**
     * Final static strings with constant initializers are inlined into the classes that use them
     * at compile time, so after a value here is changed, every user must be recompiled before it
     * sees the new text.
     */
    public static final String loadUrlKey = "load_url";
    
    public static final String loadParamsKey = "load_params";
    
    /**
     * Shares the load_params prefix with loadParamsKey but is a different string, so it names a
     * separate entry.
     */
    public static final String loadParamsKeypointKey = "load_params_keypoint";
    
    /**
     * The value ends in picture_pattern while the field name ends in PictureKey; only the value
     * matters when it is used as a key.
     */
    public static final String loadParamsPictureKey = "load_params_picture_pattern";

    /**
     * Holds exactly the same text as loadParamsKey, so the two fields name one entry, and a value
     * stored under either is found under the other.
     */
    public static final String loadParamsAltKey = "load_params";

    public static final String orientationKey = "orientation";
    
    //分享key
    public static final String shareKey = "yqxShare";

    //退出登录key
    public static final String logOutKey = "yqxLogOut";

    //登录key
    public static final String loginKey = "yqxLogin";

    //添加孩子key
    public static final String addChildKey = "yqxAddChild";
    
    public static final String homeworkKey = "homework";

    /**
     * Keys are matched by exact, case-sensitive text, so homeworkId in camel case and the
     * snake-case keys around it must keep their spelling as written.
     */
    public static final String homeworkIdKey = "homeworkId";
    
    //学生信息
    public static final String yqxUserNameKey = "yqxUserName";

    /**
     * The yqxUser keys share one prefix, and each suffix is distinct, so the user name, icon,
     * student id, student list and history are stored as five separate entries.
     */
    public static final String yqxUserIconKey = "yqxUserIcon";

    public static final String yqxUserStudentIdKey = "yqxUserStudentId";

    public static final String yqxUserStudentListKey = "yqxUserStudentList";

    public static final String yqxUserHistoryKey = "yqxUserHistory";
    
    public static final String isLoginKey = "isLogin";

    public static final String configTypeKey = "configType";

    /**
     * The intent_key_ family shares one prefix; each suffix must stay unique, since two keys with
     * the same full text would overwrite one another in a single map or bundle.
     */
    public static final String intentKeyPath = "intent_key_path";

    public static final String intentKeyNumber = "intent_key_number";

    //limit
    public static final String intentKeyLimit = "intent_key_limit";

    //position
    public static final String intentKeyPosition = "intent_key_position";

    //album
    public static final String intentKeyAlbum = "intent_key_album";

    //是否全屏
    public static final String fullScreenKey = "full_screen";

    //图片预览列表
    public static final String previewListKey = "previewList";
 
    public static final String showOrcPictureNameKey = "show_orc_picture_name";

    /**
     * Upper case, unlike most keys here; because matching is by exact text, ocr_save in lower case
     * would be a different key.
     */
    public static final String ocrSaveKey = "OCR_SAVE";
    
    //上报信息
    public static final String ocrReportKey = "OCR_REPORT";

    public static final String learningTypeKey = "learningType";
    
    //入口来源
    public static final String comeTypeKey = "comeType";
    
    //同步标识
    public static final String eventbSynchronousKey = "eventb_Synchronous";

    /**
     * Same _Synchronous suffix as eventbSynchronousKey but a different prefix, so the two remain
     * separate keys.
     */
    public static final String clickSynchronousKey = "click_Synchronous";
    
    //客服
    public static final String customerServiceKey = "customer_service";
    
    public static final String webviewKey = "webview";
    
    public static final String requestUrlKey = "requesturl";
    
    //上报业务数据
    public static final String intentDataReport = "intent_data_report";
    
    //上报集合业务数据
    public static final String intentDataReportArray = "intent_data_report_array";
    
    /**
     * Ends in _key, unlike intentDataReport and intentDataReportArray, so it is a third, separate
     * key despite the shared stem.
     */
    public static final String intentDataReportKey = "intent_data_report_key";
    
    //反馈数据
    public static final String intentDataFeedback = "intent_data_feedback";
    
    public static final String intentKeyStudentInfo = "intent_key_student_info";
    
    public static final String intentKeyImages = "intent_key_images";
    
    /**
     * msg and code are short, generic texts; any other entry that uses the same text in the same
     * map replaces this one.
     */
    public static final String msgKey = "msg";
    
    public static final String codeKey = "code";
    
    public static final String exampleUrlKey = "exampleUrl";
    
    /**
     * codeOne to codeThree hold 1 to 3, and typeOne to typeThree below hold the same three
     * numbers, so a switch over a single int cannot tell a code from a type with equal value; the
     * caller has to know which set the number came from.
     */
    public final static int codeOne = 1;

    public final static int codeTwo = 2;
    
    public final static int codeThree = 3;
    
    
    public final static int typeOne = 1;
    
    public final static int typeTwo = 2;
    
    public final static int typeThree = 3;

    /**
     * Each 77xxx code equals the number in its name: 77001 to 77004 come first, then 77010 to
     * 77038 run without gaps, so 77005 to 77009 have no constant here.
     */
    public static final int code77001 = 77001;

    public static final int code77002 = 77002;

    public static final int code77003 = 77003;

    public static final int code77004 = 77004;

    public static final int code77010 = 77010;

    public static final int code77011 = 77011;

    public static final int code77012 = 77012;

    public static final int code77013 = 77013;

    public static final int code77014 = 77014;

    public static final int code77015 = 77015;

    public static final int code77016 = 77016;

    public static final int code77017 = 77017;

    public static final int code77018 = 77018;

    public static final int code77019 = 77019;

    public static final int code77020 = 77020;

    public static final int code77021 = 77021;

    public static final int code77022 = 77022;

    public static final int code77023 = 77023;

    public static final int code77024 = 77024;

    public static final int code77025 = 77025;

    public static final int code77026 = 77026;

    public static final int code77027 = 77027;

    public static final int code77028 = 77028;

    public static final int code77029 = 77029;

    public static final int code77030 = 77030;

    public static final int code77031 = 77031;

    public static final int code77032 = 77032;

    public static final int code77033 = 77033;

    public static final int code77034 = 77034;

    public static final int code77035 = 77035;

    public static final int code77036 = 77036;

    public static final int code77037 = 77037;

    public static final int code77038 = 77038;
    
    //上传中
    public static final String uploadGoing = "upload_going";
    
    /**
     * Opaque values with no readable meaning. Six use the o_ prefix and opaqueKeyG uses m_, and
     * each is twelve characters long. Refer to the fields rather than copying the strings, so that
     * a change in one place reaches every use.
     */
    public static final String opaqueKeyA = "o_Gjk41aLKsQ";
    
    public static final String opaqueKeyB = "o_ub4V6vWBSL";
    
    public static final String opaqueKeyC = "o_RKfzRRUkb3";
    
    public static final String opaqueKeyD = "o_qbwTwg83kt";
    
    public static final String opaqueKeyE = "o_Av1TAsSuYk";
    
    public static final String opaqueKeyF = "o_gAg4l0rRgR";
    
    public static final String opaqueKeyG = "m_8o2ojuWph8";
    
    /**
     * These are strings, not ints, so compare them with equals rather than ==, and they never
     * equal codeOne or typeOne without a conversion.
     */
    public static final String valueOne = "1";
    
    public static final String valueTwo = "2";
    
    /**
     * Upload status labels; uploadGoing above belongs to the same set. Each status string is
     * distinct, so one status can always be told from another by its text.
     */
    public static final String uploadSucceed = "upload_succeed";
    
    /**
     * A different string from uploadSucceed, so an equality check against one of them never
     * matches the other.
     */
    public static final String uploadSucceedChinese = "upload_succeed_chinese";
    
    public static final String uploadFailed = "upload_failed";
    
    public static final String uploadOrcGoing = "upload_orc_going";
    
    public static final String uploadUnidentifiable = "upload_unidentifiable";
    
    public static final String uploadWaiting = "upload_waiting";
    
    /**
     * Root-relative path with no scheme or host, ending in index.html; it has to be joined to a
     * host before it can be loaded.
     */
    public static final String indexPagePath = "/resources/apps/hwh5/homework-apps/student-app-exam/v2.5.0/paper-tool/index.html";
    
    /**
     * Lies in the same folder as indexPagePath but ends in .vhtml rather than .html.
     */
    public static final String supportPagePath = "/resources/apps/hwh5/homework-apps/student-app-exam/v2.5.0/paper-tool/support.vhtml";
    
    /**
     * Has a slash at both ends, so joining it to a base that ends in a slash, or to a name that
     * starts with one, gives a double slash.
     */
    public static final String paperArithmeticPath = "/PaperArithmetic/";
    
    public static final String bonusBtnClickEvent = "bonus_btn_click";
    
    /**
     * The preference names here and below share the shared_preferences_ prefix; each value must
     * stay unique, since two fields with the same text would read and write one stored entry.
     */
    public static final String guideYqxRemindPref = "shared_preferences_paper_calculate_guide_yqxremind";
    
    /**
     * Not final, so any code can reassign it at runtime, and every later reader in the process
     * sees the new value. Unlike the final constants, it is also read from the field at each use
     * rather than inlined into callers.
     */
    public static int defaultCount = 3;
    
    //maxWidthForCompressPref
    public static final String maxWidthForCompressPref = "shared_preferences_max_width_for_compress";
    
    //factorForCompressPref
    public static final String factorForCompressPref = "shared_preferences_factor_for_compress";
    
    //factorForBrightPref
    public static final String factorForBrightPref = "shared_preferences_factor_for_bright";

    //factorForDarkPref
    public static final String factorForDarkPref = "shared_preferences_factor_for_dark";
    
    //factorForClearPref
    public static final String factorForClearPref = "shared_preferences_factor_for_clear";

    //recordClickFaultPref
    public static final String recordClickFaultPref = "shared_preferences_record_click_fault";
    
    //paperYqxRemindPref
    public static final String paperYqxRemindPref = "shared_preferences_paper_yqx_remind";

    //paperYqxRemindMathBookPref
    public static final String paperYqxRemindMathBookPref = "shared_preferences_paper_yqx_remind_math_book";
    
    //paperYqxRemindUrlPref
    public static final String paperYqxRemindUrlPref = "shared_preferences_paper_yqx_remind_url";
    
    //paperYqxRemindTextPref
    public static final String paperYqxRemindTextPref = "shared_preferences_paper_yqx_remind_text";
    
    //guideOnePref
    public static final String calculateGuideOnePref = "shared_preferences_paper_calculate_guide_one";
    
    //guideTwoPref
    public static final String calculateGuideTwoPref = "shared_preferences_paper_calculate_guide_two";
    
    //guideThreePref
    public static final String calculateGuideThreePref = "shared_preferences_paper_calculate_guide_three";
    
    //guideExamplePref
    public static final String calculateGuideExamplePref = "shared_preferences_paper_calculate_guide_example";

    //广告列表存储
    public static final String paperAdListPref = "shared_preferences_paper_adlist";
    
    //处理结果url存储
    public static final String clientProcessResultUrlPref = "shared_preferences_client_process_rsult_url";
    
    //配置参数存储
    public static final String paperConfigParamsPref = "shared_preferences_paper_config_params";
    
    /**
     * Complete endpoint strings, each ending in /compute. Unlike indexPagePath and
     * supportPagePath, they carry a scheme and host, so they can be used as they are.
     */
    public static final String formComputeUrl = "https://ac-form.homework-platform.example/compute";
  
    public static final String altComputeUrl = "http://203.0.113.10:8037/compute";

    public static final String devComputeUrl = "http://203.0.113.10:8087/compute";
    
    public static final String devWidthComputeUrl = "http://203.0.113.10:8097/compute";
    
    public static final String mathComputeUrl = "https://ac-math.homework-platform.example/compute";

    public static final String devIpComputeUrl = "http://203.0.113.20:8077/compute"; 
    //英语听力接口
    public static final String listenComputeUrl = "http://ac-listenw.homework-platform.example/compute";
    
    
    //首页
    public static final String homepagePageEvent = "page_ocr_tool_homepage";

    //首页拍照
    public static final String homepageShutterClickEvent = "btn_ocr_tool_homepage_shutter_click";
    
    //首页info
    public static final String homepageInfoClickEvent = "btn_ocr_tool_homepage_info_click";
    
    //首页列表
    public static final String homepageResultListClickEvent = "btn_ocr_tool_homepage_result_list_click";
    
    // 进入拍照区
    public static final String takePhotoPageEvent = "btn_guidepage_shutter_click";
    
    // 新手引导页
    public static final String guidePageEvent = "page_ocr_tool_guide";
    
    //进入新手引导页
    public static final String guidepageEvent = "page_guidepage";
    
    //新手引导  完成
    public static final String guidepageDoneClickEvent = "btn_guidepage_done_click"; 
    
    //历史页  再次上传
    public static final String historyAnotherClickEvent = "btn_recognize_history_another_click";
    
    // camera页
    public static final String takePhotoesPageEvent = "page_ocr_tool_takephotoes";

    //结果页page event
    public static final String resultPageEvent = "page_ocr_tool_result";
    
    //拍照
    public static final String shutterClickEvent = "ocr_tool_shutter_click";

    //闪光灯Click event
    public static final String flashClickEvent = "ocr_tool_flash_click";

    //个人信息page event
    public static final String infoPageEvent = "page_ocr_tool_info";

    //反馈page event
    public static final String feedbackPageEvent = "page_ocr_tool_feedback";

    //反馈页联系Click Event
    public static final String feedbackContactClickEvent = "btn_feedbackpage_contact_click";

    //结果列表page event
    public static final String resultListPageEvent = "page_ocr_tool_result_list";

    //结果浮层page event
    public static final String resultLayerPageEvent = "page_ocr_tool_resultlayer";

    /**
     * Same text as resultPageEvent, so reporting under either field gives one event name, and the
     * two cannot be told apart afterwards.
     */
    public static final String resultPageEventAlt = "page_ocr_tool_result";

    //选择相册Click Event
    public static final String albumClickEvent = "ocr_tool_album_click";

    //完成Click Event
    public static final String doneClickEvent = "ocr_tool_done_click";

    //错误页page event
    public static final String errorPageEvent = "page_ocr_tool_error";

    //切换Click Event
    public static final String switchClickEvent = "ocr_tool_switch";

    //热区点击
    public static final String hotspaceClickEvent = "ocr_tool_hotspace_click";


    //放大Click Event
    public static final String zoomClickEvent = "ocr_tool_zoom";

    //横竖切换
    public static final String horizontalVerticalClickEvent = "ocr_tool_pic_horizontal_vertical";
    
    //更新提示
    public static final String updateNotifyClickEvent = "update_notify_click";
    
    /**
     * Three subnail event names: a btn_ click, a btn_ delete click, and a result list click
     * without the btn_ prefix. Each text is distinct, so the three actions are reported
     * separately.
     */
    public static final String subnailClickEvent = "btn_ocr_tool_subnail_click";
    
    public static final String subnailDeleteClickEvent = "btn_ocr_tool_subnail_delete_click";
    
    public static final String resultListSubnailClickEvent = "ocr_tool_result_list_subnail_click";
    
    /**
     * picProcessEvent and picProcessNoNetworkEvent differ only by the _no_network suffix, which
     * gives the two cases separate names.
     */
    public static final String picProcessEvent = "ocr_tool_pic_process";
    
    public static final String picProcessNoNetworkEvent = "ocr_tool_pic_process_no_network";
    
    public static final String resultLayerErrorClickEvent = "ocr_tool_resultlayer_error_click";
    
    public static final String recognizeHistoryPageEvent = "page_recognize_history";
    
    public static final String infoPageTabClickEvent = "btn_infopage_tab_click";
    
    public static final String bookAnswerClickEvent = "ocr_tool_pic_book_answer";

    public static final String paperWrongAnalysisClickEvent = "ocr_tool_pic_paper_wrong_analysis";
    
    public static final String anotherClickEvent = "ocr_tool_another_click";
    //无法识别弹窗 start
    public static final String alertNotRecognizeShowEvent = "alert_not_recognize_show";
    
    public static final String alertNotRecognizeInfoClickEvent = "btn_alert_not_recognize_info";
    
    public static final String alertNotRecognizeAnotherClickEvent = "btn_alert_not_recognize_another";
    //无法识别弹窗 end
    
    public static final String consumeTimeKey = "consumeTime";
    
    /**
     * Camel case like consumeTimeKey above, rather than the snake-case style of most keys in this
     * class.
     */
    public static final String homeworkTextKey = "homeworkText";
    
}
