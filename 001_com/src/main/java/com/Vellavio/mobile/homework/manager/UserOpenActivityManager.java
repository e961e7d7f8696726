package com.Vellavio.mobile.homework.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;

/**
 * 其他模块（如直播间）需要打开学生端页面时经由这里。
 */
public class UserOpenActivityManager {

    /**
     * 用学生端通用 H5 页面打开 url。从非 Activity 的 Context（如 Service）打开时开新任务栈。
     */
    public static void openCommonWebViewActivity(Context context, String url) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, StudentCommonWebViewActivity.class);
        intent.putExtra("load_url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
