/*
 * Decides whether hardware H.264 and H.265 decoding should be used by asking a remote whitelist
 * service and caching its answer in SharedPreferences. checkWhitelist loads the cached flags and
 * skips the request while the stored interval since the last update has not passed. Otherwise it
 * posts, through OkHttp, a JSON description of the device: model, OS version, device id, package,
 * decoder names that pass the software filters, ROM version and an hourly token. The asynchronous
 * response updates the in-memory flags, the cache and the shared status, then notifies the caller.
 */
package com.sybelio.library.liveroom.player.whitelist;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.sybelio.library.liveroom.player.codec.MediaCodecList21Api;
import com.sybelio.library.liveroom.player.codec.MediaCodecListApi;
import com.sybelio.library.liveroom.player.codec.MediaCodecListLowApi;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.HttpManager;
import com.sybelio.utils.ContextProvider;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YQPlayerWhiteListSupport {

    /**
     * Runs on OkHttp's callback thread, only after a response with retCode 0 has been stored.
     */
    public interface Callback {
        void onCheckFinished();
    }

    private static final String url = "http://openapi.h265.ksyun.com/2018-08-01/getIsSupportDecode";
    /**
     * Sent as User-Agent only when non-empty, so it must be set before checkWhitelist to take
     * effect.
     */
    private static String ua = "";

    private static final int KSY_STATUS_IDLE = 10;
    private static final int KSY_STATUS_CONNECTING = 11;
    private static final int KSY_STATUS_OK = 12;
    private static final int KSY_STATUS_FAIL = 13;
    /**
     * Starts idle, becomes connecting when a request is sent, then OK or FAIL; the getters choose
     * their source by it.
     */
    private static int status = KSY_STATUS_IDLE;

    private static final String MEDIA_PLAYER_WHITELIST = "media_player_whitelist";
    private static final String COURSE_SUPPORT_H264 = "course_support_h264";
    private static final String COURSE_SUPPORT_H265 = "course_support_h265";
    private static final String COURSE_INTERVAL = "course_interval";
    private static final String COURSE_UPDATE = "course_update";

    /**
     * Loaded from the cache at the start of checkWhitelist; both stay false until then.
     */
    private static boolean localSupportH264;
    private static boolean localSupportH265;
    private static long course_interval;
    private static long course_update;
    /**
     * Results of the last successful response, used only while status is OK.
     */
    private static boolean supportH264;
    private static boolean supportH265;

    public static void setUserAgent(String ua) {
        YQPlayerWhiteListSupport.ua = ua;
    }

    public static boolean statusOK() {
        return status == KSY_STATUS_OK;
    }

    /**
     * Returns without calling callback when a request is already in flight or the cached answer is
     * still fresh.
     */
    public static void checkWhitelist(final Context context, final Callback callback) {

        if (status == KSY_STATUS_CONNECTING) {
            return;
        }

        localSupportH264 = getBoolean(context,COURSE_SUPPORT_H264, false);
        localSupportH265 = getBoolean(context,COURSE_SUPPORT_H265, false);
        course_interval = getLong(context,COURSE_INTERVAL, 0);
        course_update = getLong(context,COURSE_UPDATE, 0);

        // An update time of 0 means no successful check has been stored, so the interval is
        // ignored. E.g. interval 3,600,000 ms, last update 600,000 ms ago: 600,000 is under the
        // interval, so no request is made.
        if (course_update != 0) {
            if (System.currentTimeMillis() - course_update < course_interval) {
                return;
            }
        }

        // Set before sending, so a second call made before the response arrives returns at the
        // first check.
        status = KSY_STATUS_CONNECTING;

        JSONObject jsonData = jsonData(ContextProvider.getApplicationContext());
        jsonData.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData.toString());

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(body);
        requestBuilder.url(HttpUrl.parse(url));
        requestBuilder.header("Connection", "close");
        requestBuilder.header("Content-Type", "application/json; charset=utf-8");
        if (ua != null && ua.length() > 0) {
            requestBuilder.header("User-Agent", YQPlayerWhiteListSupport.ua);
        }
        Request request = requestBuilder.build();

        OkHttpClient.Builder httpClientBuilder = getOkHttpBuilder();
        if (null == httpClientBuilder) {
            return;
        }

        OkHttpClient okHttpClient = httpClientBuilder.build();
        Call call = okHttpClient.newCall(request);
        okhttp3.Callback httpCallback = new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                status = KSY_STATUS_FAIL;
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {

                    // A cancelled call leaves status and cache unchanged.
                    if (call.isCanceled()) {
                        return;
                    }

                    String data = response.body().string();
                    JSONObject json = new JSONObject(data);
                    JSONObject dataJson = json.optJSONObject("data");
                    // optInt gives 0 for a missing retCode, which counts as success; a missing
                    // data object makes dataJson null, and the resulting exception is caught
                    // below, setting FAIL.
                    int retCode = dataJson.optInt("retCode");
                    if (retCode != 0) {
                        status = KSY_STATUS_FAIL;
                        return;
                    }

                    // Scaled by 1000 to compare with millisecond timestamps: intval 600 gives
                    // 600,000 ms between requests.
                    course_interval = dataJson.optInt("intval") * 1000;

                    JSONArray avcInfo = dataJson.optJSONArray("avcInfo");
                    JSONArray hevcInfo = dataJson.optJSONArray("hevcInfo");

                    // Support comes only from a non-empty list in the reply; the local decoder
                    // lists sent in the request are not consulted here.
                    final boolean support264 = avcInfo != null && avcInfo.length() > 0;
                    final boolean support265 = hevcInfo != null && hevcInfo.length() > 0;
                    course_update = System.currentTimeMillis();

                    // commit writes synchronously on this background thread, so later launches
                    // read the new values from the cache.
                    putBoolean(context, YQPlayerWhiteListSupport.COURSE_SUPPORT_H264, support264);
                    putBoolean(context, YQPlayerWhiteListSupport.COURSE_SUPPORT_H265, support265);
                    putLong(context, YQPlayerWhiteListSupport.COURSE_INTERVAL, course_interval);
                    putLong(context, YQPlayerWhiteListSupport.COURSE_UPDATE, course_update);

                    supportH264 = support264;
                    supportH265 = support265;

                    // From here the getters return the fresh flags instead of the cached ones.
                    status = KSY_STATUS_OK;

                    if (callback != null) {
                        callback.onCheckFinished();
                    }

                } catch (Throwable e) {
                    status = KSY_STATUS_FAIL;
                    e.printStackTrace();
                }
            }
        };
        call.enqueue(httpCallback);
    }

    /**
     * Before a successful check in this process, the answer is the cached value, which is false
     * until checkWhitelist has loaded it.
     */
    public static boolean isSupportH264() {

        if (status == KSY_STATUS_OK) {
            return supportH264;
        } else {
            return localSupportH264;
        }
    }

    public static boolean isSupportH265() {

        if (status == KSY_STATUS_OK) {
            return supportH265;
        } else {
            return localSupportH265;
        }

    }

    /**
     * Returns null for null or empty input and when encoding fails.
     */
    private static String urlencode(String str) {

        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * All cache keys share one private preferences file; with a null context every get returns its
     * default and every put returns false.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(MEDIA_PLAYER_WHITELIST, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(Context context,final String key, boolean defaultValue) {

        boolean result = defaultValue;

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            result = sharedPreferences.getBoolean(key, defaultValue);
        }

        return result;
    }

    private static boolean putBoolean(Context context,final String key, boolean value) {

        boolean result = false;

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {

            result = sharedPreferences.edit().putBoolean(key, value).commit();
        }

        return result;
    }

    private static long getLong(Context context,final String key, long defaultValue) {

        long result = defaultValue;

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            result = sharedPreferences.getLong(key, defaultValue);
        }

        return result;
    }

    private static boolean putLong(Context context,final String key, long value) {

        boolean result = false;

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            result = sharedPreferences.edit().putLong(key, value).commit();
        }

        return result;
    }

    /**
     * Calls android.os.SystemProperties.get(key, def) by reflection: "unknown" for an unset key,
     * null for an empty key or when reflection fails.
     */
    private static String getSystemProperties(final String key) {

        String value = null;

        if (TextUtils.isEmpty(key)) {
            return value;
        }

        try {
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method GET = systemProperties.getMethod("get", String.class, String.class);
            value = (String) GET.invoke(systemProperties, key, "unknown");
        } catch (Throwable e) {
        }

        return value;
    }

    /**
     * Starts from Build.DISPLAY, replaces it for five listed brands with a brand property or the
     * incremental build, falls back to Build.DISPLAY when that is empty, and URL-encodes the
     * result.
     */
    private static String roomInfo() {

        String roomInfo = Build.DISPLAY;

        switch (Build.BRAND.toLowerCase()) {
            case "letv":
                roomInfo = getSystemProperties("ro.letv.release.version");
                break;
            case "xiaomi":
                roomInfo = Build.VERSION.INCREMENTAL;
                break;
            // Lowercasing the brand lets any capitalisation match; property reads may return
            // "unknown" for an unset key, which is kept as is.
            case "huawei":
                roomInfo = getSystemProperties("ro.build.version.emui");
                break;
            case "oppo":
                roomInfo = getSystemProperties("ro.build.version.opporom");
                break;
            case "vivo":
                roomInfo = getSystemProperties("ro.vivo.os.build.display.id");
                break;
        }

        if (TextUtils.isEmpty(roomInfo)) {
            roomInfo = Build.DISPLAY;
        }

        return urlencode(roomInfo);
    }

    /**
     * The token is the Base64 of a JSON object whose checkCode is the MD5 hex of the current hour
     * as yyyyMMddHH (default time zone) plus a fixed salt, so it changes every hour;
     * Base64.DEFAULT also wraps lines and ends the output with a newline.
     */
    private static String accessToken() {

        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH", Locale.CHINA);
        final String dateString = dateFormat.format(System.currentTimeMillis());

        JSONObject accessToken = new JSONObject();
        try {
            accessToken.put("checkCode", getMD5(dateString + "YOUR_ACCESS_TOKEN_SALT"));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return Base64.encodeToString(accessToken.toString().getBytes(), Base64.DEFAULT);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static JSONArray getInfo(final String mime) {

        MediaCodecListApi mediaCodecListApi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaCodecListApi = new MediaCodecList21Api();
        } else {
            mediaCodecListApi = new MediaCodecListLowApi();
        }
        int index = 0;
        JSONArray infos = new JSONArray();

        for (int i = 0; i < mediaCodecListApi.count(); ++i) {

            MediaCodecInfo codecInfo = mediaCodecListApi.getCodecInfo(i);
            if (codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            if (types == null) {
                continue;
            }

            for (String type : types) {

                if (TextUtils.isEmpty(type)) {
                    continue;
                }

                if (!type.equals(mime)) {
                    continue;
                }

                String codecName = codecInfo.getName();

                // Skip software decoders
                if (codecName.contains("ffmpeg")
                        || codecName.contains("avcodec")
                        || codecName.contains("google")
                        || codecName.contains(".sw")
                        || codecName.startsWith("omx.pv")) {
                    continue;
                }

                try {
                    // index counts only the entries added, so the array stays dense; a codec that
                    // lists mime twice is added twice.
                    infos.put(index++, codecName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return infos;
    }

    private static JSONArray avcInfo() {
        return getInfo("video/avc");
    }

    private static JSONArray hevcInfo() {
        return getInfo("video/hevc");
    }


    /**
     * Returns null for a null context or when any value cannot be added.
     */
    private static JSONObject jsonData(Context context) {

        if (context == null) {
            return null;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("Model", Build.MODEL);
            param.put("OsVer", Build.VERSION.RELEASE);
            param.put("DeviceId", DeviceInfoManager.getDeviceInfo().getDeviceId());
            param.put("Pkg", context.getPackageName());
            param.put("AvcInfo", avcInfo());
            param.put("HevcInfo", hevcInfo());
            param.put("RomInfo", roomInfo());
            param.put("ClientId","ksyun");
            param.put("AccessToken", accessToken());
        } catch (Throwable e) {
            e.printStackTrace();
            param = null;
        }

        return param;
    }

    /**
     * Wraps the current answers as 1 or 0 in an event object; it uses the same getters, so before
     * a successful check it reports the cached values.
     */
    public static JSONObject getCheckInfo() throws JSONException {

        JSONObject infos = new JSONObject();
        infos.put("model", Build.MODEL);
        infos.put("os_ver", Build.VERSION.RELEASE);
        infos.put("room_info", roomInfo());
        infos.put("time", System.currentTimeMillis());
        infos.put("h264", isSupportH264() ? 1 : 0);
        infos.put("h265", isSupportH265() ? 1 : 0);

        JSONObject event = new JSONObject();
        event.put("info_type", "yqplayer_mediacodec");
        event.put("infos", infos);

        return event;
    }

    /**
     * Hashes the bytes of source in the platform default charset and hex-encodes the digest as two
     * lowercase digits per byte; e.g. byte 0x0a becomes "0a" because of the zero pad.
     */
    public static String getMD5(String source) {
        byte[] data = null;
        try {
            data = source.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            data = md.digest();

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }

        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xff;
            if (v < 16) {
                sb.append("0"); // 输出二行制位数不够补0
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    private static OkHttpClient.Builder getOkHttpBuilder() {

        // Reuses the shared HttpManager builder and initialises it when none exists yet.
        OkHttpClient.Builder client = HttpManager.getHttpClient();
        if (null == client) {
            client = HttpManager.initClient();
        }

        return client;
    }

}
