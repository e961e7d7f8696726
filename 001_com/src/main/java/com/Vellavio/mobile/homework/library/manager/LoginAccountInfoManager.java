/*
 * Keeps the list of accounts that have logged in on this device, newest first, in a lazily created
 * singleton. The list is backed by a JSON array stored under ACCOUNT_LIST_KEY in
 * shared_preferences_set. The constructor loads that list, or migrates the single saved login when
 * no list exists, and saveAccount and removeAccount edit it and write it back at once. release
 * writes the list and drops the instance, so the next getInstance reloads it from preferences.
 */
package com.Vellavio.mobile.homework.library.manager;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LoginAccountInfoManager {

    private static LoginAccountInfoManager instance = null;

    /* 所有登录过的账户信息，新登录的账户要出现在列表的最上端 */
    private List<LoginAccountInfo> accountList = new ArrayList<>();

    private LoginAccountInfoManager() {
        String accountListJson = SharedPreferencesManager.getString("shared_preferences_set",
                StudentConfig.ACCOUNT_LIST_KEY, "");
        try {
            // A missing or empty list is treated as first use. The single-account keys are read,
            // and if a login name exists it becomes the first list entry, which upsertAccount also
            // persists.
            if (Utils.isStringEmpty(accountListJson)) {
                String loginName = SharedPreferencesManager.getString("shared_preferences_set",
                        StudentConfig.LOGIN_ACCOUNT_KEY, "");
                String loginPwdEncrypt = SharedPreferencesManager.getString("shared_preferences_set",
                        StudentConfig.LOGIN_PWD_ENCRYPTED_KEY, "");
                UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
                String headIcon = "";
                if (userInfo != null) {
                    headIcon = userInfo.getAvatar_url();
                }
                if (!Utils.isStringEmpty(loginName)) {
                    upsertAccount(loginName, loginPwdEncrypt, headIcon);
                }
            } else {
                // Each array element is taken as text through optString and parsed by Gson on its
                // own. A failure is caught below and leaves the entries parsed so far in the list.
                JSONArray accountListArray = new JSONArray(accountListJson);
                for (int i = 0; i < accountListArray.length(); i++) {
                    String item = accountListArray.optString(i);
                    LoginAccountInfo accountInfo = GsonUtils.getGson().fromJson(item, LoginAccountInfo.class);
                    accountList.add(accountInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LoginAccountInfoManager getInstance() {
        if (instance == null) {
            instance = new LoginAccountInfoManager();
        }
        return instance;
    }

    /**
     * 获取最近登录的账户
     */
    public LoginAccountInfo getLatestAccount() {
        // Index 0 holds the most recent upsert unless that entry was removed. The result is null
        // when the list is empty.
        return accountList.size() > 0 ? accountList.get(0) : null;
    }

    /**
     * Encrypts the plain password with PasswordManager, then stores it through the same upsert
     * used by the migration path.
     */
    public void saveAccount(String loginName, String loginPwd, String headIcon) {
        String loginPwdEncrypt = PasswordManager.getInstance().getEncrypt(loginPwd);
        upsertAccount(loginName, loginPwdEncrypt, headIcon);
    }

    /**
     * insert or update account with login name
     *
     * @param loginName
     * @param loginPwdEncrypt
     */
    private void upsertAccount(String loginName, String loginPwdEncrypt, String headIcon) {
        // When password saving is turned off, the entry keeps an empty password but is still moved
        // to the top.
        boolean shouldSavePwd = SharedPreferencesManager.getBoolean("shared_preferences_set",
            StudentConfig.SAVE_PASSWORD_KEY, true);
        String pwd = "";
        if (shouldSavePwd) {
            pwd = loginPwdEncrypt;
        }
        LoginAccountInfo accountInfo = new LoginAccountInfo(headIcon, loginName, pwd);
        LoginAccountInfo removeAccountInfo = null;
        // Only the first entry with the same name is taken out, so logging in again moves an
        // account to the top instead of duplicating it.
        for (LoginAccountInfo account : accountList) {
            if (Utils.isStringEquals(account.account, loginName)) {
                removeAccountInfo = account;
                break;
            }
        }
        if (removeAccountInfo != null) {
            accountList.remove(removeAccountInfo);
        }
        // The trim happens before the insert. With 4 entries the last is dropped and the new one
        // added, giving 4; with 3 nothing is dropped, which also gives 4.
        if (accountList.size() > 3) {
            accountList.remove(accountList.size() - 1);
        }
        accountList.add(0, accountInfo);
        persistAccounts();
    }

    /**
     * Saves the current list, including any head icon change made only in memory, and clears the
     * singleton. The logout paths in LoginStateManager call this.
     */
    public static void release() {
        if (instance != null) {
            instance.persistAccounts();
            instance = null;
        }
    }

    private void persistAccounts() {
        SharedPreferencesManager.putString("shared_preferences_set", StudentConfig.ACCOUNT_LIST_KEY,
                GsonUtils.getGson().toJson(accountList));
    }

    /**
     * Get all accounts in this device.
     */
    public List<LoginAccountInfo> getAccountList() {
        // Returns the internal list itself, so a caller's changes alter this manager's state and
        // are saved at the next persist.
        return accountList;
    }

    public void removeAccount(String accountName) {
        LoginAccountInfo removeItem = null;
        // The loop keeps the last match, and only that one entry is removed. The list is saved
        // even when nothing matched.
        for (LoginAccountInfo itemAccount : accountList) {
            if (Utils.isStringEquals(accountName, itemAccount.account)) {
                removeItem = itemAccount;
            }
        }
        if (removeItem != null) {
            accountList.remove(removeItem);
        }
        persistAccounts();
    }

    public String getHeadIcon(String accountName) {
        for (LoginAccountInfo itemAccount : accountList) {
            if (Utils.isStringEquals(itemAccount.account, accountName)) {
                return itemAccount.headIcon;
            }
        }
        // Returns an empty string, not null, when the name is unknown.
        return "";
    }

    /**
     * Changes only the newest entry in memory. The change reaches preferences at the next persist,
     * such as an upsert, a removal or release.
     */
    public void updateHeadIcon(String url) {
        if (accountList.size() > 0) {
            LoginAccountInfo targetAccount = accountList.get(0);
            if (targetAccount != null) {
                targetAccount.headIcon = url;
            }
        }
    }

    /**
     * Gson maps these fields to the JSON keys head_icon, account and password in the stored list.
     */
    public static class LoginAccountInfo {
        @SerializedName("head_icon")
        public String headIcon;

        @SerializedName("account")
        public String account;

        @SerializedName("password")
        public String password;

        public LoginAccountInfo(String headIcon, String account, String password) {
            this.headIcon = headIcon;
            this.account = account;
            this.password = password;
        }
    }

}
