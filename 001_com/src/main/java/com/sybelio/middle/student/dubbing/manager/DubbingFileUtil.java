/*
 * Resolves dubbing folders under the CacheManager cache directory, falling back to the JVM temp
 * directory when that is null. Each folder is created on request before its absolute path is
 * returned.
 */
package com.sybelio.middle.student.dubbing.manager;

import com.sybelio.download.CacheManager;

import java.io.File;

/**
 * 配音用到的本地目录，都在缓存目录下，取用时自动创建
 */
public class DubbingFileUtil {

    private static File getRootDirectory() {
        File root = CacheManager.getInstance().getCacheDirectory();
        if (root == null) {
            root = new File(System.getProperty("java.io.tmpdir"));
        }
        return root;
    }

    /**
     * @param folderName 相对缓存目录的子目录，如 "dubbing/mergeAudio"
     * @return 目录的绝对路径
     */
    public static String getCommonDubFolderPath(String folderName) {
        File folder = new File(getRootDirectory(), folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /**
     * 配音作品自己的子目录: folderName/dubbingId
     */
    public static String getCommonDubFolderPath(String folderName, String dubbingId) {
        // Example: ("dubbing/mergeAudio", "abc") resolves to <root>/dubbing/mergeAudio/abc, and
        // mkdirs creates both levels.
        return getCommonDubFolderPath(folderName + File.separator + dubbingId);
    }
}
