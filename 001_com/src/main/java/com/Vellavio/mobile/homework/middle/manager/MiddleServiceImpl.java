/*
 * Implements IMiddleService by starting activities in this module and forwarding named actions.
 * Each go* method builds an explicit Intent for MainActivity or one of the web view activities and
 * starts it from the given context. The web variants catch and print any exception from building
 * or starting that Intent. revokeMethod maps string names to EyeProtectManager calls. openActivity
 * starts the activity whose class name and extras come from a PostMan.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Vellavio.mobile.homework.library.customservice.CustomerServiceUtils;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.service.IMiddleService;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleWebViewForServiceActivity;
import com.Vellavio.mobile.homework.middle.fragment.HomeFragmentKT;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;

public class MiddleServiceImpl implements IMiddleService {

    @Override
    public void openActivity(Context context, PostMan postMan) {
        // A null context or PostMan is ignored with no feedback.
        if (postMan == null || context == null) {
            return;
        }
        Intent intent = new Intent();
        // setClassName pairs the context's package with postMan.name, so the named activity has to
        // belong to the calling context's application.
        intent.setClassName(context, postMan.name);
        if (postMan.bundle != null) {
            intent.putExtras(postMan.bundle);
        }

        context.startActivity(intent);
    }

    @Override
    public void revokeMethod(PostMethodParams methodParams) {
        // Names must match exactly; any other name falls through with no effect.
        if ("ssz_onResume".equals(methodParams.name)) {
            EyeProtectManager.onResume();
        } else if ("ssz_onPause".equals(methodParams.name)) {
            EyeProtectManager.onPause();
        } else if ("close_ssz_show_eye_tip".equals(methodParams.name)) {
            EyeProtectManager.setNoShowEyeTip(false);
        } else if ("open_ssz_show_eye_tip".equals(methodParams.name)) {
            EyeProtectManager.setNoShowEyeTip(true);
        }
    }

    @Override
    public void goMainPage(Context context) {
        // Only this overload marks the user as logged in before opening the main screen.
        UserInfoManager.setLoginStatus(true);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void goMainPage(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void goWebPageWithTitle(Context context, String url, String title) {
        try {
            Intent intent = new Intent(context, StudentCommonWebViewActivity.class);
            // Every web method here passes the page address under the same load_url key.
            intent.putExtra("load_url", url);
            intent.putExtra("key_title", title);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goWebPage(Context context, String url) {
        try {
            Intent intent = new Intent(context, StudentCommonWebViewActivity.class);
            intent.putExtra("load_url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goWebPageBackToIndexPage(Context context, String url) {
        try {
            Intent intent = new Intent(context, StudentCommonWebViewActivity.class);
            // Passes the fragment class object itself as a Serializable extra, not its name.
            intent.putExtra("fragment_open_type",HomeFragmentKT.class);
            intent.putExtra("load_url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goCustomService(Context context, String postParams) {
        try {
            Intent intent = new Intent(context, MiddleWebViewForServiceActivity.class);
            intent.putExtra("key_post_params", postParams);
            // The customer service URL is read at call time instead of being supplied by the
            // caller.
            intent.putExtra("load_url", CustomerServiceUtils.getCustomerServiceUrl());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goWebPageForResult(Activity activity, String url, int code) {
        try {
            Intent intent = new Intent(activity, StudentCommonWebViewActivity.class);
            intent.putExtra("load_url", url);
            // The caller's Activity gets the result in onActivityResult under this request code.
            activity.startActivityForResult(intent, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
