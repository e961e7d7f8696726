package com.sybelio.library.framgent.constant;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * H5 文件选择(input accept)的类型到 MIME 的对照。扩展名带点和不带点都可查，通配类型映射到自身。
 */
public class FileConstant {

    private static final String[][] MIME_TABLE = {
            {"pdf", "application/pdf"},
            {"doc", "application/msword"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"txt", "text/plain"},
            {"zip", "application/zip"},
            {"rar", "application/x-rar-compressed"},
            {"jpg", "image/jpeg"},
            {"jpeg", "image/jpeg"},
            {"png", "image/png"},
            {"gif", "image/gif"},
            {"bmp", "image/bmp"},
            {"webp", "image/webp"},
            {"mp3", "audio/mpeg"},
            {"wav", "audio/x-wav"},
            {"aac", "audio/aac"},
            {"m4a", "audio/mp4"},
            {"mp4", "video/mp4"},
            {"3gp", "video/3gpp"},
            {"mov", "video/quicktime"},
            {"avi", "video/x-msvideo"},
    };

    private static final Map<String, String> MIME_MAP;

    static {
        Map<String, String> map = new HashMap<>();
        for (String[] item : MIME_TABLE) {
            map.put(item[0], item[1]);
            map.put("." + item[0], item[1]);
        }
        map.put("image/*", "image/*");
        map.put("video/*", "video/*");
        map.put("audio/*", "audio/*");
        map.put("*/*", "*/*");
        MIME_MAP = Collections.unmodifiableMap(map);
    }

    public static Map<String, String> getMimeTable() {
        return MIME_MAP;
    }
}
