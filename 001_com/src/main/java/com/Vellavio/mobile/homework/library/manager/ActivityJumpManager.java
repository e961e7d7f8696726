/*
 * Routes the student app to its screens in two ways: the login, guide, welcome and main pages go
 * through YQRouter by route name, while the rapid-calculation guide, the primary web view and the
 * authentication screens are started with Intents whose data URI is built from SCHEME, HOST and
 * one of the path constants. The router calls print and swallow any exception, so a failed jump
 * leaves the user where they are. Both identityErrorDialog overloads post their work to the main
 * looper, so they can be called from any thread, and they start the screen from the application
 * context.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.sybelio.activity.DefaultAuthenticationActivity;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.ContextProvider;

public class ActivityJumpManager {
    public static final String FRAGMENT_OPEN_TYPE = "fragment_open_type";
    public static final String SCHEME = "vellavio://";
    public static final String HOST = "platform.open.api";
    public static final String LOGIN_PATH = "/student/login/";//登录页
    public static final String GUIDE_PATH = "/student/guide/";//引导页
    public static final String WELCOME_PATH = "/student/welcome/";//欢迎页
    public static final String MIDDLE_WEBVIEW_PATH = "/student/middle/webview/";
    public static final String MAIN_PATH = "/student/primary/main/";//小学首页
    public static final String HELP_PATH = "/student/primary/help/";//小学帮助页
    public static final String PRIMARY_WEBVIEW_PATH = "/student/primary/webview/";
    public static final String PRIMARY_AUTHENTICATION_PATH = "/student/primary/authentication/";//小学认证
    public static final String MAIN_AUTHENTICATION_PATH = "/student/main/authentication/";
    public static final String RAPID_CALCULATION_GUIDE_PATH = "/student/rapidcalculation/guide/";
    public static final String ARITHMETIC_GUIDE_PATH = "/student/arithmetic/guide/";
    public static final String PARAMS_KEY = "params";
    public static final String HELP_URL = SCHEME + HOST + HELP_PATH;//小学帮助页

    /**
     * 跳转登录页
     */
    @SuppressLint("WrongConstant")
    public static void jumpLoginActivity(Context context) {
        try {
            // The route names used in these jumps are the same strings as LOGIN_ROUTE,
            // GUIDE_ROUTE, WELCOME_ROUTE and MAIN_ROUTE in RouteModule, written here as literals,
            // so changing one side means changing the other.
            YQRouter.getIntance().build("login").
                    withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                    withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                    navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转引导页
     */
    @SuppressLint("WrongConstant")
    public static void jumpGuideActivity(Context context) {
        try {
            YQRouter.getIntance().build("guide").
                    withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                    withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                    navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转欢迎页
     */
    public static void jumpWelActivity(Context context) {
        try {
            YQRouter.getIntance().build("welcome").
                    withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                    withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                    navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转首页
     */
    public static void jumpMainActivity(String from_activity_name) {
        // The login flag is set before navigating, so it stays true even if the router throws and
        // no page opens.
        UserInfoManager.setLoginStatus(true);
        try {
            YQRouter.getIntance().build("main").navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void jumpRapidCalculation(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An implicit ACTION_VIEW Intent reaches whichever activity declares this scheme, host and
        // path; there is no try block, so an exception from a missing target reaches the caller.
        intent.setData(Uri.parse(SCHEME + HOST + RAPID_CALCULATION_GUIDE_PATH));
        context.startActivity(intent);
    }

    public static void jumpWebViewActivity(Context context, String title, String mUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(SCHEME + HOST + PRIMARY_WEBVIEW_PATH));
            String fragmentName = "com.Vellavio.mobile.homework.primary.fragment.PrimaryStudentStudyFragmentNew";
            // The fragment class is looked up by name at run time; if it cannot be loaded, the
            // catch below ends the method and no activity starts.
            Class<?> clazz = Class.forName(fragmentName);
            // The Class object itself travels as a Serializable extra under FRAGMENT_OPEN_TYPE,
            // and the page address goes under load_url.
            intent.putExtra(FRAGMENT_OPEN_TYPE, clazz);
            intent.putExtra("load_url", mUrl);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void identityErrorDialog(final String message, final String okButton, final String cancelButton, final String okAction) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // A cached user item selects the primary authentication path; when there is none,
                // the main authentication path is used instead.
                if (UserInfoData.getInstance().getUserInfoItem() != null) {
                    intent.setData(Uri.parse(SCHEME + HOST + PRIMARY_AUTHENTICATION_PATH));
                } else {
                    intent.setData(Uri.parse(SCHEME + HOST + MAIN_AUTHENTICATION_PATH));
                }
                // The application context is not an activity, so the new-task flag is needed for
                // startActivity to work from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The four extras carry the dialog text and the action for the OK button; both
                // overloads use the same keys, so the receiving screen reads them the same way.
                Bundle bundle = new Bundle();
                bundle.putString("cancel_button", cancelButton);
                bundle.putString("ok_button", okButton);
                bundle.putString("message", message);
                bundle.putString("ok_button_action", okAction);
                intent.putExtras(bundle);
                ContextProvider.getApplicationContext().startActivity(intent);
            }
        });
    }

    public static void identityErrorDialog(final String message, final String okButton, final String cancelButton, final String okAction, final Class<? extends DefaultAuthenticationActivity> activity) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike the overload above, the caller names the target explicitly as a
                // DefaultAuthenticationActivity subclass, so no URI matching is involved.
                Intent intent = new Intent(ContextProvider.getApplicationContext(), activity);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("cancel_button", cancelButton);
                bundle.putString("ok_button", okButton);
                bundle.putString("message", message);
                bundle.putString("ok_button_action", okAction);
                intent.putExtras(bundle);
                ContextProvider.getApplicationContext().startActivity(intent);
            }
        });
    }

}
