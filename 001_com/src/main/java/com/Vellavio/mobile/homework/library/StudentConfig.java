/*
 * Holds the app's server endpoints and switches as mutable static fields. They are filled first
 * from field defaults and then, once per class load, from the bundled config.properties asset.
 * When the environment switch is on, a saved server choice, or one derived from serverType, is
 * applied through switchServer; otherwise the configured host and port are used directly.
 * switchServer and setScheme can be called later, and both rebuild the derived address strings, so
 * callers should read SERVER_ADDRESS, BASE_URL and SE_SERVER_ADDRESS when needed rather than
 * caching them.
 */
package com.Vellavio.mobile.homework.library;

import com.sybelio.config.BaseConfig;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class StudentConfig extends BaseConfig {
    /** 保存在SharedPreferences里的键值 */
    // 上次收集当前已安装应用的时间
    public static final String LAST_COLLECT_INSTALLED_APP_TIME = "last_time_collect_installed_app";
    // 上次收集当前激活应用的时间
    public static final String LAST_COLLECT_ACTIVE_APP_TIME = "last_time_collect_active_app";
    public static final String LAST_COLLECT_LBS_TIME_KEY = "last_time_collect_lbs";
    public static final String LOGIN_ACCOUNT_KEY = "shared_preferences_login_account";
    public static final String LOGIN_PWD_KEY = "shared_preferences_login_pwd";
    public static final String LOGIN_PWD_ENCRYPTED_KEY = "shared_preferences_login_pwd_encrypt";
    public static final String STUDENT_PREFS_KEY = "shared_preferences_student";
    public static final String LOGIN_STATE_KEY = "login_islogin";
    public static final String MIDDLE_NETWORK_ADDRESS_KEY = "middle_network_address";
    public static final String MIDDLE_NETWORK_PORT_KEY = "middle_network_port";
    public static final String HEART_TYPE_KEY = "heart_type";
    public static final String CATEGORY_TYPE_KEY = "category_type";
    public static final String JPUSH_SUCCESS_KEY = "jpush_success";
    public static final String HOMEWORK_PHOTO_TIP_KEY = "shared_preferences_show_homework_photo_tip";
    public static final String MSG_LAST_TIME_KEY = "msg_last_time";
    public static final String JPUSH_RED_HOT_KEY = "jpush_show_red_hot";
    public static final String CLICK_FIVE_SETTING_KEY = "shared_preferences_click_five_setting";
    public static final String CLICK_FIVE_KCP_SETTING_KEY = "shared_preferences_click_five_kcp_setting";
    public static final String AUTO_DOWNLOAD_PATH_KEY = "auto_dwon_path";
    public static final String AUTO_DOWNLOAD_WIFI_KEY = "auto_dwon_wifi";
    public static final String ACCOUNT_LIST_KEY = "shared_preferences_account_list";
    public static final String SAVE_PASSWORD_KEY = "shared_preferences_is_save_password";
    public static final String AD_CLICK_LOG_URL = "http://log.homework-net.example/log?_c=vox_logs:sys_new_ad_click_logs&_l=6&_type=1";
    public static final String HTTP_SCHEME_PREF_KEY = "shared_preferences_http_scheme";
    public static final String JPUSH_TAG_PREF_KEY = "shared_preferences_jpush_tag";
    // 设置页面，服务器设置的键值，如果没设置过，这个值就是-1
    public static final int SERVER_SETTING_DEFAULT = -1;
    public static final String LAST_TAB_LIST_KEY = "main_tab_last_tab_list_new";


    public static final String SHORT_DOMAIN_DWZ = "http://dwz.cn";
    public static final String SHORT_DOMAIN_URL_CN = "http://url.cn";
    public static final String SHORT_DOMAIN_T_CN = "http://t.cn";
    public static final String SHORT_DOMAIN_163_AM = "http://163.am";
    public static final String STUDENT_APP_KEY = "17Student";
    public static final String STUDENT_MIDDLE_APP_KEY = "17Student_middle";
    public static final String URL_SCHEME = "http";
    /**
     * API地址
     */
    public static String API_HOST = "api.homework.example";

    /**
     * H5地址
     */
    public static String H5_HOST = "se-h5.homework.example";

    /**
     * 一起中学 {@link StudentConfig.SE_API_HOST}
     */
    public static String SE_API_HOST = "se-api.homework.example";

    /**
     * WX地址
     */
    public static String WX_BASE_URL = "http://wx.homework.example/o2o/";

    /**
     * 短链接域名
     */
    public static String SHORT_DOMAIN = "http://short-link.example";
    /**
     * 端口号
     */
    public static String SERVER_PORT = "";

    /**
     * 请求协议，退出登录时重置为 https，测试服务器的自定义地址用 http
     */
    public static String httpScheme = "https";

    /**
     * 服务器地址
     */
    public static String SERVER_ADDRESS = SERVER_PORT.length() == 0 ? API_HOST : API_HOST + ":" + SERVER_PORT;

    /**
     * 基准地址
     */
    public static String BASE_URL = httpScheme + "://" + SERVER_ADDRESS + "/";


    /**
     * 服务器类型
     */
    public static String SERVER_TYPE = "prod";

    /**
     * 日志开关
     */
    public static boolean LOG_SWITCH = false;

    /**
     * 是否开启环境切换功能
     */
    public static boolean ENV_SWITCH = false;

    /**
     * 一起中学服务器地址 {@link StudentConfig.SE_API_HOST}
     */
    public static String SE_SERVER_ADDRESS = SERVER_PORT.length() == 0 ? SE_API_HOST : API_HOST + ":" + SERVER_PORT;

    static {
        // Static fields are initialized in textual order before this block runs, so
        // SERVER_ADDRESS, BASE_URL and SE_SERVER_ADDRESS already hold values built from the
        // defaults. Those values remain if the asset cannot be opened or read.
        InputStream open;
        try {
            // The asset is read during class initialization, so the first access that initializes
            // this class performs this I/O through ContextProvider's context.
            open = ContextProvider.getContext().getAssets().open("config.properties");
            Properties pro = new Properties();
            pro.load(open);

            // Every key read here must be present in the file. getProperty returns null for a
            // missing key, trim then throws NullPointerException, and only IOException is caught,
            // so class initialization would fail.
            API_HOST = pro.getProperty("host").trim();
            SERVER_PORT = pro.getProperty("port").trim();
            WX_BASE_URL = pro.getProperty("smblogWx").trim();
            SHORT_DOMAIN = pro.getProperty("shortDomain").trim();
            SE_API_HOST = pro.getProperty("zxHost").trim();//一起中学
            SERVER_TYPE = pro.getProperty("serverType").trim();
            // Boolean.parseBoolean returns true only for the text true in any letter case; any
            // other value leaves the switch off.
            LOG_SWITCH = Boolean.parseBoolean(pro.getProperty("logSwitch").trim());
            ENV_SWITCH = Boolean.parseBoolean(pro.getProperty("envSwitch").trim());
            if (ENV_SWITCH) {
                // The saved choice is kept under setting_server in shared_preferences_set and
                // survives restarts. SERVER_SETTING_DEFAULT (-1) means that nothing has been saved
                // yet.
                int server = SharedPreferencesManager.getInt("shared_preferences_set", "setting_server", SERVER_SETTING_DEFAULT);
                // 用户还没有设置过环境，则以配置文件中的环境为准
                if (server == SERVER_SETTING_DEFAULT) {
                    // The mapping uses switchServer's codes: serverType prod gives 0, staging
                    // gives 2, and any other value, such as test, gives 1.
                    if (Utils.isStringEquals(SERVER_TYPE, "prod")) {
                        server = 0;
                    } else if (Utils.isStringEquals(SERVER_TYPE, "staging")) {
                        server = 2;
                    } else {
                        server = 1;
                    }
                }
                // 切换环境
                switchServer(server);
            } else {
                // 端口写为80，实际上就是没有端口号
                if (Utils.isStringEquals(SERVER_PORT, "80")) {
                    SERVER_PORT = "";
                }
                SERVER_ADDRESS = SERVER_PORT.length() == 0 ? API_HOST : API_HOST + ":" + SERVER_PORT;
                BASE_URL = httpScheme + "://" + SERVER_ADDRESS + "/";

                SE_SERVER_ADDRESS = SERVER_PORT.length() == 0 ? SE_API_HOST : API_HOST + ":" + SERVER_PORT;
            }
        } catch (IOException e) {
            // Only opening or loading the asset throws IOException, and both happen before any
            // field is assigned, so every default stays in effect and ENV_SWITCH stays false.
            e.printStackTrace();
        }
    }

    /**
     * SERVER_TYPE becomes test after switchServer codes 1 or 3, or when the config file says test.
     */
    public static boolean isTestServer() {
        return Utils.isStringEquals(SERVER_TYPE, "test");
    }

    public static boolean isStagingServer() {
        return Utils.isStringEquals(SERVER_TYPE, "staging");
    }

    /**
     * Reflects only the envSwitch value from the config file; switchServer does not change it.
     */
    public static boolean isEnvSwitchOn() {
        return ENV_SWITCH;
    }

    /**
     * 切换环境，0：生产，1：测试，2：预发布，3：测试（自定义地址和端口）
     *
     * @param server
     */
    public static void switchServer(int server) {
        // 保存环境
        SharedPreferencesManager.putInt("shared_preferences_set", "setting_server", server);
        // The code is saved before it is checked, so even an unrecognized code is persisted and
        // comes back here at the next class load while the environment switch is on.
        switch (server) {
            case 1:
            // Codes 1 and 3 share the test hosts. Code 3 then overrides host and port with the
            // values saved under MIDDLE_NETWORK_ADDRESS_KEY and MIDDLE_NETWORK_PORT_KEY, falling
            // back to the test host and an empty port when none are saved.
            case 3:
                API_HOST = "api.test.homework-net.example";
                SE_API_HOST = "se-api.test.homework-net.example";
                SERVER_PORT = "";
                if (server == 3) {
                    API_HOST = SharedPreferencesManager.getString("shared_preferences_set", MIDDLE_NETWORK_ADDRESS_KEY, API_HOST);

                    SERVER_PORT = SharedPreferencesManager.getString("shared_preferences_set", MIDDLE_NETWORK_PORT_KEY, SERVER_PORT);
                    // Only code 3 changes the scheme, setting it to http. The other codes keep
                    // whatever httpScheme currently holds, which setScheme can reset later.
                    httpScheme = URL_SCHEME;
                }
                WX_BASE_URL = "http://wx-test.homework-net.example/o2o/";
                SHORT_DOMAIN = "http://d.test.homework-net.example";
                SERVER_TYPE = "test";
                H5_HOST = "se-h5.test.homework-net.example";
                break;
            case 2:
                API_HOST = "api.staging.homework-net.example";
                SE_API_HOST = "se-api.staging.homework-net.example";
                SERVER_PORT = "";
                WX_BASE_URL = "http://m.homework.example/o2o/";
                SHORT_DOMAIN = "http://short-link.example";
                SERVER_TYPE = "staging";
                H5_HOST = "se-h5.staging.homework-net.example";
                break;
            case 0:
                API_HOST = "api.homework.example";
                SE_API_HOST = "se-api.homework.example";
                SERVER_PORT = "";
                WX_BASE_URL = "http://wx.homework.example/o2o/";
                SHORT_DOMAIN = "http://short-link.example";
                SERVER_TYPE = "prod";
                H5_HOST = "se-h5.homework.example";
                break;
            // An unrecognized code changes no host, but the derived addresses below are still
            // rebuilt from the current values.
            default:
                break;
        }
        SERVER_ADDRESS = SERVER_PORT.length() == 0 ? API_HOST : API_HOST + ":" + SERVER_PORT;
        BASE_URL = httpScheme + "://" + SERVER_ADDRESS + "/";

        SE_SERVER_ADDRESS = SERVER_PORT.length() == 0 ? SE_API_HOST : API_HOST + ":" + SERVER_PORT;
    }

    /**
     * Only the scheme and BASE_URL change; SERVER_ADDRESS and SE_SERVER_ADDRESS carry no scheme
     * and keep their values. The logout paths call this with https.
     */
    public static void setScheme(String scheme) {
        httpScheme = scheme;
        BASE_URL = httpScheme + "://" + SERVER_ADDRESS + "/";
    }
}
