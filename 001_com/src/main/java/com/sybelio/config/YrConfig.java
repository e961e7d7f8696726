package com.sybelio.config;

import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

/**
 * <p>
 * @category Description:工程定义
 */
public final class YrConfig
{

    private static final String COMPANY_PATH = "/17zuoye/";

    public static final String YR_DOWNLOAD_PICTURE_PATH = "/Pictures/";

    public static final String YR_FILE_LOGGER_PATH = "/log/";

    public static final String YR_CRASH_PATH = "/crash_report/";

    public static final String YR_UP_LOAD_LOG_URL = "http://log.homework.example/log?_l=alert&_type=2";

    public static final String YR_REMOTE_PATH = "/remote_report/";

    public static final String YR_BEHAVIOUR_PATH = "/behaviour_report/";

    public static final String YR_CRASH_LOGGER_SUFFIX = ".crash";

    public static final String YR_FILE_LOGGER_SUFFIX = ".log";

    public static final String YR_REMOTE_SUFFIX = ".remote";

    public static final String YR_BEHAVIOUR_SUFFIX = ".behaviour";

    /**
     * Only init changes this. Every log path getter reads it, so set it before the first path is
     * built.
     */
    public static String sAppName = "sybelio";

    public static String sUserAngent = "";

    public static final String USER_ANGENT_STR = "/(android)";

    private YrConfig()
    {

    }

    /**
     * <p>
     * @category Description:应用log日志路径
     * @return FILELOGGERPATH
     */
    public static String getFileLoggerPath()
    {

        // Separators are doubled by the concatenation. With the default name this yields
        // "/17zuoye//sybelio//log/".
        return COMPANY_PATH + "/" + sAppName + "/" + YR_FILE_LOGGER_PATH;
    }

    /**
     * crash日志路径
     * getCrashLogPath
     */
    public static String getCrashLogPath()
    {
        return COMPANY_PATH + "/" + sAppName + "/" + YR_CRASH_PATH;
    }

    /**
     * remote中需要上传到log中心的日志路径
     * getRemoteLogPath
     */
    public static String getRemoteLogPath()
    {
        return COMPANY_PATH + "/" + sAppName + "/" + YR_REMOTE_PATH;
    }

    /**
     * 获取埋点日志路径
     * getBehaviourLogPath
     */
    public static String getBehaviourLogPath()
    {
        return COMPANY_PATH + "/" + sAppName + "/" + YR_BEHAVIOUR_PATH;
    }

    /**
     * 必须在application中赋值APP_NAME
     * init
     * @param appName
     */
    public static void init(String appName)
    {
        // A null or empty name is ignored, so the default "sybelio" and the previous sUserAngent
        // value are kept.
        if (Utils.isStringEmpty(appName))
        {
            return;
        }
        sAppName = appName;
        // Example: appName "jzt" with version name "2.1" gives "jzt/(android) 2.1".
        sUserAngent = sAppName + USER_ANGENT_STR + " " + Utils.getVersionName(ContextProvider.getApplicationContext());
    }

}
