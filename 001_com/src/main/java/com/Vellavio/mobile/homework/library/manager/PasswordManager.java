/*
 * Holds a hex key kept in shared preferences and wraps the AES helper's encode and decode calls
 * with it. The constructor has to run before any encoding or decoding, because it is what hands
 * the key to AES. modifyPasswordKey uses getEncrypt to move a plain stored login password into an
 * encrypted entry.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.content.Context;

import com.sybelio.utils.AES;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class PasswordManager {
    private static final String STUDENT_NAMESPACE = "student";
    private static final String SUFFIX = ".abc";
    private String password;
    private static PasswordManager instance;

    public static PasswordManager getInstance() {
        if (null == instance) {
            return new PasswordManager(ContextProvider.getApplicationContext());
        }

        return instance;
    }

    private PasswordManager(Context context) {
        password = SharedPreferencesManager.getString("shared_preferences_set",
                "shared_preferences_student", "");

        // The first run finds no key, generates one and stores its hex form; later runs read back
        // that same value.
        if (Utils.isStringEmpty(password)) {
            password = AES.parseByte2HexStr(AES.genKey());
            SharedPreferencesManager.putString("shared_preferences_set",
                    "shared_preferences_student", password);
        }

        AES.setPassword(password);
    }

    /**
     * 解密方法
     */
    public String getDecrypt(String s) {
        try {
            if (Utils.isStringEmpty(s)) {
                return "";
            }
            // If decoding throws, s keeps its input, so the caller gets the original string back
            // rather than an empty one.
            s = AES.decode(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 加密方法
     */
    public String getEncrypt(String s) {
        try {
            if (Utils.isStringEmpty(s)) {
                return "";
            }
            s = AES.encode(s);
        } catch (Exception e) {
        }
        return s;
    }

    public static void modifyPasswordKey() {
        if (SharedPreferencesManager.hasKey("shared_preferences_set",
                "shared_preferences_login_pwd")) {
            String password = SharedPreferencesManager.getString("shared_preferences_set",
                    "shared_preferences_login_pwd", "");
            if (!Utils.isStringEmpty(password)) {
                // The encrypted copy is written before the plain entry is removed; an empty stored
                // password leaves both keys untouched.
                SharedPreferencesManager.putString("shared_preferences_set",
                        "shared_preferences_login_pwd_encrypt", PasswordManager.getInstance().getEncrypt(password));
                SharedPreferencesManager.remove("shared_preferences_set",
                        "shared_preferences_login_pwd");
            }
        }
    }
}
