/*
 * Static entry point for the app's image work. Call load() once before any other method; until
 * then the null adapter ignores every URL call. The URL methods forward to the backend held by
 * CourseImageLoader. getBitmapFromURL goes to Glide directly and never touches a view. The
 * resource setters choose between view-sized bitmap decoding and plain drawable loading.
 */
package com.sybelio.library.liveroom.support.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageSupport {

    /**
     * Order matters: register ignores later calls once one backend succeeds, so Glide4Support is
     * installed only when ImageLoaderSupport fails to load.
     */
    public static void load() {
        CourseImageLoader.register(ImageLoaderSupport.class);
        CourseImageLoader.register(Glide4Support.class);
    }

    public static void loadURL(ImageView imageView,String url,int defaultRes,boolean isCircle)
    {
        CourseImageLoader.getImageSupport().loadURL(imageView, url, defaultRes,isCircle);
    }

    public static void loadRoundUrl(ImageView imageView, String url, int defaultPlace, int errorRes) {
        CourseImageLoader.getImageSupport().loadRoundURL(imageView,url,defaultPlace,errorRes);
    }

    public static void loadURL(ImageView imageViewinet, String url, int defaultPlace, int errorRes) {
        CourseImageLoader.getImageSupport().loadURL(imageViewinet,url,defaultPlace,errorRes);
    }

    public static void loadURL(ImageView imageview, String picture, int placeRes, int errorRes, Callback callback) {
        CourseImageLoader.getImageSupport().loadURL(imageview,picture,placeRes,errorRes,callback);
    }

    /**
     * Not tied to any view or to the active backend; needs a live Activity context, otherwise it
     * logs and returns.
     */
    public static void getBitmapFromURL(Context context, String url, Callback callback) {
        if (CourseImageLoader.isContextInviladate(context)) {
            Log.e("context=null","-");
            return;
        }

        // Neither cache is used, so every call fetches the url again.
        RequestOptions options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter();
        Glide.with(context)
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>()

                {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("svga upload failed~!","-");
                        if (callback != null) {
                            callback.onLoadFailed(e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e("svga upload successed~!","-");
                        if (callback != null) {
                            callback.onResourceReady(resource);
                        }
                        // Returning true reports the resource as handled by the listener, so only
                        // the callback delivers the Drawable.
                        return true;
                    }
                }).submit();
    }

    public static void setImageResource(ImageView imageView,int defaultPlace) {
        // Decodes at the view's size with the view's scale type, falling back to the framework
        // loader.
        Drawable drawable = CourseImageLoader.getDrawableCompat(imageView,defaultPlace);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public static void setBackgroundResource(View view,int defaultPlace) {
        // Loads at full size through ResourcesCompat, without any bitmap downsampling.
        Drawable drawable = CourseImageLoader.getDrawable(view.getContext(),defaultPlace);
        if (drawable != null) {
            view.setBackground(drawable);
        }
    }

    public static void setBackgroundBitmapResource(View view,int defaultPlace){
        // Decodes at the view's size with FIT_INSIDE, unlike setBackgroundResource.
        Drawable drawable = CourseImageLoader.getDrawableCompat(view,defaultPlace);
        if (drawable != null) {
            view.setBackground(drawable);
        }
    }


    public static void onDestroy(Context context) {
        // Delegates to the active backend; with the null adapter nothing happens.
        CourseImageLoader.getImageSupport().onDestroy(context);
    }

}
