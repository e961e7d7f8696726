/*
 * Loads a remote image with Fresco and gives the holder's top-level drawable to ScrawlView as the
 * picture to draw over, asking the pipeline to resize the decode toward the screen size. The
 * holder is built in the constructor with this view as the drawable's callback, so redraw requests
 * reach invalidateDrawable, which refreshes the display rectangle first. Each intermediate or
 * final image passes its size to updateDrawableSize and then passes the same drawable to
 * setScrawlDrawable again.
 */
package com.galvevio.student.main.component.fresco;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.main.screen.answer.ScrawlView;

public class ScrawlDraweeView extends ScrawlView {
    private DraweeHolder<GenericDraweeHierarchy> draweeHolder;
    private GenericDraweeHierarchy hierarchy;

    /**
     * These run after the ScrawlView constructor, so getContext is ready; the values are fixed for
     * the view's lifetime and feed ResizeOptions.
     */
    private int screenWidth = ScreenUtil.getScreenW(getContext());
    private int screenHeight = ScreenUtil.getScreenH(getContext());


    public ScrawlDraweeView(Context context) {
        super(context);
        loadAddTipIcon();
    }

    /**
     * Builds the holder once and sets this view as the top-level drawable's callback, which routes
     * the drawable's invalidations to invalidateDrawable below.
     */
    private void loadAddTipIcon() {
        if (draweeHolder == null) {
            GenericDraweeHierarchyBuilder draweeHierarchyBuilder =
                    new GenericDraweeHierarchyBuilder(getResources());
            hierarchy = draweeHierarchyBuilder.build();
            draweeHolder = DraweeHolder.create(hierarchy, getContext());
            Drawable topLevelDrawable = draweeHolder.getTopLevelDrawable();
            topLevelDrawable.setCallback(this);
        }
    }

    @Override
    protected Drawable getScrawlDrawable() {
        // ScrawlView reads its content through this, so it always gets the holder's current
        // top-level drawable.
        return draweeHolder.getTopLevelDrawable();
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // The display rectangle is recomputed before the superclass handles the invalidation, so
        // the redraw uses the new bounds.
        updateDisplayRect();
        super.invalidateDrawable(drawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
        draweeHolder.onAttach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        draweeHolder.onDetach();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return draweeHolder.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The holder's drawable is accepted first; anything else falls back to the superclass
        // check.
        if (who == draweeHolder.getHierarchy().getTopLevelDrawable()) {
            return true;
        }
        return super.verifyDrawable(who);
    }

    public void setImageUri(String uri) {
        // A null or empty uri is ignored and the current image stays.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // ResizeOptions lets the pipeline downsample large images toward the screen size, e.g. a
        // 4000x3000 photo on a 1080x1920 screen, before display.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setProgressiveRenderingEnabled(true)
                .setRotationOptions(RotationOptions.autoRotate())
                .setResizeOptions(new ResizeOptions(screenWidth, screenHeight))
                .build();

        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        AbstractDraweeController build = pipelineDraweeControllerBuilder.setOldController(
                draweeHolder.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        // Sizes come from the decoded image, so ScrawlView lays out to the image's
                        // own dimensions before the drawable is passed again.
                        updateDrawableSize(imageInfo.getWidth(), imageInfo.getHeight());
                        setScrawlDrawable(getScrawlDrawable());
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        // Progressive scans update the size too, so the layout follows each
                        // partial image.
                        updateDrawableSize(imageInfo.getWidth(), imageInfo.getHeight());
                        setScrawlDrawable(getScrawlDrawable());
                    }
                })
                .setImageRequest(imageRequest)
                .build();
        // No extra fetch here; the picture is drawn straight from the holder's drawable.
        draweeHolder.setController(build);
    }
}
