/*
 * Holds shared constants: server API paths, shared-preference keys, retry and timeout limits, and
 * request codes. Three fields are not final and can be changed at runtime: autoConnectEnabled,
 * teacherWritingPage and studentUniquePage.
 */
package com.sybelio.yqpen.common;

public class YQPenConstant {

    /**
     * Not final, so any code can change this shared flag at runtime.
     */
    public static boolean autoConnectEnabled;

    /**
     * Relative paths; callers join them to a host.
     */
    public static final String handwritingUrl = "/v1/celebi/bPen/handwriting.vpage";

    public static final String teacherTryHandwritingUrl = "/v1/newhomework/bPen/teacher/try/handwriting.vpage";

    public static final String offLineHandwritingUrl = "/v1/celebi/bPen/offLineHandwriting.vpage";

    public static final String studentCardsUrl = "/v1/celebi/bPen/student/cards.vpage";

    public static final String resultSuccessKey = "data_result_sucess";

    public static final String resultUploadKey = "data_result_upload";

    public static final String resultFailKey = "data_result_fail";

    public static final String userGetFailKey = "data_user_get_fail";

    public static final String deviceListKey = "bbpen_device_list";

    public static final String lastPenMacKey = "last_bbpen_mac_info";
    public static final String lastUserInfoKey = "last_bbpen_user_info";
    public static final String lastTimeInfoKey = "last_bbpen_time_info";

    public static final String studentListKey = "bbpen_student_list";

    public static final String tipClosedKey = "bbpen_tip_is_close";

    public static final String cacheLogTimeKey = "bbpen_cache_log_time";

    /**
     * The "flutter." prefix matches how Flutter's shared_preferences plugin names keys in the
     * FlutterSharedPreferences file, so Flutter code can read this value.
     */
    public static final String guideViewShownKey = "flutter.YQPenShowGuidView";

    public static final int retryLimit = 3;

    public static final String sharedPreferencesName = "FlutterSharedPreferences";

    /**
     * The two request codes differ so results from permission and settings screens can be told
     * apart.
     */
    public static final int permissionRequestCode = 888001;

    public static final int settingsRequestCode = 888002;

    public static final String connectedPenInfoKey = "connected_pen_info";

    public static final String autoConnectPenKey = "isAutoConnectPen";

    /**
     * Two minutes: 2 × 60 × 1000 = 120000 milliseconds.
     */
    public static final long connectTimeoutMillis = 2 * 60 * 1000;

    /**
     * Unlike the other page names, this is not final and can be reassigned.
     */
    public static String teacherWritingPage = "teacherWriting";

    public static String studentUniquePage = "studentUniquePage";

    public static final int statusOne = 1;

    public static final int statusTwo = 2;
}
