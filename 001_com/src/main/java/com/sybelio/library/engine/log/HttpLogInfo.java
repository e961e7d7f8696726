/*
 * Mutable record of one HTTP scoring attempt, serialized to JSON for logging. Callers fill the
 * public fields. buildJSON flattens logJson's extra keys together with the fixed Http* keys and
 * nests the fallback attempt. reset clears everything so the same object can log the next request.
 */
package com.sybelio.library.engine.log;

import org.json.JSONObject;

/**
 * 一次 HTTP 评分请求的日志。httpBackLogInfo 是长连接失败后改走 HTTP 时的那次请求
 */
public class HttpLogInfo {

    public long requestTime;

    public boolean success;

    public LogErrorResult errorCode;

    public HttpLogInfo httpBackLogInfo;

    /**
     * 服务器返回信息
     */
    public ResultInfo resultInfo;

    /**
     * 附加的日志字段(如录音 id)
     */
    public JSONObject logJson = new JSONObject();

    public static class ResultInfo {
        public int httpCode;
        public int contentLength;

        public ResultInfo(int httpCode, int contentLength) {
            this.httpCode = httpCode;
            this.contentLength = contentLength;
        }

        public JSONObject buildJSON() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("httpCode", httpCode);
                jsonObject.put("contentLength", contentLength);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    /**
     * logJson is replaced, not cleared, so a reference kept earlier still holds the old keys.
     */
    public void reset() {
        requestTime = 0;
        success = false;
        errorCode = null;
        httpBackLogInfo = null;
        resultInfo = null;
        logJson = new JSONObject();
    }

    public JSONObject buildJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Extra keys are copied first so the fixed keys below win on a clash; an extra
            // HttpIsSuccess key would be overwritten.
            java.util.Iterator<String> keys = logJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                jsonObject.put(key, logJson.opt(key));
            }
            jsonObject.put("HttpRequestTime", requestTime);
            jsonObject.put("HttpIsSuccess", success);
            // Error and fallback entries are left out entirely when null.
            if (errorCode != null) {
                jsonObject.put("HttpErrorResult", errorCode.buildJson());
            }
            if (httpBackLogInfo != null) {
                jsonObject.put("HttpBackLog", httpBackLogInfo.buildJSON());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
