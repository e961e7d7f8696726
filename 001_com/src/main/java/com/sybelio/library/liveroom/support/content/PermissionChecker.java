/*
 * Checks a permission for the current process, filling in its own pid, uid and package name.
 */
package com.sybelio.library.liveroom.support.content;

import android.content.Context;

public class PermissionChecker {
    public static int checkSelfPermission(Context context, String permission) {
        // Returns the AndroidX checker's granted or denied code unchanged.
        return androidx.core.content.PermissionChecker.checkPermission(context, permission, android.os.Process.myPid(), android.os.Process.myUid(),
                context.getPackageName());
    }
}
