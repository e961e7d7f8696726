/*
 * Holds only string constants and string arrays naming statistics events, pages and modules; there
 * are no methods or mutable state. The values come in several forms: plain snake_case words,
 * mixed-case IDs beginning with C_, module IDs beginning with m_, one mixed-case product name, one
 * prefix, and one Chinese label. The three card arrays are lookup tables read by index. In each
 * array only positions 1 and 2 hold names and every other position is an empty string. An index
 * outside 1 and 2 therefore yields an empty name, and an index at or past the array length throws
 * ArrayIndexOutOfBoundsException.
 */
package com.Vellavio.mobile.homework.middle.manager;

/**
 * 统计需要的数据
 */
public class StatisticsData {

    /**
     * 用户页面
     */
    public static final String TAB_USER = "tab_user";
    /**
     * 消息中心页面
     */
    public static final String PAGE_MESSAGE_NEW = "page_message_new";
    /**
     * 消息中心页面
     */
    public static final String PAGE_MESSAGE_NO_NEW = "page_message_no_new";
    /**
     * 历史作业页面
     */
    public static final String PAGE_HOMEWORK_HISTORY = "page_homework_history";
    /**
     * 我的错题本页面
     */
    public static final String PAGE_MISTAKES_NOTEBOOK = "page_mistakes_notebook";
    /**
     * 我的班级页面
     */
    public static final String PAGE_MY_CLASS = "page_my_class";
    /**
     * 帮助与反馈页面
     */
    public static final String PAGE_HELP_FEEDBACK = "page_help_feedback";
    /**
     * 设置页面
     */
    public static final String PAGE_SET = "page_set";
    /**
     * 作业详情-反馈老师-发消息（job_feedback）
     */
    public static final String JOB_FEEDBACK = "job_feedback";

    /**
     * 作业详情-刷新作业列表（refresh_button）
     */
    public static final String REFRESH_BUTTON = "refresh_button";

    /**
     * 英语-假期自主练习-点击大的作业卡片
     */
    public static final String CARD_MODEL_TEST = "card_model_test";

    /**
     * 学生假期限制性提示-点击乐园
     */
    public static final String SELF_TAUGHT_PARADISE = "self_taught_paradise";

    /**
     * 假期宣导页面曝光
     */
    public static final String POP_ACTIVITIES = "pop_activities";

    /**
     * 假期宣导页面-关闭按钮点击
     */
    public static final String CLICK_CLOSE = "click_close";

    /**
     * 假期宣导页面-按钮点击（对应点击乐园、点击知道了两个按钮）
     */
    public static final String CLICK_ON_THE_BUTTON = "click_on_the_button";

    /**
     * 作业列表-点击寒假启航卡片
     */
    public static final String CARD_WINTER_VACATION_CLICK = "card_winter_vacation_click";

    /**
     * 首页首次加载耗时
     */
    public static final String FIRST_PAGE_LOADED_TIME = "first_page_loaded_time";

    /**
     * 客联系卡片点击
     */
    public static final String KLX_CARD_CLICK = "klx_card_click";

    /**
     * 首页中消息
     */
    public static final String MODULE_ID_HOME_MESSAGE = "m_ITvy1nLo";
    /**
     * 首页中"语音速题"
     */
    public static final String MODULE_ID_HOME_VOICE = "m_gKhrlazC";
    /**
     * 首页中"提问"
     */
    public static final String MODULE_ID_HOME_QUESTION = "m_7G42R7iF";

    /**
     * 首页-学习任务列表点击
     */
    public static final String JOB_LIST_CLICK = "C_Home_Home_JobList_Click";

    /**
     * 首页-学习记录列表点击
     */
    public static final String HISTORY_CLICK = "C_Home_Home_History_Click";

    /**
     * 首页-我的点击
     */
    public static final String MINE_CLICK = "C_Home_Mine_Click";

    /**
     * 个人中心-module-设置：设置点击的统计ID
     */
    public static final String MODULE_ID_MINE_SETTING = "m_2zjyWOU5";

    /**
     * 试卷拍照的模块ID
     */
    public static final String MODULE_ID_PAPER_PHOTO = "m_GLRfsgJy";
    /**
     * 学生展位的模块ID
     */
    public static final String MODULE_ID_STUDENT_BOOTH = "m_GLRfsgJy";

    /**
     * 提问的模块ID
     */
    public static final String MODULE_ID_QUESTION = "m_7G42R7iF";

    /**
     * 智能批阅作业列表-试卷作业
     */
    public static final String MODULE_ID_PAPER_HOMEWORK = "m_RyDsbJxI";

    /**
     * 学习中心底部导航栏
     */
    public static final String NAVIGATE_BUTTON_CLICK = "C_Home_Home_NavigatButton_Click";
    /**
     * 首页消息 icon
     */
    public static final String MESSAGE_CLICK = "C_Home_Home_Message_Click";
    /**
     * 首页在线报读 icon
     */
    public static final String REPORT_CLICK = "C_Home_Home_Report_Click";
    /**
     * 首页扫一扫 icon
     */
    public static final String SCAN_CLICK = "C_Home_Home_Scan_Click";
    /***
     * 首页头部金刚位
     */
    public static final String KINGKONG_CLICK = "C_Home_Home_KingKong_Click";

    /**
     * 首页头部广告位
     */
    public static final String ADVERT_CLICK = "C_Home_Home_Advert_Click";
    /**
     * 其他tab
     * 帮助
     */
    public static final String HELP_CLICK = "C_Other_Other_Help_Click";

    /**
     * 学得豆首页入口
     */
    public static final String HOME_LEARNBEANS = "Home_Learnbeans";

    /**
     * These are compile-time constants, so classes that use them copy the value when they are
     * built; changing a value here needs those classes rebuilt too. The names do not always match
     * the values: LEARNING_RECORD holds "learningrecord" without an underscore, so never derive a
     * value from a constant's name.
     */
    public static final String MAIN = "main";
    public static final String GLOBAL = "global";
    public static final String HOMEWORK = "homework";
    public static final String MESSAGE = "message";
    public static final String USER = "user";
    public static final String RECORD = "record";
    public static final String VOICE = "voice";
    public static final String MISTAKES_NOTEBOOK = "mistakes_notebook";
    public static final String AUTO_DOWNLOAD = "auto_download";
    public static final String LEARNING_RECORD = "learningrecord";
    public static final String POP_UP = "pop_up";

    /**
     * 注销账号点击
     */
    public static final String CANCELLATION_ACCOUNT_CLICK = "cancellation_account_click";

    /**
     * 二维码按钮
     */
    public static final String BUTTON_QR_CODE = "button_qr_code";

    /**
     * 通知消息打开
     */
    public static final String NOTIFICATION_MESSAGE_OPEN = "notification_message_open";

    /**
     * 首页有作业
     */
    public static final String MAIN_HAS_HOMEWORK = "main_has_homework";

    /**
     * 播放失败
     */
    public static final String PLAY_FAILURE = "play_failure";

    /**
     * 下载失败
     */
    public static final String DOWNLOAD_FAILED = "download_failed";

    /**
     * Uncommented event names; the two compress constants form a success and failure pair for the
     * same action.
     */
    public static final String UPDATE_NOTIFY_CLICK = "update_notify_click";
    public static final String COMPRESS_IMAGE_SUCCESS = "compress_image_success";
    public static final String COMPRESS_IMAGE_FAIL = "compress_image_fail";

    /**
     * Mixed-case value; String.equals is case-sensitive, so it matches only this exact spelling.
     */
    public static final String PRODUCT_DETAIL_HELP = "ProductdetailDoHk_Help";

    /**
     * Named as a prefix and ending in an underscore, which separates it from whatever text is
     * joined after it.
     */
    public static final String XML_OOM_PREFIX = "xml_oom_";

    public static final String RECORD_ERROR = "record_error";

    /**
     * 作业退出时保存信息
     */
    public static final String HOMEWORK_EXIT_SAVE_INFO = "homework_exit_save_info";

    /**
     * 作业结果
     */
    public static final String SUCCESS = "success";

    /**
     * 学习 tab
     */
    public static final String TAB_STUDY = "tab_study";

    /**
     * 同类练习卡片
     */
    public static final String[] SIMILAR_CARDS = new String[]{
            "",
            "card_math_homework_similar",
            "card_english_homework_similar",
            "",
            "",
            "",
            "",
            "",
            ""
    };

    /**
     * 作业卡片
     */
    public static final String[] HOMEWORK_CARDS = new String[]{
            "",
            "card_math_homework",
            "card_english_homework",
            "",
            "",
            "",
            "",
            "",
            ""
    };

    /**
     * 假期练习
     */
    public static final String VACATION_PRACTICE = "假期练习";

    /**
     * 错题本卡片
     */
    public static final String[] MISTAKES_CARDS = new String[]{
            "",
            "card_english_homework_mistakes",
            "card_english_homework_mistakes",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };
}
