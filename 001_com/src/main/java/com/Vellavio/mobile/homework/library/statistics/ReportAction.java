/*
 * Collects the string identifiers for statistics events as public constants, so every caller
 * shares one spelling for each event. Fields are grouped loosely by screen or feature, and the
 * string prefix shows the group. The class has no behavior, state or call order, and every value
 * is a compile-time constant.
 */
package com.Vellavio.mobile.homework.library.statistics;

public class ReportAction {

    // walkman
    public static final String walkmanExpo = "onlineEnStudent_walkman_Expo";
    /**
     * Each walkman entry shares the onlineEnStudent_walkman_ prefix, and the suffix after it names
     * the action; the suffix casing varies, as in Expo against play.
     */
    public static final String walkmanPlay = "onlineEnStudent_walkman_play";
    public static final String walkmanAudioSelect = "onlineEnStudent_walkman_audioselect";
    public static final String walkmanBookSelect = "onlineEnStudent_walkman_bookselect";
    public static final String walkmanElseButton = "onlineEnStudent_walkman_elsebutton";

    /**
     * Field names do not always mirror their values: here the value uses the onlineStuden_ prefix
     * and the suffix massage, so search by the value string when tracing an event.
     */
    public static final String settingsMessage = "onlineStuden_Set_massage";
    // 隐私声明
    public static final String privacy = "onlineStuden_Privacy";

    // 英语-首页类型的日志
    public static final String homepageExpo = "onlineEnStudent_Homepage_Expo";
    public static final String homepageClick = "onlineEnStudent_Homepage_Click";
    // 英语进入消息列表
    public static final String viewMessage = "onlineEngStudent_viewMessage";

    // 上传照片入口
    public static final String photoEntrance = "onlineStu_Photo_entrance";
    // 上传照片
    public static final String photoUpload = "onlineStu_Photo_upload";
    /**
     * Shares the onlineStu_Photo_ prefix with the two constants above, although it has no comment
     * of its own.
     */
    public static final String photoDetails = "onlineStu_Photo_details";
    // 预览界面
    public static final String previewInterface = "onlineStu_Preview_interface";
    // 试卷分享
    public static final String shareTestPaper = "onlineStu_share_testp";

    // App安装
    public static final String appInstall = "AppInstall";

    /**
     * The self-study constants use the shorter onlineEnStu_ prefix, unlike the onlineEnStudent_
     * prefix of the walkman and homepage groups.
     */
    public static final String selfstudyHomepageLoading = "onlineEnStu_Selfstudy_Homepage_loading";
    public static final String selfstudyHomepageClick = "onlineEnStu_Selfstudy_Homepage_click";
    public static final String selfstudyTestPaperClick = "onlineEnStu_Selfstudy_TestPaper_click";
    public static final String selfstudyInterestingDubbingPageLoading = "onlineEnStu_Selfstudy_InterestingDubbing_page_loading";
    // 权益入口点击
    public static final String rightsEntryClick = "onlinePay_rightsEntry_clk";
    public static final String homepageAdvClick = "onlineStudent_Homepage_AdvClick";


    /**
     * Pen connection events use the otostudent_penconection_ prefix; penFlash further down belongs
     * to the same group although it is declared after clickModule.
     */
    public static final String penBluetoothProtocol = "otostudent_penconection_Bluetoothprotocol";
    public static final String penLocationProtocol = "otostudent_penconection_Locationprotocol";
    public static final String penSearch = "otostudent_penconection_pensearch";
    public static final String penConnection = "otostudent_penconection_conection";
    // 模块点击
    public static final String clickModule = "onlineStudent_clickModule";
    public static final String penFlash = "otostudent_penconection_flash";

    public static final String clickAdvert = "onlineStudent_clickAdvert";

    /**
     * Disconnection events use otostudent_penDisconection_, a prefix separate from the connection
     * group.
     */
    public static final String penDisconnectionDisconnect = "otostudent_penDisconection_disconection";

    /**
     * Math homework events share onlineMathStudent_, and the teacher guidance, report and
     * self-study entries below continue it.
     */
    public static final String toDoStartHomework = "onlineMathStudent_ToDo_StartHomework";

    public static final String penDisconnectionRemoveDevice = "otostudent_penDisconection_remove_device";

    public static final String doHomeworkStartTest = "onlineMathStudent_DoHomework_StartTest";

    public static final String checkIssue = "otostudent_check_issue";

    // 数学-老师指导
    public static final String teacherGuidanceExpo = "onlineMathStudent_TeacherGuidance_GuidanceExpo";
    // 提醒设置
    public static final String reminderSettings = "onlineStu_Reminder_settings";

    // 数学-智能错题
    public static final String intelliSenseRepeatWrongExpo = "onlineMathStudent_IntelliSense_RepeatWrongExpo";

    // 数学-老师指导
    public static final String teacherGuidanceClick = "onlineMathStudent_TeacherGuidance_GuidanceClick";

    // 数学-智能错题
    public static final String intelliSenseRepeatWrong = "onlineMathStudent_IntelliSense_RepeatWrong";

    // 老师指导-帮助反馈
    public static final String teacherGuidanceHelpFeedback = "onlineMathStudent_TeacherGuidance_HelpFeedback";

    /**
     * The exercise trio splits into one exposure key and two click keys under
     * onlineStudent_exercise_.
     */
    public static final String exerciseExpoMore = "onlineStudent_exercise_expoMore";

    public static final String exerciseClickMore = "onlineStudent_exercise_clickMore";

    public static final String exerciseClickExercise = "onlineStudent_exercise_clickExercise";

    // 自学-老师指导
    public static final String teacherGuidanceSelfStudyFunctionClick = "onlineMathStudent_TeacherGuidanceSelfStudy_functionClick";
    public static final String teacherGuidanceSelfStudyFunctionExpo = "onlineMathStudent_TeacherGuidanceSelfStudy_functionExpo";

    // 报告-错题
    public static final String reportRepeatWrongExpo = "onlineMathStudent_Report_RepeatWrongExpo";
    /**
     * Ends in a lowercase click, while the matching exposure key ends in RepeatWrongExpo, so the
     * casing differs within the pair.
     */
    public static final String reportRepeatWrongClick = "onlineMathStudent_Report_RepeatWrongclick";
    public static final String improveSelfStudyPractice = "onlineMathStudent_improveSelfStudy_practice";
    // APP事件消耗时间
    public static final String appEventDuration = "APP_event_duration";
    // 错题科目点击
    public static final String wrongQuestionSubjectClick = "o2oStu_WrongQuestion_subjectClick";
    /**
     * This key, appEventDuration and appInstall carry no online prefix at all.
     */
    public static final String studentPopupWindow = "Student_PopupWindow";
    public static final String engFeedbackClick = "onlineEngStudent_Feedback_clickFeedback";
    // 消息点击
    public static final String messageClick = "onlineStudent_message_Click";
    // 签到
    public static final String signIn = "onlineStuden_SignIn";

    /**
     * Both photograph keys use onlineEnStu_Photograph_, which is distinct from the
     * onlineStu_Photo_ keys declared earlier.
     */
    public static final String photographClickFunction = "onlineEnStu_Photograph_clickFunction";

    public static final String photographClickUpload = "onlineEnStu_Photograph_clickUpload";

    public static final String midsemesterDownload = "onlineEnStudent_midsemester_download";
}
