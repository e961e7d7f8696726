package com.sybelio.library.engine.voicescore;

/**
 * 评分通道: 默认走长连接，长连接不可用时改走 HTTP。
 * 长连接失败后 useHttp 置为 true，本次评分结束(resetHttps)后恢复。
 */
public class VoiceScoreManager {

    private static volatile boolean useHttp = false;

    public static boolean isUseHttp() {
        return useHttp;
    }

    public static void setUseHttp(boolean http) {
        useHttp = http;
    }

    public static void resetHttps() {
        useHttp = false;
    }
}
