/*
 * Shared constants for the module: string keys, small integer codes, timeouts and limits, a map
 * from share media to platform names, and page sizes worked out once when the class is
 * initialized. The static block runs only at that moment, so PAGE_SIZE and the sizes derived from
 * it reflect the user settings present then and do not follow later changes to those settings.
 */
package com.Vellavio.mobile.homework.middle.constant;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class MiddleCommonConstant {

    /**
     * 常用key值
     */
    public static final String POST_PARAMS_KEY = "key_post_params";

    public static final String VOICE_RATE_KEY = "key_voice_rate";

    public static final String IS_O2O_KEY = "key_is_o2o";

    public static final String SHOW_CLOSE_BUTTON_KEY = "show_close_bt";

    public static final String ORIENTATION_KEY = "orientation";

    public static final String FULL_SCREEN_KEY = "full_screen";

    public static final String NEW_CORE_KEY = "new_core";

    public static final String CLOSE_HELP_KEY = "closeHelp";

    public static final String QUIT_MSG_KEY = "quitMsg";

    public static final String IS_RECORD_KEY = "key_is_record";

    public static final String FROM_HOMEWORK_KEY = "key_from_homework";

    public static final String FRESH_HOMEWORK_INFO_KEY = "fresh_homework_info";

    public static final String FLAG_99 = "99";

    public static final String PAGE_CATEGORY_KEY = "pageCategory";

    public static final String SHOW_FEEDBACK_ICON_KEY = "show_feedback_icon";

    public static final String WHICH_GO_API_KEY = "which_go_api";

    public static final String SUPPORT_FLAG_KEY = "support_flag";

    public static final String SUPPORT_HOMEWORK_LINK_KEY = "support_homework_link";

    public static final String NO_SUPPORT_PARAMS_KEY = "no_support_params";

    public static final String LOAD_URL_HEADER_KEY = "load_url_header";

    public static final String FILL_NUM_KEY = "key_fill_num";

    public static final String CLOSE_BUTTON_POS_KEY = "key_close_btn_pos";

    public static final String FROM_WHERE_KEY = "key_from_where";

    /**
     * 整型常用值
     */
    public static final int STATE_ONE = 1;

    public static final int STATE_TWO = 2;

    public static final int STATE_THREE = 3;

    public static final int TYPE_ZERO = 0;

    public static final int KIND_0 = 0;

    public static final int KIND_1 = 1;

    public static final int KIND_2 = 2;

    public static final int KIND_3 = 3;

    public static final int SIZE_22 = 22;

    public static final int SIZE_5 = 5;

    /**
     * 第三方分享ID、KEY
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * 第三方分享平台名
     */
    public static final String QQ_PLATFORM_NAME = "qq";

    public static final String QZONE_PLATFORM_NAME = "qzone";

    public static final String WEIXIN_PLATFORM_NAME = "weixin";

    public static final String WEIXIN_CIRCLE_PLATFORM_NAME = "weixinfeed";

    public static final String SINA_PLATFORM_NAME = "sina";

    public static final String SERVICE_PARAMS_KEY = "service_params";

    public static final int LEVEL_0 = 0;

    public static final int LEVEL_1 = 1;

    public static final int LEVEL_2 = 2;

    public static final String TOP_LEFT_POSITION = "topLeft";

    public static final String TOP_RIGHT_POSITION = "topRight";

    /**
     * 头部功能key值
     */
    public static final String HOMEWORK_HISTORY_KEY = "homework_history";

    public static final String MISTAKES_NOTEBOOK_KEY = "mistakes_notebook";

    public static final int FLAG_OFF = 0;

    public static final int FLAG_ON = 1;

    public static final int LIST_LIMIT_10 = 10;

    public static final int RETRY_COUNT = 3;

    /**
     * Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
     */
    public static final int LONG_TIMEOUT_MS = 2 * 60 * 1000;

    /**
     * One minute in milliseconds: 60000.
     */
    public static final int SHORT_TIMEOUT_MS = 1 * 60 * 1000;

    public static final int DISPLAY_COUNT = 10;

    public static final int MAX_ITEMS = 20;

    /**
     * Twenty minutes expressed in seconds: 20 * 60 = 1200.
     */
    public static final int MAX_DURATION_SECONDS = 20 * 60;

    public static final int BATCH_SIZE = 10;

    /**
     * 护眼模式Flag
     */
    public static final String EYE_PROTECTION_TYPE_KEY = "primary_eye_protection_type";
    // 护眼模式显示方向
    public static final String EYE_PROTECTION_ORIENTATION_KEY = "primary_eye_protection_orientation";

    public static final String EYE_PROTECTION_TIMER_KEY = "primary_eye_protection_timer";

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    public static final int CODE_100 = 100;

    public static final int CODE_101 = 101;

    public static final int CODE_102 = 102;

    public static final int ERROR_CODE_101 = -101;

    public static final int ERROR_CODE_103 = -103;

    public static final int ERROR_CODE_104 = -104;

    public static final int ERROR_CODE_105 = -105;

    public static final int ERROR_CODE_201 = -201;

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    public static final int MODE_THREE = 3;

    // 作业信息 key
    public static final String HOMEWORK_INFO_KEY = "middle_homework_info";

    public static final String FEEDBACK_TYPE = "feedback";

    public static final String HOMEWORK_TYPE = "homework";

    public static final String LOAD_URL_KEY = "load_url";

    //key_need_self
    public static final String NEED_SELF_KEY = "key_need_self";

    public static final String TITLE_KEY = "key_title";

    //homework id
    public static final String HOMEWORK_ID_KEY = "key_homework_id";

    //subject id
    public static final String SUBJECT_ID_KEY = "key_subject_id";

    public static final String MODIFY_NUMBER_KEY = "middle_modify_number";

    public static final String LOAD_TIMEOUT_KEY = "key_load_timeout";

    public static final String PARAMS_KEY = "key_params";

    /**
     * Keyed by the share library's SHARE_MEDIA enum and filled by the static block below.
     */
    public static HashMap<SHARE_MEDIA, String> PLATFORM_NAMES = new HashMap<SHARE_MEDIA, String>();

    /**
     * Not final, unlike the sizes derived from it; the static block sets it to the user's
     * configured page size or to 20.
     */
    public static int PAGE_SIZE;

    /**
     * Blank finals that must each be assigned exactly once in the static block; each is
     * DISPLAY_COUNT (10) larger than the one before.
     */
    public static final int PAGE_SIZE_2;
    public static final int PAGE_SIZE_3;
    public static final int PAGE_SIZE_4;
    public static final int PAGE_SIZE_5;

    // 初始化第三方分享区分名
    static {
        // Only WEIXIN, WEIXIN_CIRCLE, QZONE and QQ get entries; SINA_PLATFORM_NAME is not put in
        // the map, so PLATFORM_NAMES.get(SHARE_MEDIA.SINA) returns null.
        PLATFORM_NAMES.put(SHARE_MEDIA.WEIXIN, WEIXIN_PLATFORM_NAME);
        PLATFORM_NAMES.put(SHARE_MEDIA.WEIXIN_CIRCLE, WEIXIN_CIRCLE_PLATFORM_NAME);
        PLATFORM_NAMES.put(SHARE_MEDIA.QZONE, QZONE_PLATFORM_NAME);
        PLATFORM_NAMES.put(SHARE_MEDIA.QQ, QQ_PLATFORM_NAME);
        // Reading a compile-time constant such as a key string does not initialize this class, but
        // reading PLATFORM_NAMES or a page size does, and that is when UserInfoData is queried
        // here. The settings value is used only when settings exist and it is positive; a missing
        // settings object, or a value of 0 or below, falls back to 20.
        if (UserInfoData.getInstance().getUserSettings() != null && UserInfoData.getInstance().getUserSettings().getPageSize() > 0) {
            PAGE_SIZE = UserInfoData.getInstance().getUserSettings().getPageSize();
        } else {
            PAGE_SIZE = 20;
        }
        // Example: with the default 20, PAGE_SIZE_2 to PAGE_SIZE_5 are 30, 40, 50 and 60; with a
        // configured 15 they are 25, 35, 45 and 55.
        PAGE_SIZE_2 = PAGE_SIZE + DISPLAY_COUNT;
        PAGE_SIZE_3 = PAGE_SIZE_2 + DISPLAY_COUNT;
        PAGE_SIZE_4 = PAGE_SIZE_3 + DISPLAY_COUNT;
        PAGE_SIZE_5 = PAGE_SIZE_4 + DISPLAY_COUNT;
    }
}
