/*
 * Collects live-room constants: permission request codes, user types, event names passed between
 * page scripts and Android, pen tool codes, storage paths, preference names, a request code, a PPT
 * ratio and chat forbid flags. Pen tool codes skip 5.
 */
package com.sybelio.library.liveroom.glx.constant;

import android.os.Environment;

public class LiveConstatnt {

    /**
     * 获取权限
     */
    public static final int BASE_VALUE_PERMISSION = 1;

    //申请录音权限
    public static final int PERMISSION_REQ_ID_RECORD_AUDIO = 2;
    //申请摄像头权限
    public static final int PERMISSION_REQ_ID_CAMERA = 3;
    //申请写sk卡权限
    public static final int PERMISSION_REQ_ID_WRITE_EXTERNAL_STORAGE = 4;

    /**
     * 用户类型
     */
    public static final int USER_TYPE_STUDENT = 1;
    /**
     * User types run 1 to 3: student, assistant, teacher.
     */
    public static final int USER_TYPE_ASSISTANT = 2;
    public static final int USER_TYPE_TEACHER = 3;

    /**
     * Event name strings must match, character for character, the names used by the other side of
     * the bridge. Several constant names use the spelling "EXANINATION", but only the string
     * values matter for matching.
     */
    public static final String REACTIVE_INIT_FINISHED = "reactive_init_finished";


    /**
     * Examination lifecycle event names: ready, report result, complete, refresh and init.
     */
    public static final String READY_EXANINATION = "examinationReady";
    public static final String REPORT_EXAMINATION = "examinationReportResult";
    public static final String COMPLETE_EXANINATION = "examinationComplete";
    public static final String REFRESH_EXANINATION = "examinationRefresh";
    public static final String EXAMINATIO_INIT = "examinationInit";

    /**
     * 画笔 ：激光笔
     */
    public static final int PENCIL_LASERPEN = 1;
    /**
     * 画笔 ：橡皮擦
     */
    public static final int PENCIL_ERASER = 2;
    /**
     * 画笔 ：画笔
     */
    public static final int PENCIL_PEN = 3;
    /**
     * 画笔 ：直线
     */
    public static final int PENCIL_LINE = 4;
    /**
     * 画笔 ：矩形
     */
    public static final int PENCIL_RECTANGLE = 6;
    /**
     * 画笔 ：椭圆
     */
    public static final int PENCIL_ELLIPSE = 7;
    /**
     * 画笔：箭头
     */
    public static final int PENCIL_ARROW = 8;
    /**
     * 画笔：输入文字
     */
    public static final int PENCIL_TEXT = 9;
    /**
     * 画笔：清除
     */
    public static final int PENCIL_CLEAR = 10;
    /**
     * 画笔：虚线
     */
    public static final int PENCIL_DOTTED = 11;


    /**
     * 直播截屏文件夹名字
     */
    public static final String LIVE_SCREENSHOT_SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Screenshots/";
    /**
     * Like the screenshot path, this is computed once, when the class is initialised, from the
     * external storage directory.
     */
    public static final String LIVE_PHOTOWALL_SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/PhotoWall/";


    /**
     * Name of the SharedPreferences file that holds the first-launch keys below.
     */
    public static final String SHARED_PREFERENCES_File = "17live";
    //是否首次启动应用？
    public static final String SHARED_PREFERENCES_KEY_IS_FIRST_LAUNCH = "is_first_launch";

    public static final String SHARED_PREFERENCES_KEY_IS_FIRST_LAUNCH_VOICE = "is_first_launch_voice";


    /**
     * Request code for the photo wall screen; keep it distinct from the permission codes 1 to 4.
     */
    public static final int LIVE_PHOTOWALL_REQUSTCODE = 1005;


    /**
     * 课件调用安卓端上传结束
     */
    public static final String COURSEWARE_REPORT_CALLBACK = "innerSubmitComplete";

    /**
     * Event name for submitting a courseware answer; the completion callback uses the separate
     * name innerSubmitComplete.
     */
    public static final String REPORT_COURSEWARE_ANSWER = "reactive_submit_answer";


    /**
     * js端调用安卓PPT加载状态
     */
    public static final String PPT_LOADING_START = "pptLoadingStart";
    public static final String PPT_LOADING_END = "pptLoadingEnd";
    public static final String PPT_INITAL_FINISH = "pptInitalFinish" ;
    public static final String PPT_SLIDE_CHANGE = "pptSlideChange" ;
    /**
     * PPT playback events start and end, along with the step and slide events declared below.
     */
    public static final String PPT_PLAYING_START = "pptPlayingStart";


    public static final float PPT_RATE = 0.75f ;

    /**
     * Examination callback and close events.
     */
    public static final String EXANINATION_REFRESH_CALLBACK = "examinationRefreshCallback";

    public static final String EXANINATION_REPORT_CALLBACK = "examinationReportCallback";

    public static final String EXANINATION_CLOSE_WEBVIEW = "examinationCloseWebview" ;

    public static final String EXANINATION_COMPLETE_CALLBACK = "examinationCompleteCallback";

    public static final String PPT_STEP_CHANGE ="pptStepChange" ;

    public static final String PPT_PLAYING_END = "pptPlayingEnd" ;

    public static final String PPT_SLIDE_END = "pptSlideEnd" ;

    public static final String SURVEY_COMMIT = "surveyCommit" ;

    /**
     * Single and all-chat forbid share 1, and both cancels share 0, so the value alone does not
     * tell which kind of forbid was meant.
     */
    public static final int CHAT_FORBID = 1;
    public static final int CHAT_ALL_FORBID = 1;
    public static final int CHAT_CANCEL_FORBID = 0;
    public static final int CHAT_CANCEL_ALL_FORBID = 0;
}
