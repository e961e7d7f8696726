/*
 * Holds a single shared helper that builds the extra JSON attached to online feedback: the user's
 * phone and name, read from the PersonManager cookie values.
 */
package com.galvevio.student.manager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线反馈辅助类
 */

public class FeedbackManager {
    private static FeedbackManager sInstance;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops a thread that
     * waited on the lock from creating a second one.
     */
    public static FeedbackManager getsInstance() {
        if (sInstance == null) {
            synchronized (FeedbackManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedbackManager();
                }
            }
        }

        return sInstance;
    }

    public JSONObject getFeedbackAppExtInfo() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is printed and the partly filled object is still returned, so the result
        // may lack the name key.
        try {
            jsonObject.put("手机", PersonManager.getInstance().getCookiePhone());
            jsonObject.put("名字", PersonManager.getInstance().getCookieUsername());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
