/*
 * Shows a remote image in a plain ImageView by holding a Fresco DraweeHolder and forwarding
 * attach, detach and touch events to it, so the holder's controller loads the image into its
 * top-level drawable. setImageUriWithLowRes builds one request and hands it to a new controller,
 * then starts a second fetch of the same decoded image; when the final image is set, a copy of
 * that bitmap replaces the holder's drawable. Load times go to the statistics manager only for
 * images not judged cached, and an optional ImageLoadListener receives success, failure and
 * intermediate callbacks.
 */
package com.galvevio.student.main.component.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galvevio.student.service.statistics.SszStatisticsManager;

public class DraweeImageView extends AppCompatImageView {
    /**
     * Created by initHolder in each of the three constructors; every other method assumes it is
     * non-null.
     */
    private DraweeHolder<GenericDraweeHierarchy> draweeHolder;
    /**
     * Optional; each callback checks it for null, so it may be set before or after a load starts.
     */
    private ImageLoadListener imageLoadListener;
    /**
     * The extra decoded-image fetch of the latest request, kept so the next call can close it
     * before starting another.
     */
    private DataSource<CloseableReference<CloseableImage>> bitmapDataSource;

    public DraweeImageView(Context context) {
        super(context);
        initHolder();
    }

    public DraweeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    public DraweeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHolder();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The holder must follow attach and detach so its controller can start and stop loading
        // with the view's window state.
        draweeHolder.onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        draweeHolder.onDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        // Finishing a temporary detach is treated as an attach, and starting one (below) as a
        // detach.
        draweeHolder.onAttach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        draweeHolder.onDetach();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The holder gets the first chance at the event; the view's own handling runs only when
        // the holder declines it.
        return draweeHolder.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Swaps the hierarchy (placeholders, scale types and so on) on the existing holder; a null
     * argument is ignored.
     */
    public void setDraweeHolder(@NonNull GenericDraweeHierarchy hierarchy) {
        if (hierarchy != null) {
            draweeHolder.setHierarchy(hierarchy);
        }
    }

    /**
     * Returns this so the call can be chained with setImageUri.
     */
    public DraweeImageView setImageLoadListener(ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
        return this;
    }

    /**
     * Same as setImageUriWithLowRes with no low-resolution preview.
     */
    public DraweeImageView setImageUri(String uri) {
        setImageUriWithLowRes(uri, null);
        return this;
    }

    public DraweeImageView setImageUriWithLowRes(String url, String lowRes) {
        // Checked before the request starts, so it reflects the disk cache as it was before this
        // load.
        boolean isCached = isImageCached(url, lowRes);
        // A null url becomes an empty Uri instead of failing in Uri.parse; auto-rotate applies the
        // image's orientation metadata.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url))
                .setAutoRotateEnabled(true)
                .build();

        // This is a second, independent fetch of the same request. Its result is read in
        // onFinalImageSet to take the decoded bitmap, and it is closed there, on failure, or when
        // a new uri is set.
        if (bitmapDataSource != null) {
            // Closing the previous fetch cancels it if still running and releases any result it
            // holds.
            bitmapDataSource.close();
        }
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        bitmapDataSource = dataSource;
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        // Passing the current controller lets the builder reuse it instead of building one from
        // scratch.
        pipelineDraweeControllerBuilder.setOldController(draweeHolder.getController())
                .setImageRequest(imageRequest)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    // stays 0 when the image was already cached, so no load time is reported
                    long startTime = 0;

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        super.onSubmit(id, callerContext);
                        if (!isCached) {
                            startTime = System.currentTimeMillis();
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // A non-zero startTime means this load is being timed; elapsed
                        // milliseconds go as a string, e.g. submitted at 1000 and failed at 1350
                        // sends "350".
                        if (startTime != 0) {
                            // The throwable's text is sent when present, otherwise an empty
                            // string.
                            if (throwable != null) {
                                SszStatisticsManager.getsInstance().loadPicInfo(url, 2, 0
                                        , throwable.toString(), String.valueOf(System.currentTimeMillis() - startTime));
                            } else {
                                SszStatisticsManager.getsInstance().loadPicInfo(url, 2, 0
                                        , "", String.valueOf(System.currentTimeMillis() - startTime));
                            }
                        }
                        // After the reset, any later callback on this listener sends no further
                        // timing.
                        startTime = 0;
                        // No bitmap will be taken once the displayed load has failed, so the extra
                        // fetch is released.
                        dataSource.close();
                        if (imageLoadListener != null) {
                            imageLoadListener.onImageLoadFailed(id, throwable);
                        }
                    }

                    @Override
                    public void onFinalImageSet(String id, @javax.annotation.Nullable ImageInfo imageInfo, @javax.annotation.Nullable Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // Same report as in onFailure but with 1 in place of 0 as the third
                        // argument.
                        if (startTime != 0) {
                            SszStatisticsManager.getsInstance().loadPicInfo(url, 2, 1
                                    , "", String.valueOf(System.currentTimeMillis() - startTime));
                        }
                        startTime = 0;
                        if (imageLoadListener != null) {
                            imageLoadListener.onImageLoadSucceed(id, imageInfo, animatable);
                        }
                        // getResult is null if the extra fetch has not delivered yet, and then the
                        // holder's drawable stays in place.
                        CloseableReference<CloseableImage> result = null;
                        try {
                            result = dataSource.getResult();
                            if (result != null) {
                                CloseableImage image = result.get();
                                // Only static bitmaps are copied; animated or other image types
                                // keep the holder's drawable.
                                if (image != null && image instanceof CloseableStaticBitmap) {
                                    CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
                                    Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
                                    if (bitmap != null) {
                                        // The copy belongs to the view, so it stays valid after
                                        // the pipeline's reference is closed below.
                                        Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                                        if (copy != null) {
                                            // This replaces the holder's top-level drawable as the
                                            // view's content with a plain bitmap.
                                            setImageBitmap(copy);
                                            setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        }
                                    }
                                }
                            }
                        } finally {
                            // Runs whether or not a bitmap was found, releasing both the fetch and
                            // the reference getResult handed out; closeSafely accepts null.
                            dataSource.close();
                            CloseableReference.closeSafely(result);
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                        if (imageLoadListener != null) {
                            imageLoadListener.onIntermediateImageSet(id, imageInfo);
                        }
                    }
                });
        // TextUtils.isEmpty covers both null and empty, so neither adds a low-resolution request.
        if (!TextUtils.isEmpty(lowRes)) {
            pipelineDraweeControllerBuilder.setLowResImageRequest(ImageRequest.fromUri(lowRes));
        }
        AbstractDraweeController build = pipelineDraweeControllerBuilder.build();
        draweeHolder.setController(build);
        // The view draws the holder's top-level drawable until onFinalImageSet swaps in the copy.
        setImageDrawable(draweeHolder.getTopLevelDrawable());
        return this;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Only the holder's top-level drawable is accepted; the superclass result is not used.
        super.verifyDrawable(who);
        return who == draweeHolder.getHierarchy().getTopLevelDrawable();
    }

    private void initHolder() {
        // The guard keeps an existing holder from being replaced.
        if (draweeHolder == null) {
            GenericDraweeHierarchyBuilder draweeHierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
            draweeHolder = DraweeHolder.create(draweeHierarchyBuilder.build(), getContext());
        }
    }

    boolean isImageCached(String url, String lowRes) {
        // True means no timing: a null url, any non-null lowRes, or the url found as a key in the
        // main disk cache; e.g. url "a.jpg", lowRes null and no cache entry gives false, so the
        // load is timed.
        return url == null || lowRes != null || Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(url));
    }

    /**
     * Success fires before the bitmap copy is applied, so a listener still sees the holder's
     * drawable at that moment.
     */
    public interface ImageLoadListener {
        void onImageLoadSucceed(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable);

        void onImageLoadFailed(String id, Throwable throwable);

        void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo);
    }
}
