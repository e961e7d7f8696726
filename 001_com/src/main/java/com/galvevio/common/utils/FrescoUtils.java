/*
 * Fetches images through Fresco's image pipeline, so Fresco must already be initialized.
 * downLoadImage decodes a Uri and hands the result Bitmap, or null on failure, to a listener.
 * getBitmapFromCache only looks in the in-memory bitmap cache and returns its own copy of the
 * pixels, or null on a miss.
 */
package com.galvevio.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoUtils {

    public interface OnDownloadImageStateListener {
        void onResult(Bitmap bitmap);
    }

    public static void downLoadImage(OnDownloadImageStateListener listener, Uri uri, Context context) {
        // Without a listener nothing is fetched.
        if (listener == null) return;
        ImageRequest imageRequest = ImageRequestBuilder
            .newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .build();
        DataSource<CloseableReference<CloseableImage>>
            dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest,context);
        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, not
        // on the main thread. The bitmap is passed on as delivered, with no copy.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                listener.onResult(bitmap);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                listener.onResult(null);
            }
        }, CallerThreadExecutor.getInstance());

                // Apart from the subscription above, a controller for the same request is built on
                // a new holder with a default hierarchy, and onClick is then invoked on it.
                GenericDraweeHierarchy t = new GenericDraweeHierarchyBuilder(context.getResources()).build();
                DraweeHolder<GenericDraweeHierarchy> draweeHolder = DraweeHolder.create(t,context);
                PipelineDraweeControllerBuilder draweeControllerBuilder =
                        Fresco.newDraweeControllerBuilder().setOldController(draweeHolder.getController());
                PipelineDraweeController PipelineDraweeC = (PipelineDraweeController)
                        draweeControllerBuilder
                        .setImageRequest(imageRequest)
                        .build();
        PipelineDraweeC.onClick();

    }

    public static Bitmap getBitmapFromCache(String url) {
        Uri uri = Uri.parse(url);
        // Checks only the memory bitmap cache, with no disk or network fetch, so the result can be
        // read synchronously right after the call.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchImageFromBitmapCache(ImageRequest.fromUri(uri), CallerThreadExecutor.getInstance());
        try {
            CloseableReference<CloseableImage> imageReference = dataSource.getResult();
            if (imageReference == null) {
                return null;
            }
            try {
                Bitmap cached = ((CloseableBitmap) imageReference.get()).getUnderlyingBitmap();
                // Makes an immutable copy that keeps the original config, using ARGB_8888 when the
                // config is null, so the returned bitmap stays usable after the reference below is
                // closed.
                return cached.copy(cached.getConfig() != null ? cached.getConfig() : Bitmap.Config.ARGB_8888, false);
            } finally {
                CloseableReference.closeSafely(imageReference);
            }
        } finally {
            // The data source is closed after the image reference has been released.
            dataSource.close();
        }
    }
}
