package com.sybelio.utils;

import android.content.Context;

/**
 * Tells how this start relates to the installed version, by the version code stored at the
 * last check: 0 first start after install, 1 same version as before, 2 first start after an
 * update, -1 when it cannot be told.
 */
public final class ApkInstallUtils {

    private static final String SP_NAME = "shared_preferences_set";
    private static final String KEY_LAST_VERSION_CODE = "apk_install_last_version_code";

    private ApkInstallUtils() {

    }

    public static int checkApkInstallState(Context context) {
        if (context == null) {
            return -1;
        }
        int current = Utils.getVersionCode(context);
        int last = SharedPreferencesManager.getInt(SP_NAME, KEY_LAST_VERSION_CODE, -1);
        SharedPreferencesManager.putInt(SP_NAME, KEY_LAST_VERSION_CODE, current);
        if (last == -1) {
            return 0;
        }
        return last == current ? 1 : 2;
    }
}
