/*
 * Lists the image MIME types the picker accepts, each constant carrying its MIME string.
 */
package com.sybelio.imageselect;

import java.util.EnumSet;
import java.util.Set;

/**
 * 可选的媒体类型，choose() 用它过滤相册里的文件
 */
public enum MimeType {

    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    /**
     * 全部图片类型
     */
    public static Set<MimeType> ofImage() {
        // Returns a fresh set each call, so callers can change it without affecting others.
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
