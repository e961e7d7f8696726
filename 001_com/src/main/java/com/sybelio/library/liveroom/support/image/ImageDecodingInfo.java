/*
 * Carries the inputs for one resource decode by ImageLoadUtils: the target size, both scale types,
 * the resource id and a BitmapFactory.Options preset here. The image's real size starts as null
 * and is filled in by setImageSize after the bounds-only decode. The same options object later
 * receives inSampleSize.
 */
package com.sybelio.library.liveroom.support.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageDecodingInfo {
    /**
     * Not final: stays null until ImageLoadUtils has read the image bounds.
     */
    private  ImageSize imageSize;
    private final ImageSize targetSize;
    private final ViewScaleType viewScaleType;
    private final ImageScaleType imageScaleType;
    private final BitmapFactory.Options decodingOptions;
    private final int resourceId;

    public ImageDecodingInfo( ImageSize targetSize, ImageScaleType imageScaleType, ViewScaleType viewScaleType,int res) {

        this.targetSize = targetSize;
        this.imageScaleType = imageScaleType;
        this.viewScaleType = viewScaleType;
        this.decodingOptions = new BitmapFactory.Options();
        this.resourceId =res;
        copyOptions(decodingOptions);
    }

    private void copyOptions(BitmapFactory.Options targetOptions) {

        // The preset options match CourseImageLoader.getBitmapDrawable, including 2 bytes per
        // pixel.
        targetOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
        targetOptions.inPurgeable = true;
        targetOptions.inInputShareable = true;

    }

    public BitmapFactory.Options getDecodingOptions() {
        return decodingOptions;
    }

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public ImageSize getImageSize() {
        return imageSize;
    }

    public int getResourceId() {
        return resourceId;
    }

    public ImageSize getTargetSize() {
        return targetSize;
    }

    public ViewScaleType getViewScaleType() {
        return viewScaleType;
    }

    public void setImageSize(ImageSize imageSize) {
        this.imageSize = imageSize;
    }
}
