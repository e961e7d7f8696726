/*
 * Image view that reads a circle flag from its XML attributes once and passes it with every URL
 * load to ImageSupport, so the image can be drawn as a circle.
 */
package com.sybelio.library.liveroom.support.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sybelio.library.liveroom.baselibrary.R;
import com.sybelio.library.liveroom.support.image.ImageSupport;

public class LiveImageView extends AppCompatImageView {

    private boolean mIsCircleImage = false;

    public LiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.live_image_view_style);
        // False when the attribute is absent from the layout.
        mIsCircleImage = a.getBoolean(R.styleable.live_image_view_style_base_auto_download_view_is_circle, false);
    }

    public void setUrl(String url) {
        // Same as the two-argument form with a default image id of 0.
        ImageSupport.loadURL(this, url, 0, mIsCircleImage);
    }

    public void setUrl(String url, int defaultImageId) {
        ImageSupport.loadURL(this, url, defaultImageId, mIsCircleImage);
    }
}
