/*
 * Mutable log of one socket scoring attempt. VoiceSocketManager.requestVoiceStart stores the start
 * parameters it sends in socketParams, and buildJSON merges logJson's extra keys with the fixed
 * Tcp* keys.
 */
package com.sybelio.library.engine.log;

import org.json.JSONObject;

/**
 * 一次长连接评分请求的日志: 请求参数、耗时、是否成功、错误
 */
public class TcpLogInfo {

    public String socketParams;

    public long requestTime;

    public boolean success;

    public LogErrorResult errorCode;

    /**
     * 附加的日志字段(如录音 id)
     */
    public JSONObject logJson = new JSONObject();

    /**
     * Replaces logJson with a new object rather than clearing the old one.
     */
    public void reset() {
        socketParams = null;
        requestTime = 0;
        success = false;
        errorCode = null;
        logJson = new JSONObject();
    }

    public JSONObject buildJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Extra keys are copied first, so the fixed Tcp* keys override any same-named extras.
            java.util.Iterator<String> keys = logJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                jsonObject.put(key, logJson.opt(key));
            }
            // Null parameters are written as an empty string, keeping the key present.
            jsonObject.put("TcpRequestParam", socketParams == null ? "" : socketParams);
            jsonObject.put("TcpRequestTime", requestTime);
            jsonObject.put("TcpIsSuccess", success);
            if (errorCode != null) {
                jsonObject.put("TcpErrorResult", errorCode.buildJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
