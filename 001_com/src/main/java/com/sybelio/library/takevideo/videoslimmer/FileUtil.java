/*
 * Measures and deletes files or directory trees by recursing with File.listFiles.
 * getFileOrFilesSize sums the byte lengths of all files under a path and converts the total by
 * powers of 1024. delete removes children depth-first before the entry itself.
 */
package com.sybelio.library.takevideo.videoslimmer;

import java.io.File;

/**
 * 文件大小与删除
 */
public class FileUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * 文件或目录(含子目录)的大小
     *
     * @param sizeType 1 B、2 KB、3 MB、4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = 0;
        // A null path, or a path that does not exist, measures 0.
        if (filePath != null) {
            size = getSize(new File(filePath));
        }
        // Unknown sizeType values fall to the default and return bytes. Example: 3,145,728 bytes
        // with SIZETYPE_MB gives 3.0.
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024d;
            case SIZETYPE_MB:
                return size / (1024d * 1024d);
            case SIZETYPE_GB:
                return size / (1024d * 1024d * 1024d);
            case SIZETYPE_B:
            default:
                return size;
        }
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error or when the entry is not a directory, so such
        // entries add nothing.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 删除文件或目录
     */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The children's results are ignored; if any child survives, file.delete on
                    // the still non-empty directory returns false.
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
