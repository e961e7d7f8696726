/*
 * Static helpers used across the app: bitmap sample-size math, window and status-bar setup, screen
 * brightness, URL rewriting with default query parameters, a JSON start-up payload for hybrid web
 * pages, 16-bit audio byte conversion and a volume level, cache size and clearing, color and
 * password checks, and launching other apps. Several methods read the same
 * "shared_preferences_set" store (session key, user id, CDN paths, server setting) and the device
 * info, so their output changes when those entries change. judgeType feeds both buildInitParams
 * and the default URL query, and changeWebviewHost and changeImgScheme normalize hosts and schemes
 * before they go into the payload. ToolUtil keeps no mutable state.
 */
package com.Vellavio.mobile.homework.library.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.config.BaseConfig;
import com.sybelio.download.CacheManager;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolUtil {

    private final static long ZERO_LONG = 0;
    private static final long TIMEOUT_MILLIS = 15000;

    /**
     * Rounds the raw ratio from calculateInSampleRatio. Up to 8 it climbs to the next power of
     * two; above 8 it rounds up to a multiple of 8. Examples: raw 5 goes 1, 2, 4, 8 and returns 8;
     * raw 8 returns 8; raw 13 gives (13 + 7) / 8 * 8 = 16.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int width, int height) {
        int initialSize = calculateInSampleRatio(options, width, height);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * A value of -1 in either argument means no limit of that kind. height acts as a pixel budget:
     * lowerBound is the smallest factor whose square brings w*h under it. For a 4000x3000 image
     * and a budget of 1,000,000, sqrt(12) = 3.46 rounds up to 4. upperBound is the whole-number
     * factor by which both sides can be divided by width, or 128 without a width.
     */
    private static int calculateInSampleRatio(BitmapFactory.Options options, int width, int height) {

        final double w = options.outWidth;
        final double h = options.outHeight;

        final int lowerBound = (height == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / height));
        final int upperBound = (width == -1) ? 128 : (int) Math.min(Math.floor(w / width), Math.floor(h / width));

        // When the two limits conflict, the pixel-budget bound wins, so the result never exceeds
        // the budget.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        // With both limits absent no scaling is asked for, so the factor is 1.
        if ((height == -1) && (width == -1)) {
            return 1;
        } else if (width == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    // drawLeft
    public static void drawLeftToTextView(Context context, TextView textView, int drawableResId) {
        Drawable drawable = null;
        if (drawableResId != 0) {
            drawable = context.getResources().getDrawable(drawableResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * On Lollipop and later the content is laid out under a solid black status bar. KitKat gets
     * only a translucent bar. Older versions are left unchanged.
     */
    public static void setStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag has to be cleared, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added,
            // before setStatusBarColor has any visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int cfvVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(cfvVisibility | option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Edits the window's current LayoutParams and writes them back, since changes to that object
     * take effect only through setAttributes. FLAG_LAYOUT_NO_LIMITS is added or cleared together
     * with FLAG_FULLSCREEN, so the layout can extend past the screen decorations only while full
     * screen is on.
     */
    public static void fullScreen(Activity activity, boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(lp);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Only on Huawei devices running API 27 or later: the field becomes plain text input, and a
     * password transformation still masks the characters on screen. Other devices keep the field's
     * input type unchanged.
     */
    public static <T extends EditText> void fixHUAWEICoverToast(T mAccount) {
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            mAccount.setInputType(InputType.TYPE_CLASS_TEXT);
            mAccount.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Thin alias; all of the logic is in filterNoHttps17Zuoye.
     */
    public static void filterNo17HomeworkUrl(final String url) {
        filterNoHttps17Zuoye(url);
    }

    /**
     * 统计不以https开头的本站链接
     */
    public static void filterNoHttps17Zuoye(final String url) {
        // Sends one statistics event when the URL contains any of the listed host fragments and
        // does not begin with the lowercase text "https". The log host is excluded. A null URL
        // throws inside the try and is only printed.
        try {
            if ((url.contains("learnhub.example") || url.contains("learnhub-cn.example") || url.contains("mathhub.example")
                    || url.contains("studyhub.example") || url.contains("talkhub.example")) && !url.startsWith("https")) {
                if (!url.contains("log.learnhub-cn.example")) {
                    StudentStatisticsManager.onEventInfo("global", "incorrect_httpheader", url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only builds a market view intent for this app's own package. Starting it, and handling a
     * device with no app that can open it, is left to the caller.
     */
    public static Intent getIntent(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        return marketIntent;
    }

    /**
     * Cuts the host down to the part starting at ".learnhub". For host "m.learnhub.example" the
     * index is 1, giving ".learnhub.example". The index must be above 0, so a host that starts
     * with the marker, or lacks it, is returned whole. An empty or host-less input comes back
     * unchanged.
     */
    public static String getCurrentDomain(String url) {
        if (!Utils.isStringEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null) {
                int index = uri.getHost().toLowerCase().indexOf(".learnhub");
                if (index > 0) {
                    url = uri.getHost().substring(index);
                } else {
                    url = uri.getHost();
                }
            }
        }
        return url;
    }

    /**
     * The signing source is "app_key=K&session_key=S&". Its trailing '&' is cut off, so sig =
     * md5("app_key=K&session_key=S"), and the returned query appends that sig. An empty stored
     * session key still yields a signed string.
     */
    public static String getParameter(Context context) {
        String sessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        String appKeyParam = "app_key=" + BaseAppInfoConfig.getAppKey() + "&";
        String signSource = appKeyParam + "session_key=" + sessionKey + "&";
        // 签名时去掉末尾的 '&'
        String sig = NativeUtil.md5(!Utils.isStringEmpty(signSource)
                ? signSource.substring(0, signSource.length() - 1) : signSource);
        return "app_key=" + BaseAppInfoConfig.getAppKey() + "&session_key=" + sessionKey + "&sig=" + sig;
    }

    /**
     * Sets a per-window brightness override, clamped to 0.1–0.9; the system setting is not
     * touched. For example, 0.05 becomes 0.1 and 1.5 becomes 0.9. NaN fails every comparison, so
     * the window keeps its previous brightness.
     */
    public static void setScreenBrightness(Activity activity, float bright) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (bright < 0.1) {
            bright = 0.1f;
        } else if (bright > 0.9) {
            bright = 0.9f;
        }

        if (bright > 0f && bright <= 1.0f) {
            params.screenBrightness = bright;
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * Falls back to 255, the top of the usual 0–255 range, when the setting is missing.
     */
    public static int getScreenBrightness(Context activity) {
        int value = 255;
        try {
            ContentResolver cr = activity.getContentResolver();
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException snfe) {
        }
        return value;
    }

    /**
     * Any failure to read the mode is reported as manual brightness (false).
     */
    public static boolean isAutoBrightness(Context aContext) {
        boolean isAutomicBrightness = false;
        try {
            ContentResolver aContentResolver = aContext.getContentResolver();
            isAutomicBrightness = Settings.System.getInt(aContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception e) {
        }
        return isAutomicBrightness;

    }

    /**
     * Writing Settings.System needs the WRITE_SETTINGS permission. A refusal is printed and
     * ignored, so callers get no signal that the mode did not change.
     */
    public static void setScreenMode(Context aContext, int mode) {
        try {
            ContentResolver aContentResolver = aContext.getContentResolver();
            Settings.System.putInt(aContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an empty URL, when no cached file exists, or when createFromPath cannot
     * decode the file.
     */
    public static Drawable getCacheDrawableByUrl(String url) {
        if (Utils.isStringEmpty(url)) {
            return null;
        }
        Drawable aDrawable = null;
        try {

            File aFile = CacheManager.getInstance().getCacheFile(url);
            if (aFile != null && aFile.exists()) {
                aDrawable = Drawable.createFromPath(aFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aDrawable;
    }

    /**
     * The first argument is parsed as a JSON object that seeds the payload; when empty, the
     * payload starts from an empty object. Seeded values are kept only for domain, img_domain and
     * cdn_list. All other keys are overwritten on every call. A seed that is not valid JSON, or
     * any other failure, makes the method return "".
     */
    public static String buildInitParams(String isAgreePrivacyUrl, String hybridPageUrl) {
        try {
            JSONObject jso;
            // 登录用户的id
            String loginUserID = SharedPreferencesManager.getString("shared_preferences_set",
                    "login_user_id", "");
            if (Utils.isStringEmpty(isAgreePrivacyUrl)) {
                jso = new JSONObject();
            } else {
                jso = new JSONObject(isAgreePrivacyUrl);
            }
            // 域名
            if (Utils.isStringEmpty(jso.optString("domain"))) {
                // The default domain is the API base URL with "api" swapped to "www" by
                // changeWebviewHost.
                jso.put("domain", changeWebviewHost(StudentCoreConfig.apiBaseUrl));
            }
            // When the seed has no img_domain, the value written prefers best_cdn and falls back
            // to the stored image domain only when best_cdn is empty.
            String img_domian = jso.optString("img_domain");
            String bestCdn = changeImgScheme(SharedPreferencesManager.getString("shared_preferences_set",
                    "cdn_best_path", ""));
            jso.put("best_cdn", bestCdn);
            YrLogger.v("CDN", "best_cdn------>" + bestCdn);
            // cdn图片域名
            if (Utils.isStringEmpty(img_domian)) {
                img_domian = changeImgScheme(SharedPreferencesManager.getString("shared_preferences_set",
                        "img_domain_path", ""));
                if (Utils.isStringEmpty(bestCdn)) {
                    bestCdn = img_domian;
                }
                YrLogger.v("CDN", "img_domian---->" + bestCdn);
                jso.put("img_domain", bestCdn);
            }
            // cdn列表
            try {
                // The stored CDN list is parsed as a JSON array. If it is empty or malformed, the
                // exception is swallowed and the key is left out, so the rest of the payload is
                // still built.
                if (Utils.isStringEmpty(jso.optString("cdn_list"))) {
                    // cdn列表
                    JSONArray jsoArr = new JSONArray(SharedPreferencesManager.getString("shared_preferences_set",
                            "cdn_list_path", ""));
                    jso.put("cdn_list", jsoArr);
                }
            } catch (Exception e) {
            }

            // session_key
            jso.put("session_key", SharedPreferencesManager.getString("shared_preferences_set",
                    "login_session_key", ""));
            // 客户端类型
            jso.put("client_type", "mobile");
            // app_key
            jso.put("client_name", BaseAppInfoConfig.getAppKey());
            // 服务器环境
            String server_type = ToolUtil.judgeType();
            // Same environment name that buildUrlByDefaultParams sends as "env".
            jso.put("server_type", server_type);
            // Android手机版本
            jso.put("system_version", DeviceInfoManager.getDeviceInfo().getAndroidVersion());
            // 原生版本
            jso.put("native_version", Utils.getVersionName(ContextProvider.getApplicationContext()));
            // uuid
            jso.put("uuid", DeviceInfoManager.getDeviceInfo().getDeviceId());
            String netWorkType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());
            // 网络类型
            jso.put("network", Utils.isStringEmpty(netWorkType)?"none":netWorkType);
            // 产品id
            jso.put("app_product_id", AppBaseLayoutConfig.getProductId());
            // 渠道
            jso.put("channel",
                    Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL"));
            // 手机串号
            jso.put("imei", DeviceInfoManager.getDeviceInfo().getDeviceId());
            // 登录用户的id
            jso.put("user_id", loginUserID);
            // cpu架构
            jso.put("cpu_architecture", Utils.getCpuArchitecture());
            // 内存
            jso.put("total_memory", Utils.getTotalMemory(ContextProvider.getApplicationContext()));
            // 设备机型
            jso.put("model", DeviceInfoManager.getDeviceInfo().getDeviceName());
            // 是否关闭硬件加速
            jso.put("close_accelerator", ToolUtil.isCloseHardwareAccelerator());
            // 系统类型
            jso.put("system_type", "Android");

            // ktwelve is added only for a logged-in user whose info object is loaded; otherwise
            // the key is absent.
            if (UserInfoManager.isLogin()) {
                UserInfo mData = UserInfoData.getInstance().getUserInfoItem();
                if (null != mData) {
                    jso.put("ktwelve", mData.getKtwelve());
                }
            }
            // 顶部状态栏高度
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(ContextProvider.getApplicationContext());

            jso.put("status_bar_height", statusBarHeight);
            // 是否同意隐私协议 0：不同意 1：同意
            if (TextUtils.isEmpty(hybridPageUrl)) {
                jso.put("isAgreePrivacy", 1);
            } else {
                try {
                    Uri uri = Uri.parse(hybridPageUrl);
                    boolean isShowPrivacy = uri.getBooleanQueryParameter("isAgreePrivacy", true);
                    jso.put("isAgreePrivacy", isShowPrivacy ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    jso.put("isAgreePrivacy", 1);
                }
            }

            return jso.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Swaps a URL's scheme for BaseConfig.YR_SMBLOG_SCHEME when they differ. Input with no scheme,
     * or that fails to parse, is returned as given.
     */
    public static String changeImgScheme(String originUrl) {
        try {
            String host = Uri.parse(originUrl).getScheme();
            if (!Utils.isStringEmpty(host) && !Utils.isStringEquals(host, BaseConfig.YR_SMBLOG_SCHEME)) {
                originUrl = originUrl.replace(host, BaseConfig.YR_SMBLOG_SCHEME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originUrl;
    }

    public static String changeWebviewHost(String host) {
        Uri uri = Uri.parse(host);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        String allQuery = uri.getEncodedQuery();
        String fragment = uri.getEncodedFragment();

        StringBuffer newUrl = new StringBuffer();
        newUrl.append(Utils.isStringEmpty(scheme) ? BaseConfig.YR_SMBLOG_SCHEME : scheme).append("://");
        if (Utils.isStringEmpty(authority)) {
            authority = StudentCoreConfig.apiHostPort;
        }
        newUrl.append(authority.contains("api") ? authority.replace("api", "www") : authority);
        if (!Utils.isStringEmpty(path)) {
            newUrl.append(path);
        }
        if (!Utils.isStringEmpty(allQuery)) {
            newUrl.append("?").append(allQuery);
        }
        if (!Utils.isStringEmpty(fragment)) {
            newUrl.append("#").append(fragment);
        }

        return newUrl.toString();
    }

    public static String buildUrlByDefaultParams(String oriUrl) {
        if (Utils.isStringEmpty(oriUrl)) {
            return "";
        }

        Uri uri = Uri.parse(oriUrl);

        boolean needAppendParams = uri.getBooleanQueryParameter("build_params", true);

        if (!needAppendParams) {
            return oriUrl;
        }

        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        String allQuery = uri.getEncodedQuery();
        String fragment = uri.getEncodedFragment();

        StringBuffer newUrl = new StringBuffer();
        newUrl.append(Utils.isStringEmpty(scheme) ? BaseConfig.YR_SMBLOG_SCHEME : scheme).append("://");
        if (Utils.isStringEmpty(authority)) {
            authority = StudentCoreConfig.apiHostPort;
        }
        newUrl.append(authority.contains("api") ? authority.replace("api", "www") : authority);
        if (!Utils.isStringEmpty(path)) {
            newUrl.append(path.startsWith("/") ? path : "/" + path);
        }
        if (!Utils.isStringEmpty(allQuery)) {
            newUrl.append("?").append(allQuery);
            if (uri.getQueryParameterNames().size() > 0) {
                newUrl.append("&").append(buildUrlByDefaultParams());
            }
        } else {
            // Without an existing query the defaults become the whole query, so the URL always
            // ends up with a '?'.
            newUrl.append("?").append(buildUrlByDefaultParams());
        }

        if (!Utils.isStringEmpty(fragment)) {
            newUrl.append("#").append(fragment);
        }

        return newUrl.toString();
    }

    /**
     * Builds a fixed-order query of app version, client type, app key, env from judgeType, device
     * id as imei, model, Android version, product id and channel meta-data. Values are inserted as
     * they are, with no URL encoding.
     */
    public static String buildUrlByDefaultParams() {
        StringBuffer newUrl = new StringBuffer();
        newUrl.append("app_version=").append(Utils.getVersionName(ContextProvider.getApplicationContext())).append("&")
                .append("client_type=").append("mobile").append("&").append("client_name=").append(BaseAppInfoConfig.getAppKey()).append("&")
                .append("env=").append(judgeType()).append("&").append("imei=").append(DeviceInfoManager.getDeviceInfo().getDeviceId())
                .append("&").append("model=").append(DeviceInfoManager.getDeviceInfo().getDeviceName()).append("&")
                .append("system_version=").append(DeviceInfoManager.getDeviceInfo().getAndroidVersion()).append("&").append("app_product_id=")
                .append(AppBaseLayoutConfig.getProductId()).append("&").append("channel=").append(Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL"));

        return newUrl.toString();
    }

    /**
     * Resolves the server environment name used for "server_type" in the init payload and "env" in
     * URL queries.
     */
    public static String judgeType() {
        // 环境
        String judgeType = StudentCoreConfig.serverType;
        // 判断在debug模式下取服务类型变量
        if (StudentCoreConfig.isDebugMode()) {
            // Only debug builds read the stored server choice. Codes 1 and 3 both map to "test".
            // -1 or any unlisted code keeps the default from StudentCoreConfig.serverType.
            switch (SharedPreferencesManager.getInt("shared_preferences_set",
                    "setting_server", -1)) {
                case 1:
                    judgeType = "test";
                    break;
                case 2:
                    judgeType = "staging";
                    break;
                case 3:
                    judgeType = "test";
                    break;
                case 0: // 正式环境
                    judgeType = "prod";
                    break;

            }
        }
        return judgeType;
    }

    /**
     * The continue listener sits on the negative button and the back listener on the positive one.
     * The dialog cannot be cancelled, so the user must pick one. The caller must still show it.
     */
    public static AlertDialog getSSLDialog(Context context, DialogInterface.OnClickListener backListener,
            DialogInterface.OnClickListener continueListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("\u5b89\u5168\u8b66\u544a");
        String message = "\u8be5\u7f51\u7ad9\u7684\u5b89\u5168\u8bc1\u4e66\u5b58\u5728\u95ee\u9898(\u53ef\u80fd\u7531\u4e8e\u8bbe\u5907\u7cfb\u7edf\u65f6\u95f4\u4e0d\u6b63\u786e\u5bfc\u81f4,\u8bf7\u5148\u6821\u9a8c\u8bbe\u5907\u7cfb\u7edf\u65f6\u95f4)";
        builder.setMessage(message);
        builder.setNegativeButton("\u7ee7\u7eed", continueListener);
        builder.setPositiveButton("\u8fd4\u56de", backListener);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Big-endian: b1 is the high byte. Masking with 0xff stops sign extension. For (0x12, 0x80)
     * the result is 0x1280; without the mask, 0x80 would widen to 0xFFFFFF80 and wipe out the high
     * byte.
     */
    public static short byte2Short(byte b1, byte b2) {
        return (short) ((b1 & 0xff) << 8 | (b2 & 0xff));
    }

    /**
     * Big-endian inverse of byte2Short. On the first pass the offset is 8, giving the high byte,
     * so 0x1280 becomes {0x12, 0x80}.
     */
    public static byte[] shortToByteArray(short s) {
        byte[] shortBuf = new byte[2];
        for (int i = 0; i < 2; i++) {
            int offset = (shortBuf.length - 1 - i) * 8;
            shortBuf[i] = (byte) ((s >>> offset) & 0xff);
        }
        return shortBuf;
    }

    /**
     * Reads little-endian 16-bit samples from the first len bytes and skips an odd trailing byte.
     * The mean and the mean square are both divided by len, the byte count. The result, raised to
     * the 0.2 power and doubled, is clamped to 0–100. For samples 100 and -100 (len 4): mean 0,
     * 20000/4 = 5000, 5000^0.2 ≈ 5.49, doubled and truncated gives 10. A len of 0 yields NaN,
     * which casts to 0.
     */
    public static int getVolume(byte[] audata, int len) {
        float r = 0;
        for (int i = 0; i < len; i += 2) {
            if (i + 1 >= len) {
                break;
            }
            short curSample = (short) ((audata[i] & 0xff) | (audata[i + 1] & 0xff) << 8);
            r += curSample;
        }
        r = r / len;
        float sum = 0;
        for (int j = 0; j < len; j += 2) {
            if (j + 1 >= len) {
                break;
            }
            short s = (short) ((audata[j] & 0xff) | (audata[j + 1] & 0xff) << 8);
            sum += s * s;
        }
        int sum2 = (int) (Math.pow(sum / len - r * r, 0.2f) * 2);
        sum2 = sum2 < 0 ? 0 : sum2;
        sum2 = sum2 > 100 ? 100 : sum2;
        return sum2;
    }

    /**
     * Appends every JSON key as key=value. The first one uses '?' if the URL has none yet, and the
     * rest use '&'. Order follows HashMap iteration, not the JSON order, and values are not
     * URL-encoded. Empty or unparsable JSON leaves the URL unchanged.
     */
    public static String appendParamsToUrlFromJson(String url, String json) {
        if (!Utils.isStringEmpty(json)) {
            StringBuilder sb = new StringBuilder(url);
            try {
                Map<String, String> keyValues = jsonToMap(json);
                for (Map.Entry<String, String> entry : keyValues.entrySet()) {
                    if (!sb.toString().contains("?")) {
                        sb.append("?");
                    } else {
                        sb.append("&");
                    }

                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(entry.getValue());
                }

                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return url;
        }

        return url;
    }

    /**
     * Each value is stored as its toString form, so nested objects and arrays become JSON text and
     * a JSON null becomes "null". Invalid JSON yields an empty map instead of an exception.
     */
    public static Map<String, String> jsonToMap(String param) {
        Map<String, String> keyValues = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(param);
            //获取json中的所有key值,然后向map里赋值
            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                String value = jsonObject.get(key).toString();
                keyValues.put(key, value);
            }
            return keyValues;
        } catch (Exception e) {
            e.printStackTrace();
            return keyValues;
        }
    }

    /**
     * Sum of the two sizes as CacheManager reports them; no unit conversion is done here.
     */
    public static long calculateCacheSize() {
        return CacheManager.getInstance().getExternalCacheSize() + CacheManager.getInstance().getInternalCacheSize();
    }

    /**
     * Both caches are cleared, external first, before either result is checked. The method returns
     * true only when both clears succeed.
     */
    public static Boolean clearCache() {
        Boolean externalResult = CacheManager.getInstance().doClearExternalCache();
        Boolean internalResult = CacheManager.getInstance().doClearInternalCache();
        // 只要有一项删除缓存资源没有成功结果为失败。
        if (!internalResult) {
            return false;
        }
        return externalResult;
    }

    /**
     * Null or empty input passes. Otherwise the password must be 8–16 ASCII letters or digits and
     * may not be all digits or all letters. For example, "abc12345" passes, while "12345678",
     * "abcdefgh" and "abc123" fail.
     */
    public static boolean isValidPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return true;
        }
        Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");
        Matcher m = p.matcher(pwd);
        return m.matches();
    }

    /**
     * The activity must first resolve to a component. It then counts as running only if it is the
     * base activity of one of at most 10 running tasks; a match as the top activity alone does not
     * count. Since Lollipop, getRunningTasks mostly returns only the caller's own tasks.
     */
    public static boolean isExistActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An installed package is opened through its launch intent. If that package has no launcher
     * activity, the null intent makes startActivity throw, and the exception is printed. A missing
     * app with an empty download URL does nothing; otherwise the URL is opened with ACTION_VIEW.
     */
    public static void openOrDownloadThirdApp(Context context, String packageName, String downloadUrl) {

        boolean appInstalled = Utils.checkApkExist(ContextProvider.getApplicationContext(), packageName);
        try {
            if (appInstalled) {
                context.startActivity((context.getPackageManager().getLaunchIntentForPackage(packageName)));
            } else {
                if (Utils.isStringEmpty(downloadUrl)) {
                    return;
                }
                Uri uri = Uri.parse(downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only wraps the given runnable so it can be passed to TaskHelperEx; it adds no behavior of
     * its own.
     */
    private static class BackgroundJob implements Runnable {

        private final Runnable runnable;

        public BackgroundJob(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            runnable.run();
        }
    }

    /**
     * Hands the runnable to TaskHelperEx.exec inside a BackgroundJob. Which thread runs it, and
     * when, is decided by TaskHelperEx.
     */
    public static void startBackgroundJob(String name, String id, Runnable runnable) {
        TaskHelperEx.exec(new BackgroundJob(runnable));
    }

    /**
     * @param color        色值
     * @param defaultColor 默认色值，解析失败时使用
     * @return 16进制色值，形如0xFF000000
     */
    public static int parseColor(@Nullable String color, int defaultColor) {
        // "#RRGGBB" gets alpha forced to FF: "#336699" parses to 0x336699, OR-ing sets the top
        // byte, and the int is 0xFF336699. "#AARRGGBB" is used as given. Any other length, a
        // missing '#', or a bad hex digit returns defaultColor.
        if (Utils.isStringEmpty(color)) {
            return defaultColor;
        }

        if (color.charAt(0) == '#') {
            long parsed = 0;
            try {
                // Parsing happens before the length check, so a short value like "#12" parses fine
                // but is still rejected below.
                parsed = Long.parseLong(color.substring(1), 16);
                if (color.length() == 7) {
                    // Set the alpha value
                    parsed |= 0xffffffffff000000L;
                } else if (color.length() != 9) {
                    return defaultColor;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return defaultColor;
            }
            return (int) parsed;
        }
        return defaultColor;
    }

    /**
     * Missing device info means false. Otherwise hardware acceleration is reported as closed for a
     * few hard-coded model name fragments, for Android 4.1.1, or when the stored list contains the
     * device name.
     */
    public static boolean isCloseHardwareAccelerator() {
        DeviceInfo mDeviceInfo = DeviceInfoManager.getDeviceInfo();
        if (mDeviceInfo != null) {
            String mDeviceName = mDeviceInfo.getDeviceName();
            String mAndroidVersion = mDeviceInfo.getAndroidVersion();
            String mList = SharedPreferencesManager.getString("shared_preferences_set",
                    "closeHardwareAccelerationList", "");
            if (mDeviceName.contains("MI 2") || (mDeviceName.contains("MI 1"))
                    || Utils.isStringEquals(mAndroidVersion, "4.1.1") || mList.contains(mDeviceName)
                    || mDeviceName.contains("T12") || mDeviceName.toLowerCase().contains("bgo-dl09")) {
                return true;
            }
            // The stored list is checked with a plain substring search. A list entry "4.1.10", for
            // example, also matches Android version "4.1.1".
            if (mList.contains(mAndroidVersion)) {
                return true;
            }
        }
        return false;
    }

}
