/*
 * Formats the memory size of a bitmap, or the size of a file, as short text in bytes or whole
 * kilobytes. A null bitmap or empty path gives an empty string, and any error raised while
 * measuring is swallowed.
 */
package com.galvevio.student.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;

public class CommonUtil {

    public static String getBitmapSize(Bitmap bitmap) {
        String size = "";
        if (bitmap != null) {
            try {
                int bs;
                // Picks the byte count the running API level supports: allocation size from
                // KitKat, byte count from Honeycomb MR1, otherwise row bytes times height.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    bs = bitmap.getAllocationByteCount();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    bs = bitmap.getByteCount();
                } else {
                    bs = bitmap.getRowBytes() * bitmap.getHeight();
                }
                // Below 1024 the value is shown in bytes; above that, integer division truncates,
                // so 2047 gives "1KB".
                size = bs < 1024 ? bs + "B" : bs / 1024 + "KB";
            } catch (Throwable tx) {
            }
        }
        return size;
    }

    public static String getFileSize(String filePath) {
        String size = "";
        if (!TextUtils.isEmpty(filePath)) {
            int fs = 0;
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    FileInputStream stream = new FileInputStream(file);
                    try {
                        // The stream's available() count is used as the file length; a missing
                        // file or a thrown error leaves fs at 0, so the result is "0B".
                        fs = stream.available();
                    } finally {
                        stream.close();
                    }
                }
            } catch (Throwable t) {
            }
            size = fs < 1024 ? fs + "B" : fs / 1024 + "KB";
        }
        return size;
    }
}
