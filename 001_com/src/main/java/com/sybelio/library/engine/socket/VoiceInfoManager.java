/*
 * Resolves where scoring requests go and answers two process questions. init derives an HTTP score
 * URL and a socket host from BaseAppInfoConfig.getHost, lets stored preference values override
 * them, and caches the three results in static fields. The synchronized getters run init lazily on
 * first use. isSelfPart checks the running process name, and checkZip records a flag in
 * preferences.
 */
package com.sybelio.library.engine.socket;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * 评分服务的地址。HTTP 评分地址与长连接地址默认取当前环境的 API host，
 * 可由本地设置(shared_preferences_set 下的 voice_score_* 项)覆盖。
 */
public class VoiceInfoManager {

    private static final String SP_NAME = "shared_preferences_set";
    private static final String KEY_HTTP_URL = "voice_score_http_url";
    private static final String KEY_SOCKET_HOST = "voice_score_socket_host";
    private static final String KEY_SOCKET_PORT = "voice_score_socket_port";
    private static final String KEY_OFFLINE_ZIP_INVALID = "voice_offline_zip_invalid";

    private static final String DEFAULT_HTTP_PATH = "/voice/score";
    private static final int DEFAULT_SOCKET_PORT = 9200;

    private static String httpScoreUrl;
    private static String socketHost;
    private static int socketPort = DEFAULT_SOCKET_PORT;

    /**
     * 读取评分服务地址
     */
    public static synchronized void init() {
        String host = BaseAppInfoConfig.getHost();
        String base = host == null ? "" : host;
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        httpScoreUrl = SharedPreferencesManager.getString(SP_NAME, KEY_HTTP_URL, base + DEFAULT_HTTP_PATH);
        String defaultSocketHost = "";
        try {
            // Uri.getHost is null when the host string has no scheme. The socket host then stays
            // empty unless overridden, and VoiceSocketManager treats that as unconfigured.
            Uri uri = Uri.parse(base);
            if (uri.getHost() != null) {
                defaultSocketHost = uri.getHost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        socketHost = SharedPreferencesManager.getString(SP_NAME, KEY_SOCKET_HOST, defaultSocketHost);
        socketPort = SharedPreferencesManager.getInt(SP_NAME, KEY_SOCKET_PORT, DEFAULT_SOCKET_PORT);
    }

    public static synchronized String getHttpScoreUrl() {
        if (httpScoreUrl == null) {
            init();
        }
        return httpScoreUrl;
    }

    public static synchronized String getSocketHost() {
        if (socketHost == null) {
            init();
        }
        return socketHost;
    }

    public static synchronized int getSocketPort() {
        // Checks socketHost because init sets host and port together, so a loaded host means the
        // port is loaded too.
        if (socketHost == null) {
            init();
        }
        return socketPort;
    }

    /**
     * 是否运行在应用主进程
     */
    public static boolean isSelfPart(Context context) {
        // Returns false only for a null context, or when this pid is found with a process name
        // other than the package name. If the pid is not listed or the lookup throws, it assumes
        // the main process.
        if (context == null) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return TextUtils.equals(info.processName, context.getPackageName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 离线评测模型初始化失败: 记下模型包不可用，下次重新准备
     */
    public static void checkZip() {
        SharedPreferencesManager.putBoolean(SP_NAME, KEY_OFFLINE_ZIP_INVALID, true);
    }
}
