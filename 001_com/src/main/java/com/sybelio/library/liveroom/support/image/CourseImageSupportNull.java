/*
 * Do-nothing adapter that CourseImageLoader installs as its starting backend. Calls made before
 * any registration, or after every registration failed, are silently ignored. register checks for
 * an instance of this class to decide whether a real backend is still missing.
 */
package com.sybelio.library.liveroom.support.image;

import android.content.Context;
import android.widget.ImageView;

public class CourseImageSupportNull implements CourseImageAdapter {
    @Override
    public void load() {

    }

    @Override
    public void loadURL(ImageView imageViewinet, String url, int defaultPlace, int errorRes) {

    }

    @Override
    public void loadURL(ImageView imageview, String url, int placeResId, int errorResId, Callback callback) {

    }

    @Override
    public void loadRoundURL(ImageView imageViewet, String url, int defaultPlace, int errorRes) {

    }

    @Override
    public void loadURL(ImageView imageViewinet, String url, int defaultRes, boolean isCircle) {

    }

    @Override
    public void onDestroy(Context context) {

    }
}
