/*
 * Starts an activity only when both arguments are non-null and the launching activity is not
 * finishing; otherwise it returns without doing anything.
 */
package com.sybelio.library.papercalculaterecognition;

import android.app.Activity;
import android.content.Intent;

/**
 * 拍照识别模块内页面跳转。页面已关闭时不再跳转
 */
public class OrcStartActivityManager {

    public static void startActivity(Activity activity, Intent intent) {
        if (activity == null || intent == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(intent);
    }
}
