package com.sybelio.library_common_middle.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.sybelio.library.imageloader.ImageLoader;

import java.io.File;

/**
 * 功能：文件格式工具类
 */

public class FileFormatUtils {
    /**
     * 根据文件对象获取文件图标
     *
     * @param file
     * @return
     */
    public static int getFileIcon(File file) {
        return getFileIcon(file.getPath());
    }

    /**
     * 根据文件路径获取文件图标
     * @param filePath
     * @return
     */
    public static int getFileIcon(String filePath) {

        File file = new File(filePath);
        // 获取文件图标
        if (file.isDirectory()) {
            return FileFormatEnum.FOLDER.ICON;
        }

        String format = getFormatName(filePath).toLowerCase();
        // An empty extension maps to the `UNKNOWN` icon; any other extension is looked up in
        // `FileFormatEnum`.
        return TextUtils.isEmpty(format) ? FileFormatEnum.UNKNOWN.ICON : FileFormatEnum.getFormat(format).ICON;
    }


    /**
     * 根据文件路径获取文件类型
     *
     * @param filePath
     * @return
     */
    public static String getFileType(String filePath) {

        String format = getFormatName(filePath).toLowerCase();
        // Here an empty extension maps to the `FOLDER` type, unlike `getFileIcon`, which gives
        // `UNKNOWN`.
        return TextUtils.isEmpty(format) ? FileFormatEnum.FOLDER.TYPE : FileFormatEnum.getFormat(format).TYPE;

    }

    /**
     * 根据file对象获取文件格式,文件名称后缀
     *
     * @param file
     * @return 如果没找到返回“”
     */
    public static String getFormatName(File file) {
        return getFormatName(file.getName());
    }

    /**
     * 根据filePath对象获取文件格式,文件名称后缀
     *
     * @param filePath
     * @return 如果没找到返回“”
     */
    public static String getFormatName(String filePath) {
        String name = "";
        // The trimmed text is split on literal dots. An extension is returned when there are
        // more than two parts, or two parts with a non-empty first part, e.g. "a.pdf" gives "pdf".
        // Otherwise the result is "".
        String[] params = filePath.trim().split("\\.");
        // 首先排除小于名 .xx 这种
        if (params.length > 2 || (params.length == 2 && !params[0].isEmpty())) {
            name = params[params.length - 1];
        }
        return name;
    }

    /**
     * 初始化图标，图片显示缩略图
     *
     * @param img
     * @param path
     */
    public static void initIcon(ImageView img, String path) {

        String fileType = FileFormatUtils.getFileType(path);
        // Images show the placeholder icon first; the thumbnail loaded from `path` then replaces
        // it.
        if (fileType.equalsIgnoreCase(FileFormatEnum.IMG.TYPE)) {
            img.setImageResource(FileFormatEnum.IMG.ICON);
            ImageLoader.with(img.getContext()).file(path).into(img);
        } else {
            img.setImageResource(FileFormatUtils.getFileIcon(path));
        }
    }

}
