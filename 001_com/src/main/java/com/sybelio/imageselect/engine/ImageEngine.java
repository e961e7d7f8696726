package com.sybelio.imageselect.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 选图页加载缩略图用的图片库
 */
public interface ImageEngine {

    /**
     * 按 resize 的宽高加载缩略图，placeholder 为加载中的占位图(可为 null)
     */
    void loadThumbnail(Context context, int resize, android.graphics.drawable.Drawable placeholder,
                       ImageView imageView, Uri uri);
}
