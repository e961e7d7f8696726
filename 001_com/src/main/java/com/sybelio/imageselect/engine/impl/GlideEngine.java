/*
 * Loads picker thumbnails with Glide as a square bitmap of resize by resize pixels,
 * center-cropped, showing the placeholder until the load finishes.
 */
package com.sybelio.imageselect.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sybelio.imageselect.engine.ImageEngine;

/**
 * 用 Glide 加载选图页缩略图
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap decodes a still image, so an animated GIF shows a single frame in the grid.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }
}
