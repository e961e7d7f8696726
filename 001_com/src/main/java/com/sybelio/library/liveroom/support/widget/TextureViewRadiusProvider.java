package com.sybelio.library.liveroom.support.widget;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of a video box of the given size, centred in the view, with rounded corners of the
 * given radius. Used with setClipToOutline to clip the video layout to that box (for example to
 * keep a 4:3 video in a wider layout).
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TextureViewRadiusProvider extends ViewOutlineProvider {

    private final float mRadius;
    private final int mWidth;
    private final int mHeight;

    public TextureViewRadiusProvider(float radius, int width, int height) {
        this.mRadius = radius;
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int width = mWidth > 0 ? Math.min(mWidth, view.getWidth()) : view.getWidth();
        int height = mHeight > 0 ? Math.min(mHeight, view.getHeight()) : view.getHeight();
        int left = (view.getWidth() - width) / 2;
        int top = (view.getHeight() - height) / 2;
        outline.setRoundRect(left, top, left + width, top + height, mRadius);
    }
}
