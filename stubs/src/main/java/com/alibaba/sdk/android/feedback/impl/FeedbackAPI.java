// Stand-in for Aliyun feedback (alicloud-android-feedback, not served by any registry): only the members this app calls.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {
    private static String sAppKey;

    private FeedbackAPI() {
    }

    public static void init(Application application, String appKey) {
        sAppKey = appKey;
    }

    public static void init(Application application, String appKey, String appSecret) {
        sAppKey = appKey;
    }
}
