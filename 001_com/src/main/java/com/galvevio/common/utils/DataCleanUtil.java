/*
 * Empties the app's own storage: the internal and external cache and files directories, plus the
 * databases and shared_prefs folders under the app's data directory. cleanApplicationData names
 * the roots. deleteChildren and deleteRecursively call each other to walk each tree depth first.
 * The roots themselves are kept and only their contents go. Failed deletes are ignored, so a file
 * that cannot be removed stays without any error.
 */
package com.galvevio.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears what the app has stored on the device.
 */
public class DataCleanUtil {

    /**
     * Deletes the app's caches, files, databases and shared preferences, internal and external.
     */
    public static void cleanApplicationData(Context context) {
        // The external directories can be null when shared storage is unavailable; deleteChildren
        // returns at once for null.
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
        deleteChildren(context.getFilesDir());
        deleteChildren(context.getExternalFilesDir(null));
        // The parent of the files directory is the app's data directory, which holds the databases
        // and shared_prefs folders.
        File dataDir = context.getFilesDir().getParentFile();
        if (dataDir != null) {
            deleteChildren(new File(dataDir, "databases"));
            deleteChildren(new File(dataDir, "shared_prefs"));
        }
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error, which is treated like an empty directory.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteRecursively(child);
        }
    }

    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            // Children go first because File.delete fails on a directory that still has entries.
            deleteChildren(file);
        }
        file.delete();
    }
}
