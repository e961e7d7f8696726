/*
 * Implements IMainService for the main module: screens to open on logout, an identity-error
 * prompt, and the post-login step that picks the next screen. The logout methods clear the task
 * before starting WelcomeActivity or GuideActivity; noticeIdentityError posts to the main thread
 * and opens MainAuthenticationActivity from the application context. beginNextActivity sends the
 * user to the first missing step, name, then mobile, then class, and only when all are present
 * marks login done, opens the main page through the "middle_module" service and finishes the
 * caller. openActivity and revokeMethod do nothing.
 */
package com.Vellavio.mobile.homework.main.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.service.IMainService;
import com.Vellavio.mobile.homework.library.service.IMiddleService;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.main.activity.AddNameActivity;
import com.Vellavio.mobile.homework.main.activity.BindPhoneActivity;
import com.Vellavio.mobile.homework.main.activity.GuideActivity;
import com.Vellavio.mobile.homework.main.activity.MainAuthenticationActivity;
import com.Vellavio.mobile.homework.main.activity.WelcomeActivity;
import com.Vellavio.mobile.homework.main.mutual.OpenAssist;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class MainServiceImpl implements IMainService {
    @Override
    public void logoutToWelCome(Context activity) {
        try {
            Intent intent = new Intent(activity, WelcomeActivity.class);
            // NEW_TASK with CLEAR_TASK finishes every activity already in the task, so back cannot
            // return to earlier screens, and lets a non-activity Context start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // A failing startActivity is only logged, so the caller stays where it is.
            e.printStackTrace();
        }

    }


    @Override
    public void logoutToLogin(Context activity) {
        try {
            Intent intent = new Intent(activity, GuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void noticeIdentityError(final String message, final String okButton, final String cancelButton, final String okButtonAction) {
        // Posting to the main looper lets this be called from any thread, such as a network
        // callback, while the activity is still started on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ContextProvider.getApplicationContext(), MainAuthenticationActivity.class);
                // Required because the application context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The four texts travel as extras under these keys.
                Bundle bundle = new Bundle();
                bundle.putString("cancel_button", cancelButton);
                bundle.putString("ok_button", okButton);
                bundle.putString("message", message);
                bundle.putString("ok_button_action", okButtonAction);
                intent.putExtras(bundle);
                ContextProvider.getApplicationContext().startActivity(intent);
            }
        });
    }

    @Override
    public void openActivity(Context activity, PostMan postman) {
    }

    @Override
    public void revokeMethod(PostMethodParams methodParams) {

    }

    @Override
    public void beginNextActivity(UserInfo userInfo, Activity activity) {
        // A null or finishing caller gets no navigation at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //读取最后一次登录的用户ID
        SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        /**如果学生没有填写姓名，则会跳转到填写姓名界面*/
        if (Utils.isStringEmpty(userInfo.getReal_name())) {
            Intent intent = new Intent(activity, AddNameActivity.class);
            intent.putExtra("login_status", true);
            activity.startActivity(intent);
        } else if (Utils.isStringEmpty(userInfo.getUser_mobile())) {
            Intent bindPhoneIntent = new Intent(activity, BindPhoneActivity.class);
            bindPhoneIntent.putExtra("normal_user", true);
            activity.startActivity(bindPhoneIntent);
        }else if(userInfo.getClazz_id() == 0){
            new OpenAssist().openSearchTeacherActivity(activity, false);
        } else {
            // Login status is set before the main page opens, and the login-done event is sent
            // asynchronously, so listeners may run after this method returns.
            UserInfoManager.setLoginStatus(true);

            IMiddleService middleService = (IMiddleService) ServiceCenterManager.getService("middle_module");
            middleService.goMainPage(activity);

            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(MainEventMessageData.EVENT_LOGIN_DONE));

            // Only this branch finishes the caller and sets RESULT_OK; the other branches leave it
            // open beneath the new screen.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
