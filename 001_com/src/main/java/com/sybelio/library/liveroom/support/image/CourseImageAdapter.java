/*
 * Contract that each image backend implements. CourseImageLoader calls load() once when it
 * registers the backend, and a throw from it keeps the backend out. The other methods put a remote
 * image into an ImageView or release a context's requests.
 */
package com.sybelio.library.liveroom.support.image;

import android.content.Context;
import android.widget.ImageView;

public interface CourseImageAdapter {

    void load();

    void loadURL(ImageView imageView, String url, int defaultPlace, int errorRes);

    void loadURL(ImageView imageView, String url, int placeHolderResId, int errorResId, Callback callback);

    void loadRoundURL(ImageView imageView, String url, int defaultPlace, int errorRes);

    void loadURL(ImageView imageView, String url, int defaultRes, boolean isCircle);

    void onDestroy(Context context);
}
