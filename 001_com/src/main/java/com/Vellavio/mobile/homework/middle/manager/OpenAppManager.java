/*
 * Opens one of three companion apps described by a JSON string, or that app's download page when
 * it is not installed. It also handles the routed intent such an app receives. openOtherApp maps
 * the JSON name to a scheme URI, a package and a default download URL, and reports a statistics
 * event marked with whether the package is installed. It then starts the scheme, a package-bound
 * path URI or the web view. handleOpenApp reads extras under the same keys openOtherApp writes
 * and, when logged in, loads an h5 URL in the web view.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import org.json.JSONObject;

public class OpenAppManager {

    /**
     * 学生 app 下载地址
     */
    public static final String STUDENT_APP_DOWNLOAD_URL = "https://download.example/download/studentapp";

    /**
     * 老师 app 下载地址
     */
    public static final String TEACHER_APP_DOWNLOAD_URL = "https://download.example/download/teacherapp";

    /**
     * 家长 app 下载地址
     */
    private static final String PARENT_APP_DOWNLOAD_URL = "https://download.example/download/parentapp?cid=202009";

    /**
     * 学生 app 名称
     */
    private static final String STUDENT_APP_NAME = "vellavio";

    /**
     * 老师 app 名称
     */
    private static final String TEACHER_APP_NAME = "a17zuoyeteacher";

    /**
     * 家长 app 名称
     */
    private static final String PARENT_APP_NAME = "a17parent";

    /**
     * 唤起学生 app 的虚拟地址
     */
    private static final String STUDENT_APP_SCHEME_URI = "vellavio://platform.open.api/student/primary/main/";

    /**
     * 唤起老师 app 的虚拟地址
     */
    private static final String TEACHER_APP_SCHEME_URI = "a17teacher://platform.open.api/teacher/main/";

    /**
     * 唤起家长 app 的虚拟地址
     */
    private static final String PARENT_APP_SCHEME_URI = "a17parent://platform.open.api/parent_main";

    /**
     * 学生 app 的包名
     */
    private static final String STUDENT_APP_PACKAGE = "com.Vellavio.mobile.homework";

    /**
     * 老师 app 的包名
     */
    private static final String TEACHER_APP_PACKAGE = "com.sybelio.teacher";

    /**
     * 家长 app 的包名
     */
    private static final String PARENT_APP_PACKAGE = "com.sybelio.jzt";

    /**
     * 路由的key
     */
    public static final String INTENT_JUMP_TYPE_KEY = "intent_jump_type";

    /**
     * 路由中带的参数
     */
    public static final String INTENT_JUMP_PARAMS_KEY = "intent_jump_params";

    /**
     * 路由中带的h5的url
     */
    public static final String INTENT_JUMP_URL_KEY = "intent_jump_url";

    /**
     * 路由中统计日志使用的log
     */
    public static final String INTENT_JUMP_LOG_KEY = "intent_jump_log";

    /**
     * 路由中唤起h5页面的类型
     */
    public static final String JUMP_TYPE_H5 = "h5";

    /**
     * 统计需要的参数
     */
    private static final String ETC_KEY = "etc";

    /**
     * 上报 跳转 其他 app 的统计方法
     *
     * @param log         统计需要的参数
     * @param installApp  是否已安装app
     */
    private static void reportOpenAppStatistics(String log, boolean installApp) {
        // Any failure, including invalid JSON in log, is swallowed, so a bad log only drops the
        // event and never disturbs the caller's navigation.
        try {
            if (!Utils.isStringEmpty(log)) {
                JSONObject logJsonObject = new JSONObject(log);
                if (logJsonObject.has(ETC_KEY)) {
                    JSONObject etcJsonObject = logJsonObject.optJSONObject(ETC_KEY);
                    // Only an existing etc entry gets the flag; a log without etc is reported
                    // unchanged. Example: {"etc":{"a":1}} with installApp true becomes
                    // {"etc":{"a":1,"s0":true}}. If etc is present but is not an object,
                    // optJSONObject gives null, this put throws, and the catch drops the event.
                    etcJsonObject.put("s0", installApp);
                    logJsonObject.put(ETC_KEY, etcJsonObject);
                }
                StudentStatisticsManager.onEventRealTimeByJs(logJsonObject.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 路由到原来的 open native app模块
     *
     * @param activity 上下文
     * @param intent   路由信息 可以获取到 type等字段
     */
    public static void handleOpenApp(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        // The stored login flag defaults to false, so a missing flag counts as logged out. In that
        // case the user is sent to the welcome screen and this activity is finished.
        if (SharedPreferencesManager.getBoolean("shared_preferences_set", "login_islogin", false)) {
            String openNativeType = intent.getStringExtra(INTENT_JUMP_TYPE_KEY);
            String openNativeParam = intent.getStringExtra(INTENT_JUMP_PARAMS_KEY);
            String openNativeUrl = intent.getStringExtra(INTENT_JUMP_URL_KEY);
            //目前仅有h5的情况，使用webActivity直接加载url
            if (Utils.isStringEquals(openNativeType, JUMP_TYPE_H5)) {
                // Only type "h5" is acted on; any other or missing type leaves the activity as it
                // is. The URL and params reach the web view under load_url and key_params.
                Intent openNativeIntent = new Intent(activity, StudentCommonWebViewActivity.class);
                openNativeIntent.putExtra("load_url", openNativeUrl);
                openNativeIntent.putExtra("key_params", openNativeParam);
                activity.startActivity(openNativeIntent);
            }
        } else {
            //在 学生环境未登录 的情况下再跳
            ActivityJumpManager.jumpWelActivity(activity);
            activity.finish();
        }
    }

    /**
     * 打开其他 app
     *
     * @param context            上下文
     * @param targetAppJosnObecj 将要跳转目标信息的 json
     */
    public static void openOtherApp(Activity context, String targetAppJosnObecj) {
        try {
            JSONObject jsonObject = new JSONObject(targetAppJosnObecj);
            // optString returns an empty string for a missing key, so absent fields never become
            // null. A non-JSON argument makes the constructor throw and ends in the toast below.
            String appName = jsonObject.optString("name");
            String openNativeType = jsonObject.optString("type");
            String openNativeParam = jsonObject.optString("params");
            String log = jsonObject.optString("log");
            String openNativeUrl = jsonObject.optString("url");
            String downloadUrl = jsonObject.optString("downloadUrl");
            String pathUrl = jsonObject.optString("path");
            // Defaults for an unknown name are no URI, an empty package and not installed, which
            // later rules out both the scheme launch and the download page.
            Uri uri = null;
            String packageName = "";
            boolean checkAppExisted = false;
            //按 app 名称确定唤起地址、包名和下载地址
            if (Utils.isStringEquals(appName, TEACHER_APP_NAME)) {
                // Each known name fills in its scheme, its package, the installed state from
                // Utils.checkApkExist, and a fallback download URL used only when the JSON gave
                // none.
                uri = Uri.parse(TEACHER_APP_SCHEME_URI);
                packageName = TEACHER_APP_PACKAGE;
                checkAppExisted = Utils.checkApkExist(ContextProvider.getApplicationContext(), packageName);
                if (Utils.isStringEmpty(downloadUrl)) {
                    downloadUrl = TEACHER_APP_DOWNLOAD_URL;
                }
            } else if (Utils.isStringEquals(appName, PARENT_APP_NAME)) {
                uri = Uri.parse(PARENT_APP_SCHEME_URI);
                packageName = PARENT_APP_PACKAGE;
                checkAppExisted = Utils.checkApkExist(ContextProvider.getApplicationContext(), packageName);
                if (Utils.isStringEmpty(downloadUrl)) {
                    downloadUrl = PARENT_APP_DOWNLOAD_URL;
                }
            } else if (Utils.isStringEquals(appName, STUDENT_APP_NAME)) {
                uri = Uri.parse(STUDENT_APP_SCHEME_URI);
                packageName = STUDENT_APP_PACKAGE;
                checkAppExisted = Utils.checkApkExist(ContextProvider.getApplicationContext(), packageName);
                if (Utils.isStringEmpty(downloadUrl)) {
                    downloadUrl = STUDENT_APP_DOWNLOAD_URL;
                }
            }
            // Reported before any launch for every name, unknown ones included, with s0 carrying
            // the installed state.
            reportOpenAppStatistics(log, checkAppExisted);
            // A path is used only when the app is installed. With no path, or with the app
            // missing, the scheme or download branch below runs instead.
            if (Utils.isStringEmpty(pathUrl) || !checkAppExisted) {
                if (uri != null && context != null && checkAppExisted) {
                    // Installed with no path: open the scheme URI, passing type, params and url
                    // under the keys handleOpenApp reads.
                    Intent intent = new Intent();
                    intent.setData(uri);
                    intent.putExtra(INTENT_JUMP_TYPE_KEY, openNativeType);
                    intent.putExtra(INTENT_JUMP_PARAMS_KEY, openNativeParam);
                    intent.putExtra(INTENT_JUMP_URL_KEY, openNativeUrl);
                    context.startActivity(intent);
                } else if (uri != null && context != null && !checkAppExisted
                        && !Utils.isStringEmpty(downloadUrl)) {
                    // Not installed: load the download page in the web view. A null context or an
                    // unknown name skips both branches, and nothing opens.
                    Intent downloadIntent = new Intent(context, StudentCommonWebViewActivity.class);
                    downloadIntent.putExtra("load_url", downloadUrl);
                    context.startActivity(downloadIntent);
                }
            } else {
                Intent intent = new Intent();
                // The log is appended as is, so path "p" with log "{}" gives "p?log={}".
                // setPackage limits resolution to that app. This branch does not check context, so
                // a null context throws and reaches the toast.
                Uri path = Uri.parse(pathUrl + "?log=" + log);
                intent.setData(path);
                intent.setPackage(packageName);
                intent.putExtra(INTENT_JUMP_PARAMS_KEY, openNativeParam);
                intent.putExtra(INTENT_JUMP_LOG_KEY, log);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Covers JSON errors and any exception from starting an activity, such as no app
            // handling the URI; the user only sees a generic toast.
            YQZYToast.getCustomToast("结构不正确,无法打开").show();
        }
    }
}
