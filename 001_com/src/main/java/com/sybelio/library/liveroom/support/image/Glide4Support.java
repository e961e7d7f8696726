/*
 * Glide 4 backend for CourseImageAdapter. Each load first checks the view's context with
 * CourseImageLoader.isContextInviladate. It then builds RequestOptions that skip the memory cache
 * and turn off disk caching, so no result is reused from either cache, and it scales with
 * fitCenter. Resource ids go through CourseImageLoader.getDrawableCompat before reaching Glide,
 * and the callback overload forwards Glide's listener events to Callback.
 */
package com.sybelio.library.liveroom.support.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sybelio.library.liveroom.support.image.transform.Glide4CircleTransform;

public class Glide4Support implements CourseImageAdapter {
    @Override
    public void load() {

    }

    @Override
    public void loadURL(ImageView imageViewinet, String url, int defaultRes, boolean isCircle) {
        // Returns without loading when the view's context is not a live Activity.
        if (CourseImageLoader.isContextInviladate(imageViewinet.getContext())) {
            return;
        }
        RequestOptions options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter();
        // Ids of zero or less skip the drawable lookup, so 0 can be passed for no placeholder.
        if (defaultRes > 0) {
            Drawable drawable = CourseImageLoader.getDrawableCompat(imageViewinet.getContext(), defaultRes);
            if (drawable != null) {
                // The same drawable is passed as both placeholder and fallback; Glide shows the
                // fallback when the url is null.
                options.placeholder(drawable);
                options.fallback(drawable);
            }
        }
        if (isCircle) {
            // Glide4CircleTransform is added after fitCenter in the same options.
            options.transform(new Glide4CircleTransform());

        }

        // Glide.with(context) ties the request to the Activity lifecycle that the check above
        // confirmed.
        Glide.with(imageViewinet.getContext()).load(url).apply(options).into(imageViewinet);
    }

    @Override
    public void onDestroy(Context context) {
        // Glide.with throws for an Activity that is already destroyed; that case and any other
        // failure are swallowed.
        try {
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
        RequestOptions options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        if (defaultPlace > 0) {
            Drawable drawable = CourseImageLoader.getDrawableCompat(imageViewinet.getContext(), defaultPlace);
            if (drawable != null) {
                options.placeholder(drawable);
            }
        }
        // errorRes is passed to fallback, which Glide uses when the url is null.
        if (errorRes > 0) {
            Drawable drawable = CourseImageLoader.getDrawableCompat(imageViewinet.getContext(), errorRes);
            if (drawable != null) {
                options.fallback(drawable);
            }
        }


        options.fitCenter();
        Glide.with(imageViewinet.getContext()).load(url).apply(options).into(imageViewinet);
    }

    @Override
    public void loadURL(ImageView imageViewinet, String url, int defaultPlace, int errorRes, Callback callback) {
        if (CourseImageLoader.isContextInviladate(imageViewinet.getContext())) {
            return;
        }
        // No placeholder or error drawable is passed in this overload; the caller learns the
        // outcome through callback.
        RequestOptions options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE);

        options.fitCenter();

        Glide.with(imageViewinet.getContext())
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>()
        {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onLoadFailed(e);
                }
                // Returning false from both listener methods lets Glide still show the error
                // drawable or the loaded image in the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onResourceReady(resource);
                }
                return false;
            }
        } ).into(imageViewinet);
    }

    @Override
    public void loadRoundURL(ImageView imageViewet, String url, int defaultPlace, int errorRes) {

    }
}
