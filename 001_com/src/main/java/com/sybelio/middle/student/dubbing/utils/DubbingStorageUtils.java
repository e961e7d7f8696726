/*
 * Decides whether app storage should be cleared. It checks free space on external storage when
 * that is mounted, and on system storage otherwise.
 */
package com.sybelio.middle.student.dubbing.utils;

import android.os.Environment;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

/**
 * Description: 配音存储相关处理工具类
 */

public class DubbingStorageUtils {

    /**
     * 200 MiB, i.e. 209715200 bytes.
     */
    private static final long MIN_AVAILABLE_SIZE_200 =  200 * 1024 * 1024;

    public static boolean IsNeedAppStorgeClear() {
        long availableSize = 0;
        if (externalMemoryAvailable()) {
            availableSize = Utils.getSDCARDAvailableSize();
            YrLogger.e("DubbingStorageUtils", "sd:"+availableSize);

        } else {
            availableSize = Utils.getSystemAvailableSize();
            YrLogger.e("DubbingStorageUtils", "cache:"+availableSize);

        }
        // A free size of exactly 200 MiB or less counts as needing a clear.
        if (availableSize > MIN_AVAILABLE_SIZE_200) {
            return false;
        }
        return true;
    }

    /**
     * 判断外部存储是否可用
     */
    public static boolean externalMemoryAvailable() {
        try {
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            return false;
        }

    }
}
