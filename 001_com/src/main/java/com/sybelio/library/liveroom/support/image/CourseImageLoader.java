/*
 * Holds the single active image backend and offers helpers that turn drawable resource ids into
 * Drawables. The backend starts as a do-nothing adapter, and register swaps it for a real one
 * once, if that one can be built and its load() succeeds. The resource helpers first try a
 * memory-saving bitmap decode, either plain or downsampled to a view's size through
 * ImageLoadUtils. When that decode yields nothing they fall back to the framework drawable loader.
 * The context checks here gate every backend load.
 */
package com.sybelio.library.liveroom.support.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import java.io.InputStream;

public class CourseImageLoader {
    /**
     * Shared by every caller through getImageSupport; register replaces it at most once.
     */
    static CourseImageAdapter imageSupport = new CourseImageSupportNull();

    /**
     * Decodes the raw resource directly as a bitmap and returns null if decoding fails or throws,
     * so callers can fall back to another loader.
     */
    public static Drawable getBitmapDrawable(Context context, int res) {
        Drawable drawable = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // ARGB_4444 stores 2 bytes per pixel instead of 4, so a 1000x1000 image takes about 2
            // MB rather than 4 MB.
            opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
            //获取资源图片
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            InputStream is = context.getResources().openRawResource(res);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
            if (bitmap != null) {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static Drawable getDrawable(Context context, int res) {
        Drawable drawable = null;
        try {
            drawable = ResourcesCompat.getDrawable(context.getResources(), res, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return drawable;
    }

    /**
     * Tries the bitmap decode first and then ResourcesCompat, which also handles resources the
     * bitmap decoder cannot read, such as XML drawables.
     */
    public static Drawable getDrawableCompat(Context context, int res){

        Drawable drawable = getBitmapDrawable(context, res);
        if (drawable == null) {
            drawable = getDrawable(context, res);
        }
        return drawable;
    }


    public static CourseImageAdapter getImageSupport() {
        return imageSupport;
    }


    public static boolean isActivityInviladate(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * Only an Activity can count as valid; a null context or any other kind, such as an
     * application context, returns true, so adapters skip the load.
     */
    public static boolean isContextInviladate(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            return isActivityInviladate((Activity) context);
        }
        return true;
    }

    /**
     * Only the first successful call takes effect; later calls return at once because imageSupport
     * is no longer the null adapter.
     */
    public static void register(Class imageAdapterClass) {
        if (!(imageSupport instanceof CourseImageSupportNull)) {
            return;
        }
        try {
            // Needs an accessible no-arg constructor. A class that is not a CourseImageAdapter
            // throws ClassCastException, which is swallowed below, and the null adapter stays in
            // place.
            CourseImageAdapter convertibleClass = (CourseImageAdapter) imageAdapterClass.newInstance();
            // load() runs before the assignment, so a backend whose load() throws never becomes
            // active.
            convertibleClass.load();
            imageSupport = convertibleClass;

        } catch (Exception e) {

        } catch (Error error) {

        }
    }

    /**
     * Uses the view's measured size when it has one, otherwise its layout params. Negative values
     * such as WRAP_CONTENT (-2) make ImageLoadUtils decode at the image's own size.
     */
    public static Drawable getDrawableCompat(ImageView imageView, int res) {
        ImageSize size = new ImageSize(imageView.getWidth(), imageView.getHeight());
        if(size.getWidth()==0||size.getHeight()==0){
             size = new ImageSize(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
        }
        ImageDecodingInfo decodingInfo = new ImageDecodingInfo(size
                , ImageScaleType.IN_SAMPLE_POWER_OF_2,
                ViewScaleType.fromImageView(imageView), res);
        Drawable drawable = ImageLoadUtils.getBitmapDrawable(imageView.getContext(), decodingInfo);
        if (drawable == null) {
            drawable = CourseImageLoader.getDrawable(imageView.getContext(), res);
        }
        return drawable;
    }

    /**
     * Same as the ImageView variant but always scales with FIT_INSIDE, since a plain View has no
     * scale type.
     */
    public static Drawable getDrawableCompat(View view, int res) {
        ImageSize size = new ImageSize(view.getWidth(), view.getHeight());
        if(size.getWidth() == 0 || size.getHeight() == 0){
            size = new ImageSize(view.getLayoutParams().width, view.getLayoutParams().height);
        }
        ImageDecodingInfo decodingInfo = new ImageDecodingInfo(size
                , ImageScaleType.IN_SAMPLE_POWER_OF_2,
                ViewScaleType.FIT_INSIDE, res);
        Drawable drawable = ImageLoadUtils.getBitmapDrawable(view.getContext(), decodingInfo);
        if (drawable == null) {
            drawable = CourseImageLoader.getDrawable(view.getContext(), res);
        }
        return drawable;
    }

}
