/*
 * Holds the app's server settings as mutable statics and builds the base URLs that other code
 * reads from them. At class load, the field initializers set production defaults. The static block
 * then derives the host:port and base URL fields, loads config.properties from assets and
 * overwrites the hosts. If the file's envSwitch is true, the environment comes from a saved
 * preference or from serverType, and setServerHost applies a fixed host set; otherwise the file's
 * hosts are used, with port 80 dropped. setServerHost and changeScheme later rewrite the same
 * fields, so a base URL copied earlier goes stale.
 */
package com.Vellavio.mobile.homework.library.config;

import android.content.Context;
import android.content.res.AssetManager;

import com.sybelio.config.BaseConfig;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * YR_SMBLOG_SCHEME, the scheme placed in front of every base URL built here, is not declared in
 * this class and comes from BaseConfig.
 */
public class StudentCoreConfig extends BaseConfig {
    /**
     * 环境类型 staging prod test
     */
    public static String serverType = "prod";

    /**
     * 异常日志开关
     */
    public static boolean logSwitch = false;

    /**
     * debug模式开关 测试环境版本 false 代表线上版本
     */
    public static boolean debugMode = false;

    /**
     * 主站地址
     */
    public static String mainHostUrl = "https://www.eduapp.example";

    /** 走猫服务地址 */
    public static String walkmanUrl = "";

    /** 走猫学生端 */
    public static String zxStudentUrl = "";

    /** 获取上传token的地址 */
    public static String uploadTokenUrl = "";


    /**
     * 重定向服务
     */
    public static final String shortUrlDomainDwz = "http://dwz.cn";
    /**
     * Fixed short-link domains like shortUrlDomainDwz; neither the static block nor setServerHost
     * touches them.
     */
    public static final String shortUrlDomainUrl = "http://url.cn";
    public static final String shortUrlDomainT = "http://t.cn";
    public static final String shortUrlDomain163 = "http://163.am";

    /**
     * app name
     */
    public static final String appName = "17JuniorStu";

    /**
     * app名称
     */
    public static final String appShortName = "17JuniorStu";

    public static final String brandName = "一起中学";

    /**
     * app版本名
     */
    public static final String versionName = Utils.getVersionName(ContextProvider
            .getApplicationContext());

    /**
     * Read once at class load from the manifest meta-data UMENG_CHANNEL. Like versionName, it
     * needs ContextProvider to already hold the application context when this class is first used.
     */
    public static final String channelName = Utils.getMetaData(ContextProvider.getApplicationContext(),
            "UMENG_CHANNEL");

    public static final String appIdentifier = "app_17juniorstu_android";

    public static final String platform = "android";

    public static final int noValue = -1;

    public static final String productCode = "110";

    public static final String studentAppName = "17Student";

    public static final String middleAppName = "17Student_middle";

    public static final String appDisplayName = "17JuniorStu";


    /**
     * The OSS endpoint and bucket are mutable but are left unchanged by the static block and by
     * every setServerHost branch.
     */
    public static String OSS_ENDPOINT = "oss-cn-beijing.aliyuncs.com";

    public static String OSS_BUCKET = "eduapp-ssz";

    /**
     * Final and fully spelled out, so it does not follow setServerHost or changeScheme.
     */
    public static final String adClickLogUrl = "http://log.eduapp-dev.example/log?_c=vox_logs:"
            + "sys_new_ad_click_logs&_l=6&_type=1" ;

    /**
     * http scheme
     */
    public static final String httpScheme = "http";

    public static final String httpsScheme = "https";

    private static final String logAlertUrl = "log.eduapp-dev.example/log?_l=alert&_type=2";

    /**
     * Prefixed with a literal http rather than YR_SMBLOG_SCHEME, so changeScheme has no effect on
     * it.
     */
    public static String logAlertUrlDefault = "http://" + logAlertUrl;

    public static String analyticsKey = "YOUR_APP_KEY";

    /**
     * The two DSN strings differ only in their last path segment, and no environment switch
     * changes them.
     */
    public static String sentryDsnApi = "https://YOUR_SENTRY_KEY@mobile-sentry.eduapp-cn.example/8";
    public static String sentryDsnSecondary = "https://YOUR_SENTRY_KEY@mobile-sentry.eduapp-cn.example/9";

    /**
     * 自动下载路径
     */
    public static final String autoDownloadPathKey = "auto_dwon_path";
    /**
     * 自动下载wifi设置
     */
    public static final String autoDownloadWifiKey = "auto_dwon_wifi";
    /**
     * 自定义心跳频率
     */
    public static final String heartTypeKey = "heart_type";

    /**
     * 消息推送开关
     */
    public static final String pushMessageSwitchKey = "SWITCH_PUSH_MESSAGE";

    /**
     * 登录状态
     */
    public static final String loginStatusKey = "login_islogin";

    /**
     * 错题本引导状态
     */
    public static final String wrongBookGuidStatusKey = "wrong_book_guid_status";

    /**
     * 引导状态
     */
    public static final String symbolPlanGuidStatusKey = "symbol_plan_guid_status";

    /**
     * 隐私政策状态
     */
    public static final String privacyProtocolStatusKey = "privacy_protocol_status";

    /**
     * 未成年人保护状态
     */
    public static final String juvenileProtStatusKey = "juvenile_prot_status";

    /**
     * 未成年人保护状态
     */
    public static final String juvenileProt2StatusKey = "juvenile_prot2_status";

    /**
     * 未成年人保护状态，是否初始化sdk
     */
    public static final String juvenileInitSdkStatusKey = "juvenile_init_sdk_status";
    
    /**
     * 分类选择状态
     */
    public static final String categoryTypeKey = "category_type";

    public static final String jpushSuccessKey = "jpush_success";

    // 初中服务host
    public static String zxHostNew;


    /**
     * 方格笔连接状态
     */
    public static final String latticePenConnectStatusKey = "shared_preferences_lattice_pen_connect_status";

    /**
     * 消息上次刷新时间
     */
    public static final String msgLastTimeKey = "msg_last_time";

    public static final String jpushShowRedHotKey = "jpush_show_red_hot";

    public static final String homePagePersonalRedHotKey = "home_page_personal_red_hot";

    /**
     * 是否显示邀请弹窗
     */
    public static final String showInvitationPopupKey = "shared_preferences_is_show_invitation_popup";
    /**
     * 中间网络地址
     */
    public static final String middleNetworkAddressKey = "middle_network_address";


    /**
     * Together with middleNetworkAddressKey, this names a value that setServerHost(3) reads from
     * the shared_preferences_set file to build a custom host and port.
     */
    public static final String middleNetworkPortKey = "middle_network_port";

    /**
     * setting开关
     **/
    public static final String fiveSettingKey = "shared_preferences_click_five_setting";

    public static final String fiveKcpSettingKey = "shared_preferences_click_five_kcp_setting";

    public static final String filterUrlsSettingKey = "filter_urls_setting";

    public static final String lastTimeCollectLbsKey = "last_time_collect_lbs";
    public static final String lastTimeCollectInstalledAppKey = "last_time_collect_installed_app";
    public static final String lastTimeCollectActiveAppKey = "last_time_collect_active_app";
    public static final String lastPermissionHintKey = "last_permission_hint";

    public static final String showHomeworkPhotoTipKey = "shared_preferences_show_homework_photo_tip";

    /**
     * seApiHost starts as a production host and may be replaced by the zxHost property; h5Host is
     * never read from the file and changes only in setServerHost.
     */
    public static String seApiHost = "se-api.eduapp.example";
    public static String h5Host = "se-h5.eduapp.example";

    /**
     * These derived fields are filled by the static block and rebuilt by setServerHost and
     * changeScheme, each time from the current host, port and scheme.
     */
    public static String seBaseUrl;
    public static String seHostPort;

    /**
     * vestaHost can come from the zxHostVesta property or from setServerHost. vestaHostPort and
     * vestaBaseUrl are derived from it the same way as the se fields.
     */
    public static String vestaHost = "vesta.eduapp.example";
    public static String vestaHostPort;
    public static String vestaBaseUrl;

    public static String wordPlanHost = "word-plan.eduapp.example";

    /**
     * wxHost and shortDomain already hold a scheme, so they are used as stored and are never
     * rebuilt from YR_SMBLOG_SCHEME.
     */
    public static String wxHost = "https://wx.eduapp.example/o2o/";
    public static String shortDomain = "https://shortlink.example";
    public static boolean useShortDomain = false;

    public static final String teacherIdKey = "shared_preferences_teacher_id";

    public static final String loginAccountKey = "shared_preferences_login_account";

    public static final String accountListKey = "shared_preferences_account_list";

    public static final String loginPwdKey = "shared_preferences_login_pwd";

    public static final String loginPwdEncryptKey = "shared_preferences_login_pwd_encrypt";
    /**
     * 存储学生最后一次登录状态
     */
    public static final String studentKey = "shared_preferences_student";

    public static final String isSavePasswordKey = "shared_preferences_is_save_password";

    public static final String jpushTagKey = "shared_preferences_jpush_tag";
    /**
     * http scheme设置
     */
    public static final String httpSchemeKey = "shared_preferences_http_scheme";

    /**
     * The production host and empty port. The static block derives apiHostPort and apiBaseUrl from
     * these before reading config.properties, so both exist even if loading that file fails.
     */
    public static String apiHost = "api.eduapp.example";
    public static String portNumber = "";
    public static String apiHostPort;
    public static String apiBaseUrl;
    public static final String upgradeApiPath = "/client/app3/upgrade.api";
    /**
     * 服务保护弹窗内容
     */
    public static final String serviceProtectDialogContentKey = "shared_preferences_service_protect_dialog_content";

    /**
     * The only input to uploadTokenUrl. It is set by the galvevio property and then by
     * setServerHost for values 0 to 3.
     */
    public static String galvevioUrl = "";

    /** 初中服务地址 */
    private static String zxBaseUrl;

    public static String lastSettingValue;

    /**
     * 是否显示帮助提示的 key
     */
    public static final String showHelpTipsKey = "shared_preferences_is_show_help_tips";
    public static final String helpTipsO2oKey = "sp_is_show_help_tips_o2o";

    public static final String mainTabLastTabListKey = "main_tab_last_tab_list_new";

    static {
        apiHostPort = portNumber.length() == 0 ? apiHost
                : (apiHost + ":" + portNumber);
        apiBaseUrl = YR_SMBLOG_SCHEME + "://" + apiHostPort + "/";
        seHostPort = portNumber.length() == 0 ? seApiHost
                : (apiHost + ":" + portNumber);
        seBaseUrl = YR_SMBLOG_SCHEME + "://" + seHostPort + "/";
        vestaHostPort = portNumber.length() == 0 ? vestaHost
                : apiHost + ":" + portNumber;
        vestaBaseUrl = YR_SMBLOG_SCHEME + "://" + vestaHostPort + "/";
        try {
            Context context = ContextProvider.getApplicationContext();
            AssetManager am = context.getAssets();
            // Opened from the APK assets. A missing config.properties raises IOException before
            // any field is overwritten, so the values computed above stay in place.
            InputStream in = am.open("config.properties");
            Properties properties = new Properties();
            properties.load(in);
            // Every key read here must exist: getProperty returns null for an absent key, trim on
            // null throws NullPointerException, and only IOException is caught below.
            apiHost = properties.getProperty("host").trim();
            portNumber = properties.getProperty("port").trim();
            wxHost = properties.getProperty("smblogWx").trim();
            shortDomain = properties.getProperty("shortDomain").trim();
            seApiHost = properties.getProperty("zxHost").trim();
            wordPlanHost = properties.getProperty("zxwbHost").trim();
            vestaHost = properties.getProperty("zxHostVesta").trim();
            zxHostNew = properties.getProperty("zxHostNew").trim();
            walkmanUrl = properties.getProperty("keyWalkmanUrl").trim();
            zxStudentUrl = properties.getProperty("keyZxStudentUrl").trim();
            galvevioUrl = properties.getProperty("galvevio").trim();
            serverType = properties.getProperty("serverType").trim();
            logSwitch = Boolean.parseBoolean(properties.getProperty("logSwitch").trim());
            String envSwitch = properties.getProperty("envSwitch").trim();
            mainHostUrl = properties.getProperty("mainHost").trim();
            // debugMode comes from envSwitch, not from serverType; serverType only picks the
            // default environment when none is saved.
            debugMode = Boolean.parseBoolean(envSwitch);
            if (debugMode) {
                // A value of -1 means nothing is stored under setting_server in the
                // shared_preferences_set file.
                int setting = SharedPreferencesManager.getInt(
                        "shared_preferences_set", "setting_server", -1);
                if (setting == -1) {
                    // 未保存设置时按配置的环境类型选择
                    if (Utils.isStringEquals(serverType, "prod")) {
                        // Example: with nothing saved, a serverType of staging gives setting 2,
                        // and any unrecognised value such as dev gives 1.
                        setting = 0;
                    } else if (Utils.isStringEquals(serverType, "staging")) {
                        setting = 2;
                    } else {
                        setting = 1;
                    }
                }
                // setServerHost saves the setting back and, for values 0 to 3, replaces the hosts
                // just read from the file. Any other stored value keeps the file's hosts and
                // serverType and only rebuilds the derived URLs.
                setServerHost(setting);
            } else {
                // Port 80 counts as no port. Host api.x with port 80 yields apiHostPort api.x;
                // with port 8080 it yields api.x:8080.
                if (Utils.isStringEquals(portNumber, "80")) {
                    portNumber = "";
                }
                apiHostPort = portNumber.length() == 0 ? apiHost : apiHost + ":" + portNumber;
                apiBaseUrl = YR_SMBLOG_SCHEME + "://" + apiHostPort + "/";
                seHostPort = portNumber.length() == 0 ? seApiHost : apiHost + ":" + portNumber;
                seBaseUrl = YR_SMBLOG_SCHEME + "://" + seHostPort + "/";
                // zxHostNew is used without a port even when portNumber is set.
                zxBaseUrl = YR_SMBLOG_SCHEME + "://" + zxHostNew + "/";
                vestaHostPort = portNumber.length() == 0 ? vestaHost : apiHost + ":" + portNumber;
                vestaBaseUrl = YR_SMBLOG_SCHEME + "://" + vestaHostPort + "/";
            }
            // This runs after either branch, so it uses the galvevioUrl of the chosen environment.
            // If galvevioUrl is empty, the result is only the path.
            uploadTokenUrl = galvevioUrl + "/api/2/staticrs/get_upload_token";

        } catch (IOException e) {
            // Only the stack trace is printed, so the class still loads with whatever values were
            // set before the failure.
            e.printStackTrace();
        }
    }

    public static void changeScheme(String scheme) {
        YR_SMBLOG_SCHEME = scheme;
        apiBaseUrl = YR_SMBLOG_SCHEME + "://" + apiHostPort + "/";
        seBaseUrl = YR_SMBLOG_SCHEME + "://" + seHostPort + "/";
        zxBaseUrl = YR_SMBLOG_SCHEME + "://" + zxHostNew + "/";
        vestaBaseUrl = YR_SMBLOG_SCHEME + "://" + vestaHostPort + "/";
    }

    /**
     * 获取当前的服务器设定类型
     *
     * @return prod staging test
     */
    public static String getCurrentEnv(String environment) {
        String env = "";
        // Reads no field, so the result depends only on the argument: prod, test or staging come
        // back unchanged and anything else yields an empty string. A null argument throws
        // NullPointerException, because a switch on a String dereferences it.
        switch (environment) {
            case "prod":
                env = "prod";
                break;
            case "test":
                env = "test";
                break;
            case "staging":
                env = "staging";
                break;
            default:
                env = "";
                break;
        }
        return env;
    }


    /**
     * 是否为debug模式
     */
    public static boolean isDebugMode() {
        return debugMode;
    }


    /**
     * 判断prod环境
     */
    public static boolean isProdEnv() {
        // These checks read serverType, which comes from config.properties or from the last
        // setServerHost call. At most one of them is true, and an unlisted serverType makes all
        // three false.
        return Utils.isStringEquals(serverType, "prod");
    }

    /**
     * 判断staging
     */
    public static boolean isStagingEnv() {
        return Utils.isStringEquals(serverType, "staging");
    }

    /**
     * 判断test
     */
    public static boolean isTestEnv() {
        return Utils.isStringEquals(serverType, "test");
    }

    /**
     * 设定各个服务器开关
     *
     * @param which 0:线上 1:test 2:staging
     */
    public static void setServerHost(int which) {
        // The choice is saved before any host changes, so even an unlisted value such as 5 is
        // stored and read back by the static block at the next load in debug mode.
        SharedPreferencesManager.putInt("shared_preferences_set",
                "setting_server", which);
        switch (which) {
            case 0:
                apiHost = "api.eduapp.example";
                seApiHost = "se-api.eduapp.example";
                zxHostNew = "zx.eduapp.example";
                wordPlanHost = "word-plan.eduapp.example";
                portNumber = "";
                wxHost = "https://wx.eduapp.example/o2o/";
                shortDomain = "https://shortlink.example";
                serverType = "prod";
                h5Host = "se-h5.eduapp.example";
                mainHostUrl = "https://www.eduapp.example";
                walkmanUrl = "https://zx.eduapp.example";
                zxStudentUrl = "https://zx-student.eduapp.example";
                galvevioUrl = "https://galvevio-api.eduapp.example";
                vestaHost = "vesta.eduapp.example";
                break;
            // Values 1 and 3 share the test hosts. Value 3 then replaces apiHost and the port with
            // the saved middle network values and forces https.
            case 1:
            case 3:
                apiHost = "api.test.eduapp-dev.example";
                seApiHost = "se-api.test.eduapp-dev.example";
                portNumber = "";
                if (which == 3) {
                    apiHost = SharedPreferencesManager.getString(
                            "shared_preferences_set", middleNetworkAddressKey,
                            "api.test.eduapp-dev.example");
                    portNumber = SharedPreferencesManager.getString(
                            "shared_preferences_set", middleNetworkPortKey, portNumber);
                    // The scheme stays https afterwards, because the branches for 0, 1 and 2 never
                    // assign it; only changeScheme sets it again.
                    YR_SMBLOG_SCHEME = "https";
                }
                zxHostNew = "zx.test.eduapp-dev.example";
                wordPlanHost = "word-plan.test.eduapp-dev.example";
                wxHost = "https://wx-test.eduapp-dev.example/o2o/";
                shortDomain = "https://d.test.eduapp-dev.example";
                serverType = "test";
                h5Host = "se-h5.test.eduapp-dev.example";
                mainHostUrl = "https://www.test.eduapp-dev.example";
                walkmanUrl = "https://zx.test.eduapp-dev.example";
                zxStudentUrl = "https://zx-student.test.eduapp-dev.example";
                galvevioUrl = "https://galvevio-api.test.eduapp-dev.example";
                vestaHost = "vesta.test.eduapp-dev.example";
                break;
            case 2:
                apiHost = "api.staging.eduapp-dev.example";
                seApiHost = "se-api.staging.eduapp-dev.example";
                zxHostNew = "zx.staging.eduapp-dev.example";
                wordPlanHost = "word-plan.staging.eduapp-dev.example";
                portNumber = "";
                wxHost = "https://m.eduapp.example/o2o/";
                shortDomain = "https://shortlink.example";
                serverType = "staging";
                h5Host = "se-h5.staging.eduapp-dev.example";
                mainHostUrl = "https://www.staging.eduapp-dev.example";
                walkmanUrl = "https://zx.staging.eduapp-dev.example";
                zxStudentUrl = "https://zx-student.staging.eduapp-dev.example";
                galvevioUrl = "https://galvevio-api.staging.eduapp-dev.example";
                vestaHost = "vesta.staging.eduapp-dev.example";
                break;
            // Any other value keeps the current hosts, port and serverType; the derivation below
            // still runs.
            default:
                break;
        }
        // The same derivation as in the static block, now also covering zxBaseUrl. It runs for
        // every value of which, so the derived URLs always match the hosts, port and scheme this
        // call leaves behind.
        apiHostPort = portNumber.length() == 0 ? apiHost
                : (apiHost + ":" + portNumber);
        apiBaseUrl = YR_SMBLOG_SCHEME + "://" + apiHostPort + "/";
        seHostPort = portNumber.length() == 0 ? seApiHost
                : (apiHost + ":" + portNumber);
        seBaseUrl = YR_SMBLOG_SCHEME + "://" + seHostPort + "/";
        zxBaseUrl = YR_SMBLOG_SCHEME + "://" + zxHostNew + "/";
        vestaHostPort = portNumber.length() == 0 ? vestaHost
                : apiHost + ":" + portNumber;
        vestaBaseUrl = YR_SMBLOG_SCHEME + "://" + vestaHostPort + "/";
    }
}
