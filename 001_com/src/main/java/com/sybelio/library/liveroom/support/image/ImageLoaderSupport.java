/*
 * Backend that sends loads through the ImageLoader library. Its load() touches ImageLoader
 * classes, so if they cannot be loaded, CourseImageLoader.register catches the error and this
 * adapter is not installed. Each load checks the context first and asks for RESOURCE disk caching
 * while skipping the memory cache. Teardown calls Glide directly.
 */
package com.sybelio.library.liveroom.support.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.LoaderOptions;
import com.sybelio.utils.Utils;

public class ImageLoaderSupport implements CourseImageAdapter{
    @Override
    public void load() {
        // Instantiating LoaderOptions and referencing ImageLoader.class forces those classes to
        // load. A missing library then throws inside register rather than on the first image
        // request.
        new LoaderOptions(new LoaderOptions.ConfigBuilder(null)).getGifResId();
        String netAdress = ImageLoader.class + "";
    }

    @Override
    public void loadRoundURL(ImageView imageViewinet, String url, int defaultPlace, int errorRes) {
        if (CourseImageLoader.isContextInviladate(imageViewinet.getContext())) {
            return;
        }
        // Rounded corners use a radius from Utils.dip2px with 10; RESOURCE disk caching keeps the
        // transformed result on disk.
        ImageLoader.with(imageViewinet.getContext()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new RoundedCornersTransform(Utils.dip2px(imageViewinet.getContext(), 10))).isSkipMemoryCache(true).placeHolder(defaultPlace).error(errorRes).url(url).into(imageViewinet);
    }

    @Override
    public void loadURL(ImageView imageViewinet, String url, int defaultRes, boolean isCircle) {
        if (CourseImageLoader.isContextInviladate(imageViewinet.getContext())) {
            return;
        }

        // defaultRes serves as both the placeholder and the error image, and the result is
        // requested as a circle when isCircle is set.
        if (isCircle) {
            ImageLoader.with(imageViewinet.getContext()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).isSkipMemoryCache(true).placeHolder(defaultRes).error(defaultRes).asCircle().url(url).into(imageViewinet);
        } else {
            ImageLoader.with(imageViewinet.getContext()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).isSkipMemoryCache(true).placeHolder(defaultRes).error(defaultRes).url(url).into(imageViewinet);
        }
    }

    @Override
    public void onDestroy(Context context) {
        try {
            // Pauses and then destroys Glide's requests for this context; failures, such as an
            // already destroyed Activity, are swallowed.
            Glide.with(context).pauseRequests();
            Glide.with(context).onDestroy();
        } catch (Exception e) {
        } catch (Error error) {
        }
    }

    @Override
    public void loadURL(ImageView imageViewinet, String url, int defaultPlace, int errorRes) {
        if (CourseImageLoader.isContextInviladate(imageViewinet.getContext())) {
            return;
        }
        // Passes placeholder and error ids straight to ImageLoader, with no lookup through
        // getDrawableCompat.
        ImageLoader.with(imageViewinet.getContext()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).isSkipMemoryCache(true).placeHolder(defaultPlace).error(errorRes).url(url).into(imageViewinet);
    }

    @Override
    public void loadURL(ImageView imageView, String url, int placeResId, int errorResId, Callback callback) {
        if (CourseImageLoader.isContextInviladate(imageView.getContext())) {
            return;
        }
        // Only the download listener reports back; progress events are ignored.
        ImageLoader.with(imageView.getContext()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).isSkipMemoryCache(true).url(url).setDownloadListener(new LoaderOptions.ImageDownloadListener() {
            @Override
            public void downloadProgress(Object o, int progress) {

            }

            @Override
            public void downloadError(Object o, String message) {
                if (callback != null) {
                    // The listener's message is wrapped in an Exception so Callback receives the
                    // same type as in the Glide backend.
                    callback.onLoadFailed(new Exception(message));
                }
            }

            @Override
            public void downloadSuccess(Object o) {
                if (callback != null) {
                    // The success object is cast to String and passed on, so Callback receives a
                    // String here but a Drawable from the Glide paths.
                    callback.onResourceReady((String) o);
                }
            }
        }).into(imageView);
    }
}
