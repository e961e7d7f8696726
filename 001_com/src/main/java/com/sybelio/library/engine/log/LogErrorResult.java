/*
 * Holds an error code and message and serializes them into a two-key JSON object for the request
 * logs.
 */
package com.sybelio.library.engine.log;

import org.json.JSONObject;

/**
 * 评分请求失败的错误码与信息
 */
public class LogErrorResult {

    public int code;

    public String msg;

    public LogErrorResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public JSONObject buildJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            // A null message becomes an empty string so the msg key is always present.
            jsonObject.put("msg", msg == null ? "" : msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
