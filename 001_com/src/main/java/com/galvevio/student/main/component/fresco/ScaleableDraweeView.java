/*
 * Loads a remote image through Fresco and passes a private copy of the decoded bitmap to ScaleView
 * through setScaleDrawable. A DraweeHolder, kept in step with attach, detach and touch events,
 * drives the display controller. A second fetch of the same request supplies the bitmap once the
 * controller reports the final image. Only the latest fetch is kept open; a new uri closes the
 * previous one. This class never gives the holder's drawable to the view; it passes only the
 * bitmap copy.
 */
package com.galvevio.student.main.component.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galvevio.base.component.ScaleView;

public class ScaleableDraweeView extends ScaleView {
    /**
     * Built once in the constructor through layoutDrawable and non-null afterwards.
     */
    private DraweeHolder<GenericDraweeHierarchy> draweeHolder;
    /**
     * The extra fetch for the latest uri, held so a newer setImageUri can close it.
     */
    private DataSource<CloseableReference<CloseableImage>> pendingDataSource;

    public ScaleableDraweeView(Context context) {
        super(context);
        layoutDrawable();
    }

    /**
     * The null check keeps a second call from replacing the holder and its controller.
     */
    private void layoutDrawable() {
        if (draweeHolder == null) {
            GenericDraweeHierarchyBuilder draweeHierarchyBuilder =
                    new GenericDraweeHierarchyBuilder(getResources());
            draweeHolder = DraweeHolder.create(draweeHierarchyBuilder.build(), getContext());
        }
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
        // The holder gets the first chance at touch events; ScaleView handles the rest.
        return draweeHolder.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Only the holder's top-level drawable is accepted; the superclass call's result is not
        // used.
        super.verifyDrawable(who);
        return who == draweeHolder.getHierarchy().getTopLevelDrawable();
    }

    public void setImageUri(String uri) {
        // A null or empty uri returns at once, leaving the current image and any pending fetch as
        // they are.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Progressive rendering lets partial scans be delivered; auto-rotate follows the image's
        // orientation metadata.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setProgressiveRenderingEnabled(true)
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        // This is a separate fetch of the same request, used only to take the decoded bitmap. It
        // is closed in onFinalImageSet or onFailure, or when a newer uri is set.
        if (pendingDataSource != null) {
            // Closing the previous fetch cancels it if still running and releases any result it
            // holds.
            pendingDataSource.close();
        }
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        pendingDataSource = dataSource;
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        // Passing the current controller lets the builder reuse it instead of building a new one.
        AbstractDraweeController build = pipelineDraweeControllerBuilder.setOldController(
                draweeHolder.getController())
                .setImageRequest(imageRequest)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // No bitmap will be taken after a failure, so the extra fetch is released.
                        dataSource.close();
                    }
                    @Override
                    public void onFinalImageSet(String id, @javax.annotation.Nullable ImageInfo imageInfo, @javax.annotation.Nullable Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                        CloseableReference<CloseableImage> result = null;
                        try {
                            // getResult is null if the extra fetch has not delivered yet, and then
                            // nothing is passed to ScaleView.
                            result = dataSource.getResult();
                            if (result != null) {
                                CloseableImage image = result.get();
                                // Animated or non-bitmap images are skipped.
                                if (image != null && image instanceof CloseableStaticBitmap) {
                                    CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
                                    Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
                                    if (bitmap != null) {
                                        // The immutable copy belongs to the drawable, so it stays
                                        // valid after the pipeline reference is closed below.
                                        setScaleDrawable(new BitmapDrawable(getContext().getResources(), bitmap.copy(bitmap.getConfig(), false)));
                                    }
                                }
                            }
                        } finally {
                            // Runs whether or not a bitmap was found, so the fetch and the
                            // reference from getResult are always released.
                            dataSource.close();
                            CloseableReference.closeSafely(result);
                        }
                    }
                })
                .build();
        // The holder's controller does the load, and its listener is what triggers the bitmap copy
        // above.
        draweeHolder.setController(build);
    }

}
