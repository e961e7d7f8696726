/*
 * Loads a remote image with Fresco and shows the decoded bitmap directly in PhotoView, whose zoom
 * handling then works on a plain bitmap. A DraweeHolder driven by attach, detach and touch events
 * runs the display controller. A second fetch of the same request supplies the bitmap when the
 * final image is set. Instead of copying, the view keeps a cloned reference to the shown image, so
 * its bitmap stays valid until a newer image replaces it.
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
import com.galvevio.base.component.PhotoView;

public class ZoomableDraweeView extends PhotoView {
    /**
     * Created in the three-argument constructor, which both shorter constructors reach.
     */
    private DraweeHolder<GenericDraweeHierarchy> draweeHolder;
    /**
     * Extra fetch for the latest uri; closed when replaced, or by its own listener on success or
     * failure.
     */
    private DataSource<CloseableReference<CloseableImage>> pendingDataSource;
    /**
     * Keeps the shown bitmap's image alive; one reference is held at a time.
     */
    private CloseableReference<CloseableImage> shownImageRef;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHolder();
    }

    private void initHolder() {
        if (draweeHolder == null) {
            draweeHolder = DraweeHolder.create(new GenericDraweeHierarchyBuilder(getResources()).build(), getContext());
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
        // The holder gets the first chance at touch events; PhotoView's zoom handling gets the
        // rest.
        return draweeHolder.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setImageUri(String uri) {
        // A null or empty uri returns at once, leaving the current image and any pending fetch as
        // they are.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        // This is a second fetch of the same request, used to take the decoded bitmap. It is
        // closed in onFinalImageSet or onFailure, or when a newer uri replaces it.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        // Closing the previous fetch cancels it if still running and releases any result it holds.
        if (pendingDataSource != null) {
            pendingDataSource.close();
        }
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
                            // PhotoView keeps its current drawable.
                            result = dataSource.getResult();
                            if (result != null) {
                                CloseableImage image = result.get();
                                if (image != null && image instanceof CloseableStaticBitmap) {
                                    CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
                                    Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
                                    if (bitmap != null) {
                                        CloseableReference<CloseableImage> previousRef = shownImageRef;
                                        // The clone adds a reference, so the bitmap stays valid
                                        // after result is closed in the finally block.
                                        shownImageRef = result.clone();
                                        // The pipeline's bitmap is shown without copying, which is
                                        // why shownImageRef must outlive this call.
                                        setImageBitmap(bitmap);
                                        // The old reference is closed only after the new bitmap is
                                        // set, so the old bitmap is not released while it is still
                                        // shown; it is null on the first load.
                                        CloseableReference.closeSafely(previousRef);
                                        // CENTER_INSIDE shrinks large images to fit and leaves
                                        // smaller ones at their own size.
                                        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    }
                                }
                            }
                        } finally {
                            // Runs whether or not a bitmap was found, releasing the fetch and the
                            // temporary reference; the clone in shownImageRef is separate.
                            dataSource.close();
                            CloseableReference.closeSafely(result);
                        }
                    }
                })
                .build();
        draweeHolder.setController(build);
        // The holder's drawable is shown until the bitmap arrives in onFinalImageSet.
        setImageDrawable(draweeHolder.getTopLevelDrawable());
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        super.verifyDrawable(who);
        // Only the holder's top-level drawable is accepted; the superclass call's result is not
        // used.
        return who == draweeHolder.getHierarchy().getTopLevelDrawable();
    }
}
