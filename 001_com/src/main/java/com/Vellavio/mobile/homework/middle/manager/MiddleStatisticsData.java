/*
 * Holds string constants used as statistic event names, page and module names and event ids, plus
 * three name tables looked up by position; there is no behaviour here.
 */
package com.Vellavio.mobile.homework.middle.manager;

public class MiddleStatisticsData {

    /**
     * 统计数据
     */
    public static final String TAB_USER = "tab_user";
    public static final String PAGE_MESSAGE_NEW = "page_message_new";
    public static final String PAGE_MESSAGE_NO_NEW = "page_message_no_new";
    public static final String PAGE_HOMEWORK_HISTORY = "page_homework_history";
    public static final String PAGE_MISTAKES_NOTEBOOK = "page_mistakes_notebook";
    public static final String PAGE_MY_CLASS = "page_my_class";
    public static final String PAGE_HELP_FEEDBACK = "page_help_feedback";
    public static final String PAGE_SET = "page_set";
    public static final String JOB_FEEDBACK = "job_feedback";
    public static final String REFRESH_BUTTON = "refresh_button";
    public static final String CARD_MODEL_TEST = "card_model_test";
    public static final String SELF_TAUGHT_PARADISE = "self_taught_paradise";
    public static final String POP_ACTIVITIES = "pop_activities";
    public static final String CLICK_CLOSE = "click_close";
    public static final String CLICK_ON_THE_BUTTON = "click_on_the_button";
    //寒假练习
    public static final String CARD_WINTER_VACATION_CLICK = "card_winter_vacation_click";
    public static final String FIRST_PAGE_LOADED_TIME = "first_page_loaded_time";


    public static final String KLX_CARD_CLICK = "klx_card_click";

    /**
     * The event id values are kept exactly as written, and some of them share a value with another
     * constant.
     */
    public static final String EVENT_ID_V = "m_ITvy1nLo";
    public static final String EVENT_ID_W = "m_gKhrlazC";
    public static final String EVENT_ID_X = "m_7G42R7iF";

    /**
     * Each value is recorded as written, so changing a value changes which event shows up in the
     * statistics, while renaming a constant does not.
     */
    public static final String HOME_SCAN_CLICK = "C_Home_Home_Scan_Click";   //首页-扫一扫-点击
    public static final String HOME_MESSAGE_CLICK = "C_Home_Home_Message_Click"; //首页-消息-点击
    public static final String MAIN_MODULE = "main";

    public static final String HOME_ADVERT_CLICK = "C_Home_Home_Advert_Click"; //首页-广告-点击
    public static final String HOME_KINGKONG_CLICK = "C_Home_Home_KingKong_Click"; //首页-金刚区-点击
    public static final String HOME_HISTORY_CLICK = "C_Home_Home_History_Click"; //首页-历史作业-点击
    public static final String HOME_REPORT_CLICK = "C_Home_Home_Report_Click";  //首页-报告-点击
    /**
     * Same value as EVENT_ID_AG, so events logged under either cannot be told apart by id.
     */
    public static final String EVENT_ID_AE = "m_GLRfsgJy";

    public static final String HOME_NAVIGATE_BUTTON_CLICK = "C_Home_Home_NavigatButton_Click";
    public static final String EVENT_ID_AG = "m_GLRfsgJy";

    public static final String OTHER_HELP_CLICK = "C_Other_Other_Help_Click"; //帮助-点击
    /**
     * Same value as EVENT_ID_X.
     */
    public static final String EVENT_ID_AI = "m_7G42R7iF";

    public static final String HOME_JOBLIST_CLICK = "C_Home_Home_JobList_Click";  //首页-作业列表-点击
    public static final String EVENT_ID_AK = "m_RyDsbJxI";

    public static final String MINE_CLICK = "C_Home_Mine_Click";  //首页-我的-点击

    public static final String HOME_LEARNBEANS = "Home_Learnbeans";


    public static final String PRODUCT_DETAIL_HELP = "ProductdetailDoHk_Help";


    public static final String GLOBAL = "global";
    public static final String AUTO_DOWNLOAD = "auto_download";

    public static final String VOICE = "voice";
    public static final String HOMEWORK = "homework";

    public static final String RECORD = "record";
    public static final String MESSAGE = "message";
    public static final String LEARNING_RECORD = "learningrecord";//学习记录
    public static final String MISTAKES_NOTEBOOK = "mistakes_notebook";//错题本
    public static final String USER = "user";
    public static final String POP_UP = "pop_up";//弹窗

    /**
     * Unlike the others, this value is Chinese display text rather than an ASCII key.
     */
    public static final String VACATION_PRACTICE = "假期练习";

    public static final String EVENT_ID_M = "m_2zjyWOU5";


    public static final String BUTTON_QR_CODE = "button_qr_code";
    public static final String UPDATE_NOTIFY_CLICK = "update_notify_click";//更新通知

    //压缩图片失败的统计
    public static final String COMPRESS_IMAGE_FAIL = "compress_image_fail";
    //压缩图片成功的统计
    public static final String COMPRESS_IMAGE_SUCCESS = "compress_image_success";

    /**
     * Ends in an underscore, so any text appended to it stays separated from the prefix.
     */
    public static final String XML_OOM = "xml_oom_";


    /**
     * Position 0 and the unused positions hold empty strings; callers index by position and must
     * stay below this table's length of nine.
     */
    public static final String[] CARD_HOMEWORK_NAMES = {"", "card_math_homework", "card_english_homework", "", "", "", "", "", ""};
    /**
     * Ten entries, one more than the other two tables, and positions 1 and 2 hold the same name.
     */
    public static final String[] MISTAKE_CARD_NAMES = {"", "card_english_homework_mistakes", "card_english_homework_mistakes", "", "", "", "", "", "", ""};

    /**
     * Nine entries, laid out like CARD_HOMEWORK_NAMES with position 0 empty.
     */
    public static final String[] SIMILAR_CARD_NAMES = {"", "card_math_homework_similar", "card_english_homework_similar", "", "", "", "", "", ""};
    public static final String NOTIFICATION_MESSAGE_OPEN = "notification_message_open";//消息界面开启
    public static final String DOWNLOAD_FAILED = "download_failed";
    public static final String PLAY_FAILURE = "play_failure";

    public static final String HOMEWORK_EXIT_SAVE_INFO = "homework_exit_save_info";
    public static final String RECORD_ERROR = "record_error";
    public static final String SUCCESS = "success";
    public static final String MAIN_HAS_HOMEWORK = "main_has_homework";
    public static final String TAB_STUDY = "tab_study";

}
