package com.sybelio.library.yqpensdk.cache;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File helpers of the pen caches (points, logs, uploads).
 */
public class YQPenFileUtils {

    /**
     * Creates the folder and its missing parents.
     */
    public static void createFile(File folder) {
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Renames the file within its folder and returns the file under its new name (the old one
     * when renaming failed).
     */
    public static File reNameFile(File file, String newName) {
        if (file == null || newName == null) {
            return file;
        }
        File target = new File(file.getParentFile(), newName);
        if (target.getAbsolutePath().equals(file.getAbsolutePath())) {
            return file;
        }
        if (file.renameTo(target)) {
            return target;
        }
        return file;
    }

    /**
     * A byte count for people: "512B", "1.50KB", "2.00MB", "1.00GB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        }
        return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
    }
}
