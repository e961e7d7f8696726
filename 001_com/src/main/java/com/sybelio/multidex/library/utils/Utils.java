/*
 * String checks, plus process and private-directory helpers, used by the multidex loader.
 */
package com.sybelio.multidex.library.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.io.File;

public class Utils {
    public static boolean isEmpty(String s) {
        // Whitespace-only strings such as "  " count as empty, as do null and "".
        return s == null || s.length() == 0 || s.trim().length() == 0;
    }

    public static boolean isEqual(String sa, String sb) {
        // True when both are null, false when only one is null, otherwise String.equals.
        return sa != null || sb != null ? (sa != null && sb == null ? sa.equals(sb) : (sb != null && sa == null ? sb.equals(sa) : sa.equals(sb))) : true;
    }

    public static String getCurrentProcessName(Context context) {
        int pid = Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Matches on this process's pid; returns null when no running entry has it.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    public static void createDir(Context context, String dir) {
        File file = context.getDir(dir, Context.MODE_PRIVATE);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public static boolean dirExists(Context context, String dir) {
        File file = context.getDir(dir, Context.MODE_PRIVATE);
        return file.exists();
    }

    public static void deleteDir(Context context, String dir) {
        File file = context.getDir(dir, Context.MODE_PRIVATE);
        if (file.exists()) {
            // File.delete removes a directory only when it is empty, so a non-empty one remains.
            file.delete();
        }
    }
}
