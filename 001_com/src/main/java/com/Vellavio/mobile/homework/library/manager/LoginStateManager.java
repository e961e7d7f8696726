/*
 * Static helpers that record and clear login state in the shared_preferences_set preferences file.
 * saveLoginInfo stores the account name, encrypted password, user id and session key, marks the
 * user logged in and passes the user id to NetConnManHelper; the silent variant does the same
 * without setting the flag. The three logout methods run nearly the same reset sequence, then
 * start the logout service and ask the main module to navigate. They differ in how the calling
 * activity is handled and in which main-module call they make.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.service.IMainService;
import com.sybelio.library.jpush.JPushManager;
import com.sybelio.manager.EventNotificationManager;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.proxy.ProxyPolicyManager;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;

public class LoginStateManager {

    /**
     * Reads LOGIN_STATE_KEY, which is false when it has never been written.
     */
    public static boolean isLoggedIn() {
        return SharedPreferencesManager.getBoolean("shared_preferences_set",
            StudentConfig.LOGIN_STATE_KEY, false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        SharedPreferencesManager.putBoolean("shared_preferences_set",
            StudentConfig.LOGIN_STATE_KEY, loggedIn);
    }

    public static void clearEventNotifications() {
        EventNotificationManager.deleteAllEvent();
    }

    /**
     * Only PasswordManager's encrypted form of the password is stored here, under
     * LOGIN_PWD_ENCRYPTED_KEY.
     */
    public static void saveLoginInfo(String loginName, String loginPwd, String userId, String sessionKey) {
        String loginPwdEncrypt = PasswordManager.getInstance().getEncrypt(loginPwd);
        SharedPreferencesManager.putString("shared_preferences_set",
            StudentConfig.LOGIN_ACCOUNT_KEY, loginName);
        SharedPreferencesManager.putString("shared_preferences_set",
            StudentConfig.LOGIN_PWD_ENCRYPTED_KEY, loginPwdEncrypt);
        SharedPreferencesManager.putString("shared_preferences_set",
            "login_user_id", userId);
        SharedPreferencesManager.putString("shared_preferences_set",
            "login_session_key", sessionKey);

        // The logged-in flag is written after the four values, and the user id is then handed to
        // NetConnManHelper.
        LoginStateManager.setLoggedIn(true);
        NetConnManHelper.changeUID(userId);
    }

    /**
     * Makes the same writes as saveLoginInfo but leaves LOGIN_STATE_KEY unchanged, so isLoggedIn
     * keeps giving its previous answer.
     */
    public static void saveLoginInfoSilently(String loginName, String loginPwd, String userId, String sessionKey) {
        String loginPwdEncrypt = PasswordManager.getInstance().getEncrypt(loginPwd);
        SharedPreferencesManager.putString("shared_preferences_set",
            StudentConfig.LOGIN_ACCOUNT_KEY, loginName);
        SharedPreferencesManager.putString("shared_preferences_set",
            StudentConfig.LOGIN_PWD_ENCRYPTED_KEY, loginPwdEncrypt);
        SharedPreferencesManager.putString("shared_preferences_set",
              "login_user_id", userId);
        SharedPreferencesManager.putString("shared_preferences_set",
            "login_session_key", sessionKey);

        NetConnManHelper.changeUID(userId);
    }

    /**
     * Resets local state first: cookies, the login flag, three notification ids, the stored
     * scheme, the image and CDN paths, the stored cookies and the session key. Only then does it
     * start the logout service and navigate.
     */
    public static void logoutAndFinish(Activity activity) {
        YrCookieManager.clearCookies();

        SharedPreferencesManager.putBoolean("shared_preferences_set",
                StudentConfig.LOGIN_STATE_KEY, false);

        // Cancel notifications
        NotificationManager notificationMgr = (NotificationManager) ContextProvider.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // These three fixed ids are the same ones the other two logout methods cancel.
        notificationMgr.cancel(222);
        notificationMgr.cancel(111);
        notificationMgr.cancel(7896);

        SharedPreferencesManager.putString("shared_preferences_set", StudentConfig.HTTP_SCHEME_PREF_KEY, "https");
        SharedPreferencesManager.putString("shared_preferences_set", "img_domain_path", "");
        SharedPreferencesManager.putString("shared_preferences_set", "cdn_best_path", "");
        SharedPreferencesManager.putString("shared_preferences_set", "cdn_list_path", "");
        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_user_cookies", "");
        SharedPreferencesManager.putString("shared_preferences_set", "login_session_key", "");
        // Turns password saving back on, so the next upsert in LoginAccountInfoManager keeps the
        // password again by default.
        SharedPreferencesManager.putBoolean("shared_preferences_set", StudentConfig.SAVE_PASSWORD_KEY, true);
        // The preference write above only stores the scheme; this call also rebuilds
        // StudentConfig.BASE_URL in memory with https.
        StudentConfig.setScheme("https");
        // Writes the account list and drops the singleton, so the next getInstance reloads it from
        // preferences.
        LoginAccountInfoManager.release();
        try {
            // The intent is limited to this app's package before startService. The main module is
            // looked up by the name main_module and cast to IMainService.
            Intent intent = new Intent("com.Vellavio.mobile.homework.login.out");
            intent.setPackage(ContextProvider.getContext().getPackageName());
            ContextProvider.getContext().startService(intent);
            IMainService ms = (IMainService)ServiceCenterManager.getService("main_module");
            ms.logoutToLogin(ContextProvider.getContext());
            // finish runs only if the service start and the navigation succeed. An exception from
            // any earlier step, including a failed cast or a null service, is caught, and the
            // activity stays open.
            activity.finish();
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    /**
     * Performs the same reset and navigation as logoutAndFinish for callers without an activity,
     * so no activity is finished.
     */
    public static void logoutInBackground() {
        YrCookieManager.clearCookies();

        SharedPreferencesManager.putBoolean("shared_preferences_set",
                StudentConfig.LOGIN_STATE_KEY, false);

        // Cancel notifications
        NotificationManager notificationMgr = (NotificationManager) ContextProvider.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationMgr.cancel(222);
        notificationMgr.cancel(111);
        notificationMgr.cancel(7896);

        SharedPreferencesManager.putString("shared_preferences_set", StudentConfig.HTTP_SCHEME_PREF_KEY, "https");
        SharedPreferencesManager.putString("shared_preferences_set", "img_domain_path", "");
        SharedPreferencesManager.putString("shared_preferences_set", "cdn_best_path", "");
        SharedPreferencesManager.putString("shared_preferences_set", "cdn_list_path", "");
        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_user_cookies", "");
        SharedPreferencesManager.putString("shared_preferences_set", "login_session_key", "");
        SharedPreferencesManager.putBoolean("shared_preferences_set", StudentConfig.SAVE_PASSWORD_KEY, true);
        StudentConfig.setScheme("https");
        LoginAccountInfoManager.release();
        try {
            Intent intent = new Intent("com.Vellavio.mobile.homework.login.out");
            intent.setPackage(ContextProvider.getContext().getPackageName());
            ContextProvider.getContext().startService(intent);
            IMainService ms = (IMainService)ServiceCenterManager.getService("main_module");
            ms.logoutToLogin(ContextProvider.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The variant for a calling activity sets result 0 (RESULT_CANCELED) and uses the activity for
     * the notification service and the intent. It also releases JPushManager and activates the
     * local proxy before navigating.
     */
    public static void logoutFromActivity(Activity activity) {
        YrCookieManager.clearCookies();

        SharedPreferencesManager.putBoolean("shared_preferences_set",
                StudentConfig.LOGIN_STATE_KEY, false);
        activity.setResult(0);
        NotificationManager notificationMgr = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationMgr.cancel(222);
        notificationMgr.cancel(111);
        notificationMgr.cancel(7896);
        // Only this logout variant releases JPushManager.
        JPushManager.getInstance().release();

        SharedPreferencesManager.putString("shared_preferences_set", StudentConfig.HTTP_SCHEME_PREF_KEY, "https");
        SharedPreferencesManager.putString("shared_preferences_set", "img_domain_path", "");
        SharedPreferencesManager.putString("shared_preferences_set", "cdn_best_path", "");
        SharedPreferencesManager.putString("shared_preferences_set", "cdn_list_path", "");
        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_user_cookies", "");
        SharedPreferencesManager.putString("shared_preferences_set", "login_session_key", "");
        SharedPreferencesManager.putBoolean("shared_preferences_set", StudentConfig.SAVE_PASSWORD_KEY, true);
        StudentConfig.setScheme("https");
        LoginAccountInfoManager.release();

       try {
           // This call sits inside the try, so a failure here also skips the service start, the
           // navigation and finish.
           ProxyPolicyManager.getInstance().activateNetConnManLocalProxy();
           Intent intent = new Intent("com.Vellavio.mobile.homework.login.out");
           intent.setPackage(activity.getPackageName());
           activity.startService(intent);
           IMainService ms = (IMainService)ServiceCenterManager.getService("main_module");
           // Calls logoutToWelCome rather than logoutToLogin on the main module.
           ms.logoutToWelCome(ContextProvider.getContext());
           activity.finish();
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    /**
     * Blanks only the stored encrypted password; unlike clearAccount, it leaves the account name
     * in place.
     */
    public static void clearPassword() {
        SharedPreferencesManager.putString("shared_preferences_set",
            StudentConfig.LOGIN_PWD_ENCRYPTED_KEY, "");
    }

    /**
     * Blanks the account name, the user id and the password. The session key and the login flag
     * are left as they are.
     */
    public static void clearAccount() {
        SharedPreferencesManager.putString("shared_preferences_set",
            StudentConfig.LOGIN_ACCOUNT_KEY, "");
        SharedPreferencesManager.putString("shared_preferences_set",
            "login_user_id", "");
        clearPassword();
    }

}
