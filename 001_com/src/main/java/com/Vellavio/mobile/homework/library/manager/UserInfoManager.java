/*
 * Keeps the list of remembered login accounts and the stored login state, and performs the logout
 * sequences. The account list lives in memory in one shared instance, is loaded from preferences
 * as a JSON array when that instance is built, and is written back by saveAccountList, including
 * on release(). The static members read and write single preference keys for the account,
 * encrypted password, user id, session key and login flag. The logout variants reset those keys
 * and cached network settings, call release() so the list is saved and the instance dropped, then
 * ask the main module service to show the next screen.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.service.IMainService;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.util.SentryUtil;
import com.google.gson.annotations.SerializedName;
import com.sybelio.library.jpush.JPushManager;
import com.sybelio.library.net.manage.RxUrlManager;
import com.sybelio.library.tbs.X5WebViewManager;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.manager.EventNotificationManager;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.proxy.ProxyPolicyManager;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.yqpen.cache.YQPenDevicesCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * All preference reads and writes here use the "shared_preferences_set" store.
 */
public class UserInfoManager {
    /**
     * Remembered accounts, most recent first; index 0 is treated as the current login by
     * getCurrentLoginUserInfo and the update methods.
     */
    private final List<LoginUserInfo> accounts = new ArrayList<>();
    /**
     * Built lazily by getInstance and set back to null by release(), so the next getInstance
     * reloads the list from preferences.
     */
    private static UserInfoManager instance;

    /**
     * Either loads the saved account list or, when none is saved yet, migrates the older
     * single-account keys into it.
     */
    private UserInfoManager() {
        String accountListJson = SharedPreferencesManager
                .getString("shared_preferences_set",
                        "shared_preferences_account_list",
                        "");
        try {
            // A saved list takes priority; the legacy keys are read only when the list key is
            // empty.
            if (!Utils.isStringEmpty(accountListJson)) {
                JSONArray jsonArray = new JSONArray(accountListJson);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    // Each array element's text is parsed back into a LoginUserInfo with Gson,
                    // matching the serialized names that saveAccountList writes.
                    String infoStr = jsonArray.optString(i);
                    LoginUserInfo info = GsonUtils.getGsson().fromJson(infoStr, LoginUserInfo.class);
                    accounts.add(info);
                }
            } else {
                // 兼容老版本：将老版本单独存储的账号数据迁移到账号列表中
                String loginAccount = SharedPreferencesManager.getString("shared_preferences_set",
                        "shared_preferences_login_account",
                        "");
                String loginPwdEncrypt = SharedPreferencesManager
                        .getString("shared_preferences_set",
                                "shared_preferences_login_pwd_encrypt",
                                "");

                // Profile data, when present, supplies the user id, avatar and head wear for the
                // migrated entry; otherwise those stay empty strings.
                UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
                String userId = "";
                String avatarUrl = "";
                String headWear = "";
                if (userInfo != null) {
                    userId = String.valueOf(userInfo.getUser_id());
                    avatarUrl = userInfo.getAvatar_url();//记录当前用户的头像数据
                    headWear = userInfo.getHeadWear();
                }
                // 当记录里面有值的时候加入到 新的存储方案里面
                if (!Utils.isStringEmpty(loginAccount)) {
                    // addAccount also persists the list, so after one migration the list key is no
                    // longer empty and this branch does not run again.
                    addAccount(userId, loginAccount, loginPwdEncrypt, avatarUrl, headWear);
                }
            }
        } catch (Exception e) {
            // A parse failure is only printed, so accounts keeps whatever entries were added
            // before the bad element.
            e.printStackTrace();
        }
    }

    /**
     * Clears cookies, cached URLs, web view cookies and the Sentry user; every logout variant
     * calls it first.
     */
    private static void clearSessionData() {

        // 清除Cookies
        YrCookieManager.clearCookie();
        RxUrlManager.getInstance().clear();
        X5WebViewManager.INSTANCE.clearX5WebViewCookies();

        // 清除Sentry
        SentryUtil.clearUser();


    }

    /**
     * Overwrites the stored list with the whole in-memory list, including in-memory avatar or head
     * wear edits.
     */
    private void saveAccountList() {
        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_account_list",
                GsonUtils.getGsson().toJson(accounts));
    }

    /**
     * Clears only the legacy single-account keys and the user id; the remembered account list is
     * not touched.
     */
    public static void clearAccount() {
        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_login_account",
                "");
        SharedPreferencesManager.putString("shared_preferences_set",
                "login_user_id", "");
        clearPassword();
    }

    public static void clearPassword() {
        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_login_pwd_encrypt",
                "");
    }

    /**
     * Deletes every stored event through the event manager; nothing else is cleared.
     */
    public static void clearUserData() {
        EventNotificationManager.deleteAllEvent();
    }

    /**
     * Creates the instance on first use, which reads preferences, so the first call costs a load.
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * Returns false when the flag was never written.
     */
    public static boolean isLogin() {
        return SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "login_islogin",
                false);
    }

    // 退出登录的方法
    public static void logout(Activity activity) {
        // Logout back to the login screen with Bluetooth pen cleanup; the Activity is finished at
        // the end.
        clearSessionData();
        SharedPreferencesManager.putBoolean(
                "shared_preferences_set",
                "login_islogin",
                false);

        // Cancels three fixed notification ids; logoutToWelcome and logout() cancel the same
        // three.
        NotificationManager nm = (NotificationManager) ContextProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(222);
        nm.cancel(111);
        nm.cancel(7896);

        // Resets the message time, scheme, image domain, CDN paths, user cookies and session key
        // to defaults; all logout variants write the same values.
        SharedPreferencesManager.putLong("shared_preferences_set",
                "msg_last_time",
                0L);
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "shared_preferences_http_scheme",
                "https");
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "img_domain_path",
                "");
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "cdn_best_path",
                "");  // 清除当前延时最低的域名的地址
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "cdn_list_path",
                "");  // 清除列表地址
        // 清空cdn用户cookies
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "shared_user_cookies",
                "");
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "login_session_key",
                "");
        // 恢复默认保存密码
        SharedPreferencesManager
                .putBoolean(
                        "shared_preferences_set",
                        "shared_preferences_is_save_password",
                        true);
        // Keeps the runtime scheme in line with the "https" value just stored.
        StudentCoreConfig.changeScheme("https");
        // 退出登录，释放数据
        release();
        // Any exception here, including a failed service lookup, is only printed, and the steps
        // after it, such as activity.finish(), are skipped.
        try {
            YQPenTools.disconnect(activity);                                    //断开蓝牙
            YQPenDevicesCache.clearDeviceData();                             //清除当前缓存的笔信息
            YQPenTools.unBindPenServices(ContextProvider.getApplicationContext()); //销毁蓝牙服务
            IMainService mainService = (IMainService) ServiceCenterManager.getService("main_module");

            // Runs after release(), so the account list is already saved before the next screen
            // starts.
            mainService.logoutToLogin(ContextProvider.getApplicationContext());
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 退出登录的方法
    public static void logoutToWelcome(Activity activity) {
        // Same reset as logout(Activity), but it also releases the push client, re-enables the
        // local proxy and goes to the welcome screen instead of handling the pen.
        clearSessionData();
        SharedPreferencesManager.putBoolean(
                "shared_preferences_set",
                "login_islogin",
                false);
        // Sets result code 0 on the Activity before it is finished below.
        activity.setResult(0);

        NotificationManager nm = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(222);
        nm.cancel(111);
        nm.cancel(7896);

        /**
         * 调用极光推送注销
         */
        JPushManager.getInstance().release();
        SharedPreferencesManager.putLong("shared_preferences_set",
                "msg_last_time",
                0L);
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "shared_preferences_http_scheme",
                "https");
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "img_domain_path",
                "");
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "cdn_best_path",
                "");  // 清除当前延时最低的域名的地址
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "cdn_list_path",
                "");  // 清除列表地址
        // 清空cdn用户cookies
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "shared_user_cookies",
                "");
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "login_session_key",
                "");
        // 恢复默认保存密码
        SharedPreferencesManager
                .putBoolean(
                        "shared_preferences_set",
                        "shared_preferences_is_save_password",
                        true);
        StudentCoreConfig.changeScheme("https");
        // 退出登录，释放数据
        release();
        try {
            // 退出后将开启本地代理
            ProxyPolicyManager.getInstance().activateNetConnManLocalProxy();
            IMainService mainService = (IMainService) ServiceCenterManager.getService("main_module");
            // The welcome-screen counterpart of logoutToLogin in the other logout variants.
            mainService.logoutToWelCome(ContextProvider.getApplicationContext());
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the list before dropping the instance so in-memory avatar or head wear edits are kept;
     * does nothing if no instance exists.
     */
    public static void release() {
        if (instance != null) {
            instance.saveAccountList();
            instance = null;
        }
    }

    /**
     * Stores the credentials under the single-account keys, marks the user logged in and passes
     * the uid to the network module; it does not add to the account list.
     */
    public static void saveLoginInfo(String shortId, String pwd, String uid, String sessionKey) {
        // Only the encrypted form from PasswordManager is stored.
        String pwdEncrypt = PasswordManager.getInstance().getEncrypt(pwd);// 取得密码的密文
        // 保存账号
        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_login_account",
                shortId);

        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_login_pwd_encrypt",
                pwdEncrypt);
        SharedPreferencesManager.putString("shared_preferences_set",
                "login_user_id", uid);
        // 记录下sessionKey
        SharedPreferencesManager.putString("shared_preferences_set",
                "login_session_key", sessionKey);
        // Also updates the Sentry user, as setLoginStatus shows.
        setLoginStatus(true);
        // 同步信息到网络模块
        NetConnManHelper.changeUID(uid);
    }

    /**
     * Same writes as saveLoginInfo except the login flag, so isLogin() stays unchanged until
     * setLoginStatus is called.
     */
    public static void saveLoginInfoForLoginActivity(String shortId, String pwd, String uid, String sessionKey) {
        String pwdEncrypt = PasswordManager.getInstance().getEncrypt(pwd);// 取得密码的密文
        // 保存账号
        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_login_account",
                shortId);

        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_login_pwd_encrypt",
                pwdEncrypt);
        SharedPreferencesManager.putString("shared_preferences_set",
                "login_user_id", uid);

        SharedPreferencesManager.putString("shared_preferences_set",
                "login_session_key", sessionKey);
        // 同步信息到网络模块
        NetConnManHelper.changeUID(uid);
    }

    // 设置是否登录的状态
    public static void setLoginStatus(boolean loginStatus) {
        // Setting false only writes the flag; the Sentry user is touched only when true.
        SharedPreferencesManager.putBoolean(
                "shared_preferences_set",
                "login_islogin", loginStatus);

        // Prefers the profile's real name and id; without a profile it falls back to the first
        // remembered account with an empty name, and sets nothing if the list is empty.
        if (loginStatus) {
            //更新Sentry用户信息
            UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
            if (userInfo != null) {
                SentryUtil.setUser(userInfo.getReal_name(), userInfo.getUser_id() + "");
            } else {
                // getInstance may build the manager here, which loads the account list from
                // preferences.
                LoginUserInfo currentUserInfo = getInstance().getCurrentLoginUserInfo();
                if (currentUserInfo != null) {
                    SentryUtil.setUser("", currentUserInfo.userId + "");
                }
            }
        }

    }

    /**
     * Matches by account text; the loop has no break, so if duplicates existed the last match is
     * removed.
     */
    public void delAccountInfo(String account) {
        LoginUserInfo needDel = null;
        for(LoginUserInfo info : accounts){
            if(Utils.isStringEquals(account, info.account)){
                needDel = info;
            }
        }
        if(needDel != null){
            accounts.remove(needDel);
        }
        // Saves even when nothing matched.
        saveAccountList();
    }

    /**
     * Returns the live list, so changes made by the caller change the manager's state.
     */
    public List<LoginUserInfo> getAllAccountInfos() {
        return accounts;
    }

    /**
     * Returns an empty string, not null, when no account matches; the first match in list order
     * wins.
     */
    public String getAvatarUrlByAccount(String account) {
        for (LoginUserInfo info : accounts) {
            if (Utils.isStringEquals(info.account, account)) {
                return info.avatarUrl;
            }
        }
        return "";
    }


    /**
     * Returns null when no account is remembered.
     */
    public String getCurrentLoginUserId() {
        return getInstance().getCurrentLoginUserInfo() != null ? getInstance().getCurrentLoginUserInfo().userId : null;
    }

    /**
     * addAccount inserts at index 0, so this is the most recently added account.
     */
    public LoginUserInfo getCurrentLoginUserInfo() {
        if (accounts.size() > 0) {
            return accounts.get(0);
        }
        return null;
    }

    public String getHeadWearByAccount(String account) {
        for (LoginUserInfo info : accounts) {
            if (Utils.isStringEquals(info.account, account)) {
                return info.headWear;
            }
        }
        return "";
    }

    public String getTeacherId() {
        return SharedPreferencesManager.getString("shared_preferences_set",
                "shared_preferences_teacher_id", "");
    }

    /**
     * Encrypts the plain password first, then adds or refreshes the account at the front of the
     * list.
     */
    public void insertAcountInfoEncryptpassword(String userId, String shortId, String password, String avatarUrl, String headWear) {
        addAccount(userId, shortId, PasswordManager.getInstance().getEncrypt(password), avatarUrl, headWear);
    }

    public void setTeacherId(String teacherId) {
        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_teacher_id", teacherId);
    }


    /**
     * Changes memory only; the value reaches preferences on the next saveAccountList, for example
     * through release().
     */
    public void updateCurrentLoginUserInfoAvatar(String avatar){
        if (accounts.size() <= 0) {
            return;
        }
        LoginUserInfo currentInfo = accounts.get(0);
        if(currentInfo != null){
            currentInfo.avatarUrl = avatar;
        }
    }

    /**
     * Like the avatar update, persisted only when the list is next saved.
     */
    public void updateCurrentLoginUserInfoHeadWear(String headWear){
        if (accounts.size() <= 0) {
            return;
        }
        LoginUserInfo currentInfo = accounts.get(0);
        if(currentInfo != null){
            currentInfo.headWear = headWear;
        }
    }

    /**
     * Adds or refreshes one account and moves it to the front, then saves the list.
     */
    private void addAccount(String userId, String account, String encryptPassword, String avatarUrl, String headWear){
        boolean isSavePwd = SharedPreferencesManager.getBoolean("shared_preferences_set",
                "shared_preferences_is_save_password",
                true);
        // With "save password" off, the entry is stored with an empty password; the preference
        // defaults to true.
        if(!isSavePwd){//清空密码
            encryptPassword = "";
        }

        LoginUserInfo newInfo = new LoginUserInfo(userId, account, encryptPassword, avatarUrl, headWear);
        LoginUserInfo needDel = null;
        // An existing entry with the same account is removed first, so each account appears once.
        for(LoginUserInfo info : accounts){
            if(Utils.isStringEquals(info.account, account)){//存在则删除，更新
                needDel = info;
                break;
            }
        }
        if(needDel != null){
            accounts.remove(needDel);
        }

        // The check runs before insertion: with three entries none is removed and the list grows
        // to four; with four, the oldest (last) is dropped and the insert brings it back to four.
        if(accounts.size() > 3){
            //限制保存的账号数量
            accounts.remove(accounts.size() - 1);
        }

        //将最新的排到前面
        accounts.add(0, newInfo);
        saveAccountList();
    }

    /**
     * Logout to the login screen without an Activity: no pen cleanup and no Activity is finished.
     */
    public static void logout() {
        clearSessionData();
        SharedPreferencesManager.putBoolean(
                "shared_preferences_set",
                "login_islogin",
                false);
        // 取消notification
        NotificationManager nm = (NotificationManager) ContextProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(222);
        nm.cancel(111);
        nm.cancel(7896);

        SharedPreferencesManager.putLong("shared_preferences_set",
                "msg_last_time",
                0L);
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "shared_preferences_http_scheme",
                "https");
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "img_domain_path",
                "");
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "cdn_best_path",
                "");  // 清除当前延时最低的域名的地址
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "cdn_list_path",
                "");  // 清除列表地址
        // 清空cdn用户cookies
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "shared_user_cookies",
                "");
        // 清空sessionkey
        SharedPreferencesManager.putString(
                "shared_preferences_set",
                "login_session_key",
                "");
        // 恢复默认保存密码
        SharedPreferencesManager
                .putBoolean(
                        "shared_preferences_set",
                        "shared_preferences_is_save_password",
                        true);
        StudentCoreConfig.changeScheme("https");
        // 退出登录，释放数据
        release();
        // A missing main service or other failure is only printed after all local state has been
        // reset.
        try {
            IMainService mainService = (IMainService) ServiceCenterManager.getService("main_module");

            mainService.logoutToLogin(ContextProvider.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One remembered account as stored in the JSON list; the serialized names fix the keys the
     * constructor reads back.
     */
    public static class LoginUserInfo{
        public LoginUserInfo(String userId, String account, String password, String avatarUrl, String headWear){
            this.userId = userId;
            this.account = account;
            this.password = password;
            this.avatarUrl = avatarUrl;
            this.headWear = headWear;
        }

        /**
         * The password field holds the encrypted text, or an empty string when saving passwords
         * was off.
         */
        @SerializedName("user_id")
        public String userId;//用户ID
        @SerializedName("account")
        public String account;//name or short_id
        @SerializedName("password")
        public String password;//加密后的密码
        @SerializedName("avatar_url")
        public String avatarUrl;//头像地址
        @SerializedName("head_wear")
        public String headWear;//头饰数据
    }
}
