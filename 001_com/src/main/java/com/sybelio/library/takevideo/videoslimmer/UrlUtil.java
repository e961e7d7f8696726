/*
 * Helpers that work only on the string, with no file system access. A null path gives an empty
 * string, and only '/' is treated as a separator.
 */
package com.sybelio.library.takevideo.videoslimmer;

/**
 * 从路径/地址取文件名和后缀
 */
public class UrlUtil {

    /**
     * 最后一个 "." 之后的部分；没有 "." 时返回整个字符串
     */
    public static String getSuffix(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * 最后一个 "/" 之后、最后一个 "." 之前的部分
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name such as ".nomedia" whole; "/a/b.mp4" gives "b".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
