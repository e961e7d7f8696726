/*
 * Reads and writes whole text files in the app's private file storage, extending MiddleFileUtils,
 * and reports any failure only by printing its stack trace.
 */
package com.sybelio.lattice.utils;

import android.content.Context;

import com.sybelio.library_common_middle.utils.MiddleFileUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件操作工具类
 */
public class FileUtils extends MiddleFileUtils {

    /**
     * Sizes the buffer from available() and fills it with one read, then decodes UTF-8; on any
     * exception, such as a missing file, the initial empty data is returned, so callers cannot
     * tell failure from an empty file.
     */
    public static String readFileData(Context context, String filename) {
        String data = "";
        try {
            FileInputStream in = context.openFileInput(filename);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            data = new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 存数据
     */
    public static void writeFileData(Context context, String filename, String content) {
        // MODE_PRIVATE replaces any existing file of that name; getBytes uses the platform default
        // charset, and a null content throws inside the try and is only printed.
        try {
            FileOutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
            out.write(content.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
