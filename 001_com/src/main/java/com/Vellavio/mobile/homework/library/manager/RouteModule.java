/*
 * Collects the route names handed to the app's router, plus two keys for passing parameters to
 * routed pages. Interface fields are implicitly public static final, so these are compile-time
 * string constants that any class can read.
 */
package com.Vellavio.mobile.homework.library.manager;

public interface RouteModule {

    /**
     * ActivityJumpManager navigates with the literals main, login, guide and welcome, which match
     * MAIN_ROUTE, LOGIN_ROUTE, GUIDE_ROUTE and WELCOME_ROUTE.
     */
    String MAIN_ROUTE = "main";
    String MAIN_VISITOR_ROUTE = "main_visitor";
    String STUDENT_QUESTION_PAGE_ROUTE = "studentQuestionPage";
    String PERSONAL_STUDENT_QUESTION_LIST_ROUTE = "personalStudentQuestionList";

    /**
     * Names under common/ share that prefix, with the page name after the slash.
     */
    String HOMEWORK_FEEDBACK_ROUTE = "common/yq_homework_feedback";

    // guide
    String GUIDE_ROUTE = "guide";
    String WELCOME_ROUTE = "welcome";

    // custom dialog route
    String CUSTOM_CHECK_IMG_ROUTE = "custom/custom_check_img";
    /**
     * The custom/ prefix groups the image and video check routes, which the comment above marks as
     * dialog routes.
     */
    String CUSTOM_CHECK_VIDEO_ROUTE = "custom/custom_check_video";

    String LOGIN_ROUTE = "login";
    String PAPER_PRINT_ROUTE = "common/yq_paper_print";

    // 改班
    String CHANGE_CLASS_ROUTE = "common/yq_changeclass";

    // native setting PersonInfo
    String PERSON_INFO_SETTING_ROUTE = "common/yq_person_info_setting";

    // native setting PersonInfo
    String PERSON_INFO_SAFE_ROUTE = "common/yq_person_info_setting_safe";

    // 我的设置
    String SETTING_ROUTE = "common/yq_setting";
    String ACTIVITIES_DUBACTOR_ROUTE = "common/activities_dubactor";
    String DUBACTOR_ROUTE = "common/dubactor";
    String PDF_READER_ROUTE = "common/pdf_reader";
    String CUSTOM_SHEET_ROUTE = "common/sheet/hybird_custom_sheet";

    // choose book
    String CHOOSE_BOOK_ROUTE = "choose_book";

    // 老师资质信息文件
    String TEACHER_PROTOCOL_ROUTE = "teacher_protocol";

    // personal message list
    String MESSAGE_LIST_ROUTE = "common/yq_message_list";

    // scan
    String SCAN_ROUTE = "common/yq_scan";

    // 更多好友
    String MATES_ROUTE = "common/yq_mates";

    // 客服
    String CUSTOMER_SERVICE_ROUTE = "common/yq_customer_service";

    // 学校信息
    String SCHOOL_INFO_ROUTE = "common/yq_school_info";

    // 班级
    String GROUP_LIST_ROUTE = "common/yq_group_list";

    // 关于我们
    String ABOUT_ROUTE = "common/yq_about_as";

    // 设备检测
    String CHECK_TOOLS_ROUTE = "common/yq_check_tools";

    // 修改手机号
    String CHANGE_PHONE_ROUTE = "personal/changePhone";

    // 账号安全
    String ACCOUNT_SECURITY_ROUTE = "common/yq_account_security";

    // audio module
    String RECORDING_ROUTE = "audio/recording";
    //分享页面
    String WEB_SHARE_ROUTE = "common/web_share";

    /**
     * YQ_WEB_ROUTE and YQ_WEB_FALLBACK_ROUTE hold the same string, yq_web, so both lead to one
     * route.
     */
    String YQ_WEB_ROUTE = "yq_web";

    // math module
    String ALL_RANK_ROUTE = "math/all_rank";
    String MINE_MEDALS_ROUTE = "math/mine_medals";
    String SMALL_TEACHER_CHECK_ROUTE = "math/small_teacher_check";
    String MOCK_EXAM_ROUTE = "math/mock_exam";
    String MATH_CONDITION_ROUTE = "math/math_condition";
    String MATH_WRONG_QUESTIONS_ROUTE = "math/math_wrong_questions";

    // web module
    String YQ_WEB_FALLBACK_ROUTE = "yq_web";
    String TEST_WEB_ROUTE = "test_web";

    String WALKMAN_ROUTE = "common/walkman";

    //查看pdf
    String FILE_PREVIEW_ROUTE = "common/file_preview";

    String VIDEO_NEWBIE_GUIDE_ROUTE = "video_newbie_guide";

    String WRONG_LIST_ROUTE = "common/wrong_list";

    String MINI_PROGRAM_ROUTE = "common/mini_program";

    //--------------------MODULE PARAM START---------------------------//
    String URL_PARAM = "url";
    /**
     * URL_PARAM and INIT_PARAMS_PARAM are keys for values passed along with a route, not routes
     * themselves.
     */
    String INIT_PARAMS_PARAM = "initParams";
    //--------------------MODULE PARAM END---------------------------//

    //paper homework camera
    String PAPER_HOMEWORK_CAMERA_ROUTE = "common/paper_homework_camera";

    String MIDDLE_STUDENT_ROUTE = "a17middlestudent";
    String MY_DUBACTOR_LIST_ROUTE = "my_dubactor_list";
    String PLAYER_ROUTE = "player";
    String PLAYER_PAGE_ROUTE = "player_page";
    String PRIVACY_DETAIL_ROUTE = "common/privacyDetail";
    String MODIFY_NAME_INTERCEPT_ROUTE = "modify_name_for_intercept";
    // 格子笔
    String LATTICE_PEN_ROUTE = "myLatticePen";
    /**
     * The path form is LATTICE_PEN_ROUTE with a leading slash added.
     */
    String LATTICE_PEN_PATH = "/myLatticePen";
    //格子笔demo页面
    String LATTICE_PEN_DEMO_ROUTE = "my_lattice_pen_demo";

    String LIVE_ROOM_ROUTE = "liveroom";

}
