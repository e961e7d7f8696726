/*
 * Holds the app's global configuration as static fields: preference key names, fixed app
 * identifiers, and the service hosts, authorities and base URLs that can change while the app
 * runs. When the class loads, the field initializers run top to bottom. Then the static block
 * reads config.properties from the assets. It either builds the URLs directly or, when envSwitch
 * is true, passes a saved or derived server number to setServerHost. setServerHost and
 * changeScheme later rewrite the same shared host and URL fields, and each rebuilds the derived
 * strings itself.
 */
package com.sybelio.middle.student.dubbing.core.config;

import com.sybelio.config.BaseConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Every member is static. The static block at the end runs after all field initializers, so the
 * values it assigns replace the defaults declared above.
 */
public class CoreConfig extends BaseConfig {

	// 最近采集已安装应用时间
	public static final String SHARED_PREFERENCES_LAST_TIME_COLLECT_INSTALLED_APP = "last_time_collect_installed_app";
	// 网络配置地址
	public static final String SHARED_PREFERENCES_NETWORK_ADDRESS = "middle_network_address";
	/**
	 * Together with SHARED_PREFERENCES_NETWORK_ADDRESS, this key is read from the
	 * shared_preferences_set store only by server choice 3 in setServerHost.
	 */
	public static final String SHARED_PREFERENCES_NETWORK_PORT = "middle_network_port";

	public static final String SHARED_PREFERENCES_LAST_TIME_COLLECT_LBS = "last_time_collect_lbs";

	public static final String SHARED_PREFERENCES_LAST_TIME_COLLECT_ACTIVE_APP = "last_time_collect_active_app";

	private static final String YR_UP_LOAD_LOG_PATH = "log.campus-dev.example/log?_l=alert&_type=2";

	/**
	 * The public hosts and URLs here are not final because setServerHost and the static block
	 * reassign them; a copy a caller took earlier will not follow a later switch.
	 */
	public static String ZX_XVTR_HOST = "https://zx-xvtr.campus-app.example";

	public static String KEY_WALKMAN_URL = "";

	public static final String SHARED_PREFERENCES_CLICK_FIVE_SETTING = "shared_preferences_click_five_setting";
	public static final String SHARED_PREFERENCES_CLICK_FIVE_KCP_SETTING = "shared_preferences_click_five_kcp_setting";

	public static final String APP_NAME = "17JuniorStu";

	public static final String APP_PRODUCT_ID = "110";
	// 产品名
	public static final String APP_PRODUCT_NAME = "17JuniorStu";

	public static final String SHARED_PREFERENCES_LOGIN_ACCOUNT = "shared_preferences_login_account";

	public static final String SHARED_PREFERENCES_LOGIN_PWD = "shared_preferences_login_pwd";

	public static final String SHARED_PREFERENCES_LOGIN_PWD_ENCRYPT = "shared_preferences_login_pwd_encrypt";

	public static final String SHARED_PREFERENCES_IS_SAVE_PASSWORD = "shared_preferences_is_save_password";
	public static final String SHARED_PREFERENCES_IS_SHOW_HELP_TIPS = "shared_preferences_is_show_help_tips";

	public static final String SHARED_PREFERENCES_STUDENT = "shared_preferences_student";
	// 是否登录过
	public static final String SHARED_PREFERENCES_LOGIN_ISLOGIN = "login_islogin";

	public static final String SHARED_PREFERENCES_IS_SHOW_INVITATION_POPUP = "shared_preferences_is_show_invitation_popup";

	public static final String SHARED_PREFREMCES_CATEGORY_TYPE = "category_type";

	public static final String SHARED_PREFRENCES_HEART_TYPE = "heart_type";

	public static final String SHARED_PREFERENCES_IS_JPUSH_SUCCESS = "jpush_success";

	public static final String SHOW_RED_DOT = "jpush_show_red_hot";

	// 是否显示o2o帮助提示
	public static final String SP_IS_SHOW_HELP_TIPS_O2O = "sp_is_show_help_tips_o2o";

	public static final String SP_PRIVACY_PROT_STATUS = "privacy_protocol_status";

	public static final String SP_WRONG_BOOK_GUID_STATUS = "wrong_book_guid_status";
	public static final String SP_SYMBOL_PLAN_GUID_STATUS = "symbol_plan_guid_status";

	// jpush 标签
	public static final String SHARED_PREFERENCES_JPUSH_TAG = "shared_preferences_jpush_tag";

	public static final String SHARED_PREFERENCES_SERVICE_PROTECT_DIALOG_CONTENT = "shared_preferences_service_protect_dialog_content";

	public static final String SHARED_PREFERENCES_HTTP_SCHEME_VALUE = "shared_preferences_http_scheme";

	public static final String SHARED_PREFRENCE_AUTO_DWON_WIFI = "auto_dwon_wifi";
	public static final String SHARED_PREFRENCE_AUTO_DWON_PATH = "auto_dwon_path";
	public static final String SHARED_PREFRENCE_SWITCH_PUSH_MESSAGE = "SWITCH_PUSH_MESSAGE";

	// 当前选中教材
	public static final String SP_CURRENT_BOOK_ID = "current_book_id";

	public static final String AD_LOG_URL = "http://log.campus-dev.example/log?_c=vox_logs:sys_new_ad_click_logs&_l=6&_type=1";

	/* 支持多协议同时打开，用于https协议支持 */
	public static final String HTTP_SCHEME = "http";
	public static final String HTTPS_SCHEME = "https";
	public static final String SYS = "android";
	/**
	 * VER, CHANNEL and UUID are computed once, when the class is first loaded, from whatever
	 * ContextProvider and DeviceInfoManager return at that moment; nothing here updates them
	 * afterwards.
	 */
	public static final String VER = Utils.getVersionName(ContextProvider.getApplicationContext());

	public static final String CHANNEL = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");

	public static final String APP_KEY = "17JuniorStu";

	public final static String APP_NAME_CHINESE = "一起中学";

	public final static String APP_NAME_MAIN = "17Student";

	public static final String APP_NAME_MIDDLE = "17Student_middle";

	public static final String UPDATE_APP_REQUEST_URL = "/client/app3/upgrade.api";
	public static final String MSG_LAST_TIME = "msg_last_time";

	public static final String UUID = DeviceInfoManager.getDeviceInfo().getDeviceId();

	/**
	 * Sentinel for "no server saved yet". The static block passes it as the default to
	 * SharedPreferencesManager.getInt and, on getting it back, picks a server from serverType
	 * instead.
	 */
	public static final int DEUFALT_SERVER = -1;
	/* 日志数据库名称 */
	public static final String LOG_DB_NAME = "app_17juniorstu_android";

	public static final String FILTER_URLS_SETTINGS = "filter_urls_setting";

	// 首页个人红点
	public static final String SHARED_HOME_PAGE_PERSONAL_RED_HOT = "home_page_personal_red_hot";

	// 短域名
	public static final String SORT_BD = "http://dwz.cn";

	public static final String SORT_XL = "http://t.cn"; // sinawap

	public static final String SORT_WY = "http://163.am"; // 网易短链接

	public static final String SORT_TX = "http://url.cn"; // 腾讯短链接

	public static String SORT_17_ZYW = "https://campus-short.example";

	public static String BUGLY_STUDENT_APP_ID_DEBUG = "BUGLY_APP_ID_PLACEHOLDER";

	public static String YR_WEB_HOST = "se-h5.campus-app.example";

	public static String YR_WEBVIEW_HOST;

	public static String YR_SMBLOG_HOST = "api.campus-app.example";

	public static String NEW_YR_SMBLOG_HOST = "se-api.campus-app.example";

	public static String NEW_YR_VESTA_HOST = "vesta.campus-app.example";

	public static String YR_WORD_PLAN_ZX_HOST = "word-plan.campus-app.example";

	public static String YR_SMBLOG_WX = "https://wx.campus-app.example/o2o/";

	public static String YR_SMBLOG_PORT = "";

	public static String YR_SMBLOG_WEBVIEW_HOST = "https://www.campus-app.example";

	/**
	 * An authority is the bare host, or host:port when a port is set. It starts from the default
	 * host here and is rebuilt by setServerHost and the static block.
	 */
	public static String YR_SMBLOG_AUTHORITY = YR_SMBLOG_HOST;

	/**
	 * Computed at load with BaseConfig's scheme as it is at that moment. It does not follow later
	 * changes on its own, which is why changeScheme and setServerHost reassign it.
	 */
	public static String YR_HOST = BaseConfig.YR_SMBLOG_SCHEME + "://" + YR_SMBLOG_AUTHORITY + "/";

	public static String NEW_YR_SMBLOG_AUTHORITY = NEW_YR_SMBLOG_HOST;

	public static String NEW_YR_HOST = BaseConfig.YR_SMBLOG_SCHEME + "://" + NEW_YR_SMBLOG_AUTHORITY + "/";

	public static String NEW_VESTA_AUTHORITY = NEW_YR_VESTA_HOST;

	// 灰度机器域名
	private static String NEW_YR_PRINT_GRAY_HOST;
	/**
	 * Unlike its neighbours it has no default value, so it stays null until the static block or
	 * setServerHost assigns it.
	 */
	public static String NEW_YR_PRINT_GRAY_HOST_AUTHORITY;
	// 日志上报地址
	public static String YR_UP_LOAD_LOG_URL = "http://" + YR_UP_LOAD_LOG_PATH;

	public static String NEW_VESTA_HOST = BaseConfig.YR_SMBLOG_SCHEME + "://" + NEW_VESTA_AUTHORITY + "/";

	/**
	 * isTestEnv, isStagingEnv and isProdEnv compare against this. It is overwritten by serverType
	 * from config.properties and by setServerHost.
	 */
	public static String sServerType = "prod";

	/**
	 * sLogSwitch表示log开关，默认关闭
	 * */
	public static boolean sLogSwitch = false;

	/**
	 * Read from envSwitch in config.properties. When true, the static block lets a saved server
	 * choice replace the file's hosts.
	 */
	public static boolean sEnvSwitch = false;

	public static String YR_HOST_SENTRY_DEBUG = "https://SENTRY_KEY_PLACEHOLDER@mobile-sentry.campus-cn.example/8";

	public static String YR_HOST_SENTRY_RELEASE = "https://SENTRY_KEY_PLACEHOLDER@mobile-sentry.campus-cn.example/9";

	public static void changeScheme(String scheme) {
		YR_SMBLOG_SCHEME = scheme;
		YR_HOST = YR_SMBLOG_SCHEME + "://" + YR_SMBLOG_AUTHORITY + "/";
		NEW_YR_HOST = YR_SMBLOG_SCHEME + "://" + NEW_YR_SMBLOG_AUTHORITY + "/";
		NEW_YR_PRINT_GRAY_HOST = YR_SMBLOG_SCHEME + "://" + NEW_YR_PRINT_GRAY_HOST_AUTHORITY + "/";
		NEW_VESTA_HOST = YR_SMBLOG_SCHEME + "://" + NEW_VESTA_AUTHORITY + "/";
	}

	/**
	 * Passes through only the three known names and returns "" for anything else, so "dev" gives
	 * "". A null env throws NullPointerException from the string switch.
	 */
	public static String getCurrentEnv(String env) {
		String currentEnv = "";
		switch (env) {
		case "test":
			currentEnv = "test";
			break;
		case "staging":
			currentEnv = "staging";
			break;
		case "prod":
			currentEnv = "prod";
			break;
		default:
			break;
		}
		return currentEnv;
	}

	/**
	 * Returns the envSwitch flag, the one that enables server switching in the static block, not
	 * sLogSwitch.
	 */
	public static boolean isDebugMode() {
		return sEnvSwitch;
	}

	/**
	 * These checks read sServerType, so their results change after setServerHost. A serverType
	 * outside prod, test and staging makes all three false.
	 */
	public static boolean isTestEnv() {
		return Utils.isStringEquals(CoreConfig.sServerType, "test");
	}

	public static boolean isStagingEnv() {
		return Utils.isStringEquals(CoreConfig.sServerType, "staging");
	}

	public static boolean isProdEnv() {
		return Utils.isStringEquals(CoreConfig.sServerType, "prod");
	}

	/**
	 * Saves the choice before applying it, so the static block restores it on the next launch when
	 * envSwitch is true. 0 is prod, 1 is test and 2 is staging. 3 is test with the address and
	 * port saved under the network keys, plus https. Any other number changes no host, but it is
	 * still saved and the authorities are rebuilt from the current values.
	 */
	public static void setServerHost(int server) {
		SharedPreferencesManager.putInt("shared_preferences_set", "setting_server", server);
		switch (server) {
		case 0:
			YR_SMBLOG_HOST = "api.campus-app.example";
			NEW_YR_SMBLOG_HOST = "se-api.campus-app.example";
			NEW_YR_PRINT_GRAY_HOST_AUTHORITY = "zx.campus-app.example";
			YR_WORD_PLAN_ZX_HOST = "word-plan.campus-app.example";
			YR_SMBLOG_PORT = "";
			YR_SMBLOG_WX = "https://wx.campus-app.example/o2o/";
			SORT_17_ZYW = "https://campus-short.example";
			sServerType = "prod";
			YR_WEB_HOST = "se-h5.campus-app.example";
			YR_SMBLOG_WEBVIEW_HOST = "https://www.campus-app.example";
			KEY_WALKMAN_URL = "https://zx.campus-app.example";
			NEW_YR_VESTA_HOST = "vesta.campus-app.example";
			ZX_XVTR_HOST = "https://zx-xvtr.campus-app.example";
			break;
		case 1:
		case 3:
			// Cases 1 and 3 share the test hosts; case 3 then replaces only the main host and
			// port.
			YR_SMBLOG_HOST = "api.test.campus-dev.example";
			NEW_YR_SMBLOG_HOST = "se-api.test.campus-dev.example";
			YR_SMBLOG_PORT = "";
			if (server == 3) {
				YR_SMBLOG_HOST = SharedPreferencesManager.getString("shared_preferences_set", SHARED_PREFERENCES_NETWORK_ADDRESS, "api.test.campus-dev.example");
				YR_SMBLOG_PORT = SharedPreferencesManager.getString("shared_preferences_set", SHARED_PREFERENCES_NETWORK_PORT, YR_SMBLOG_PORT);
				// The other cases leave the scheme as it is.
				YR_SMBLOG_SCHEME = HTTPS_SCHEME;
			}
			NEW_YR_PRINT_GRAY_HOST_AUTHORITY = "zx.test.campus-dev.example";
			YR_WORD_PLAN_ZX_HOST = "word-plan.test.campus-dev.example";
			YR_SMBLOG_WX = "https://wx-test.campus-dev.example/o2o/";
			SORT_17_ZYW = "https://d.test.campus-dev.example";
			sServerType = "test";
			YR_WEB_HOST = "se-h5.test.campus-dev.example";
			YR_SMBLOG_WEBVIEW_HOST = "https://www.test.campus-dev.example";
			KEY_WALKMAN_URL = "https://zx.test.campus-dev.example";
			NEW_YR_VESTA_HOST = "vesta.test.campus-dev.example";
			ZX_XVTR_HOST = "https://zx-xvtr.test.campus-dev.example";

			break;
		case 2:
			YR_SMBLOG_HOST = "api.staging.campus-dev.example";
			NEW_YR_SMBLOG_HOST = "se-api.staging.campus-dev.example";
			NEW_YR_PRINT_GRAY_HOST_AUTHORITY = "zx.staging.campus-dev.example";
			YR_WORD_PLAN_ZX_HOST = "word-plan.staging.campus-dev.example";
			YR_SMBLOG_PORT = "";
			YR_SMBLOG_WX = "https://m.campus-app.example/o2o/";
			SORT_17_ZYW = "https://campus-short.example";
			sServerType = "staging";
			YR_WEB_HOST = "se-h5.staging.campus-dev.example";
			YR_SMBLOG_WEBVIEW_HOST = "https://www.staging.campus-dev.example";
			KEY_WALKMAN_URL = "https://zx.staging.campus-dev.example";
			NEW_YR_VESTA_HOST = "vesta.staging.campus-dev.example";
			ZX_XVTR_HOST = "https://zx-xvtr.staging.campus-dev.example";
			break;
		}
		YR_SMBLOG_AUTHORITY = YR_SMBLOG_PORT.length() == 0 ? YR_SMBLOG_HOST : YR_SMBLOG_HOST + ":"
				+ YR_SMBLOG_PORT;
		YR_HOST = YR_SMBLOG_SCHEME + "://" + YR_SMBLOG_AUTHORITY + "/";
		// With an empty port, each authority is just its own host. NEW_YR_PRINT_GRAY_HOST is
		// always built from its authority alone.
		NEW_YR_SMBLOG_AUTHORITY = YR_SMBLOG_PORT.length() == 0 ? NEW_YR_SMBLOG_HOST : YR_SMBLOG_HOST + ":"
				+ YR_SMBLOG_PORT;
		NEW_YR_HOST = YR_SMBLOG_SCHEME + "://" + NEW_YR_SMBLOG_AUTHORITY + "/";
		NEW_YR_PRINT_GRAY_HOST = YR_SMBLOG_SCHEME + "://" + NEW_YR_PRINT_GRAY_HOST_AUTHORITY + "/";

		NEW_VESTA_AUTHORITY = YR_SMBLOG_PORT.length() == 0 ? NEW_YR_VESTA_HOST : YR_SMBLOG_HOST + ":"
				+ YR_SMBLOG_PORT;
		NEW_VESTA_HOST = YR_SMBLOG_SCHEME + "://" + NEW_VESTA_AUTHORITY + "/";
	}

	/**
	 * 读取配置文件中host和port的值
	 */
	static {
		try {
			// The IOException handler prints the error and leaves the defaults declared above. No
			// field is assigned before the file has been opened and loaded, so a failure in either
			// step changes nothing.
			InputStream is = ContextProvider.getApplicationContext().getAssets().open("config.properties");
			Properties p = new Properties();
			p.load(is);
			// Each value is trimmed and written over its default, so the file decides the hosts,
			// port, environment and both switches before any override below.
			YR_SMBLOG_HOST = p.getProperty("host").trim();
			YR_SMBLOG_PORT = p.getProperty("port").trim();
			YR_SMBLOG_WX = p.getProperty("smblogWx").trim();
			SORT_17_ZYW = p.getProperty("shortDomain").trim();
			NEW_YR_SMBLOG_HOST = p.getProperty("zxHost").trim();
			YR_WORD_PLAN_ZX_HOST = p.getProperty("zxwbHost").trim();
			NEW_YR_VESTA_HOST = p.getProperty("zxHostVesta").trim();
			NEW_YR_PRINT_GRAY_HOST_AUTHORITY = p.getProperty("zxHostNew").trim();
			KEY_WALKMAN_URL = p.getProperty("keyWalkmanUrl").trim();
			sServerType = p.getProperty("serverType").trim();
			ZX_XVTR_HOST = p.getProperty("zxXvtrHost").trim();
			// Boolean.parseBoolean gives true only for "true", ignoring case; any other text turns
			// the switch off.
			sLogSwitch = Boolean.parseBoolean(p.getProperty("logSwitch").trim());
			sEnvSwitch = Boolean.parseBoolean(p.getProperty("envSwitch").trim());
			YR_SMBLOG_WEBVIEW_HOST = p.getProperty("mainHost").trim();
			// With switching on, setServerHost's fixed hosts replace the file's values. The server
			// number comes from the saved choice or, on first run, from serverType: prod maps to
			// 0, staging to 2 and anything else to 1.
			if (sEnvSwitch) {
				int setServer = SharedPreferencesManager.getInt("shared_preferences_set", "setting_server", DEUFALT_SERVER);
				if (setServer == DEUFALT_SERVER) {
					if (Utils.isStringEquals(sServerType, "prod")) {
						setServer = 0;
					} else if (Utils.isStringEquals(sServerType, "staging")) {
						setServer = 2;
					} else {
						setServer = 1;
					}
					// This call also saves the derived number, so later launches take the else
					// branch.
					CoreConfig.setServerHost(setServer);
				} else {
					CoreConfig.setServerHost(setServer);
				}
			} else {
				// 默认端口80不拼接到域名后
				if (Utils.isStringEquals(YR_SMBLOG_PORT, "80")) {
					YR_SMBLOG_PORT = "";
				}
				YR_SMBLOG_AUTHORITY = YR_SMBLOG_PORT.length() == 0 ? YR_SMBLOG_HOST : YR_SMBLOG_HOST + ":"
						+ YR_SMBLOG_PORT;
				YR_HOST = YR_SMBLOG_SCHEME + "://" + YR_SMBLOG_AUTHORITY + "/";
				NEW_YR_SMBLOG_AUTHORITY = YR_SMBLOG_PORT.length() == 0 ? NEW_YR_SMBLOG_HOST : YR_SMBLOG_HOST + ":"
						+ YR_SMBLOG_PORT;
				NEW_YR_HOST = YR_SMBLOG_SCHEME + "://" + NEW_YR_SMBLOG_AUTHORITY + "/";
				NEW_YR_PRINT_GRAY_HOST = YR_SMBLOG_SCHEME + "://" + NEW_YR_PRINT_GRAY_HOST_AUTHORITY + "/";
				NEW_VESTA_AUTHORITY = YR_SMBLOG_PORT.length() == 0 ? NEW_YR_VESTA_HOST : YR_SMBLOG_HOST + ":"
						+ YR_SMBLOG_PORT;
				NEW_VESTA_HOST = YR_SMBLOG_SCHEME + "://" + NEW_VESTA_AUTHORITY + "/";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
