/*
 * Decodes a drawable resource into a BitmapDrawable sized for a target. The first pass reads only
 * the bounds into the ImageDecodingInfo. The stream is then rewound or reopened, an inSampleSize
 * is chosen from the image's scale type and target, and the full decode runs with it. Every sample
 * size is also raised until the result fits the maximum bitmap dimension, which is read once from
 * OpenGL when the class loads.
 */
package com.sybelio.library.liveroom.support.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLES10;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoadUtils {
    /**
     * Square limit shared by computeMinImageSampleSize and considerMaxTextureSize.
     */
    private static ImageSize maxBitmapSize;

    static {
        int[] maxTextureSize = new int[1];
        // Queries the GL limit directly; without a GL context the value may stay 0.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        // The 2048 floor means a zero or small GL result still allows 2048x2048.
        int maxBitmapDimension = Math.max(maxTextureSize[0], 2048);
        maxBitmapSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
    }

    private ImageLoadUtils() {
    }

    /**
     * Returns how much to shrink on each axis. FIT_INSIDE shrinks until both sides fit the target,
     * CROP only until one side does. Any other view scale type keeps 1 before the texture check.
     */
    public static int computeImageSampleSize(ImageSize imageSize, ImageSize targetImageSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
        int width = imageSize.getWidth();
        int height = imageSize.getHeight();
        int targetWidth = targetImageSize.getWidth();
        int targetHeight = targetImageSize.getHeight();

        int scale = 1;
        switch (viewScaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    // Compares half sizes, so 4000x3000 against 1000x1000 checks 2000x1500:
                    // 2000>1000 gives scale 2, then 1000 and 750 fit, ending at 2.
                    final int halfWidth = width / 2;
                    final int halfHeight = height / 2;
                    while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    // Integer division: 4000x3000 into 1000x1000 gives max(4,3)=4.
                    scale = Math.max(width / targetWidth, height / targetHeight);
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    final int halfWidth = width / 2;
                    final int halfHeight = height / 2;
                    // && stops doubling as soon as either side fits, so the image still covers the
                    // target for cropping.
                    while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    // Integer division: 4000x3000 into 1000x1000 gives min(4,3)=3.
                    scale = Math.min(width / targetWidth, height / targetHeight);
                }
                break;
        }

        // A target larger than the image makes the quotients 0; the clamp keeps the size at least
        // 1.
        if (scale < 1) {
            scale = 1;
        }
        scale = considerMaxTextureSize(width, height, scale, powerOf2Scale);

        return scale;
    }

    /**
     * 计算最小输出
     *
     * @param imageSize
     * @return
     */
    public static int computeMinImageSampleSize(ImageSize imageSize) {
        // Returns only the shrink needed to fit the limit, rounded up: 5000x1000 with 2048 gives
        // max(ceil(2.44), ceil(0.49)) = 3.
        int srcWidth = imageSize.getWidth();
        int srcHeight = imageSize.getHeight();
        int targetWidth = maxBitmapSize.getWidth();
        int targetHeight = maxBitmapSize.getHeight();

        final int widthScale = (int) Math.ceil((float) srcWidth / targetWidth);
        final int heightScale = (int) Math.ceil((float) srcHeight / targetHeight);

        return Math.max(widthScale, heightScale);
    }

    private static int considerMaxTextureSize(int srcWidth, int srcHeight, int scale, boolean powerOf2) {
        final int maxWidth = maxBitmapSize.getWidth();
        final int maxHeight = maxBitmapSize.getHeight();
        int scaledWidth = srcWidth;
        int scaledHeight = srcHeight;
        // With a 2048 limit, 8000x100 at scale 1 doubles to 4 (8000/4=2000); the stepwise path
        // reaches 4 too, since 8000/3=2666 is still too big.
        while ((scaledWidth / scale) > maxWidth || (scaledHeight / scale) > maxHeight) {
            if (powerOf2) {
                scale *= 2;
            } else {
                scale++;
            }
        }
        return scale;
    }

    private static void defineImageSizeAndRotation(InputStream imageStream, ImageDecodingInfo decodingInfo) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so no pixel memory is allocated, but the stream is consumed.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imageStream, null, options);
        decodingInfo.setImageSize(new ImageSize(options.outWidth, options.outHeight));
        // A zero or negative target, such as a WRAP_CONTENT layout param, is replaced in place by
        // the image's own size, so the sample size works out to 1.
        if (decodingInfo.getTargetSize().getWidth() <= 0|| decodingInfo.getTargetSize().getHeight() <= 0){
            LiveLog.d("ImageLoadUtils defineImageSizeAndRotation "+options.outWidth+" x "+options.outHeight);
            decodingInfo.getTargetSize().setWidth(options.outWidth);
            decodingInfo.getTargetSize().setHeight(options.outHeight);
        }


    }

    /**
     * Returns null instead of throwing when the stream cannot be opened or decoding yields
     * nothing.
     */
    public static Drawable getBitmapDrawable(Context context,ImageDecodingInfo decodingInfo){

        InputStream imageSream = getStreamFromDrawable(context, decodingInfo.getResourceId());
        if (imageSream == null) {
            return null;
        }
        Bitmap decodedBitmap;
        try {
            defineImageSizeAndRotation(imageSream, decodingInfo);
            // The bounds pass consumed the stream, so the decode needs a rewound or reopened
            // stream; the returned reference must be used.
            imageSream = resetStream(imageSream, context, decodingInfo.getResourceId());
            BitmapFactory.Options decodingOptions = prepareDecodingOptions(decodingInfo.getImageSize(), decodingInfo);
            try {
                decodedBitmap = BitmapFactory.decodeStream(imageSream, null, decodingOptions);
            } catch (OutOfMemoryError e) {
                imageSream = resetStream(imageSream, context, decodingInfo.getResourceId());
                decodingOptions.inSampleSize += 1;
                decodedBitmap = BitmapFactory.decodeStream(imageSream, null, decodingOptions);
            }
        } finally {
            // Closes whichever stream is current, including one reopened by resetStream.
            IOUtils.closeStream(imageSream);
        }

        if (decodedBitmap != null) {
            return new BitmapDrawable(context.getResources(),decodedBitmap);
        }
        return null;
    }

    private static InputStream getStreamFromDrawable(Context context, int resourceId) {
        return context.getResources().openRawResource(resourceId);
    }

    /**
     * NONE decodes at full size, and NONE_SAFE only fits the texture limit. Every other scale type
     * uses the target, with doubling only for IN_SAMPLE_POWER_OF_2.
     */
    private static BitmapFactory.Options prepareDecodingOptions(ImageSize imageSize, ImageDecodingInfo decodingInfo) {
        ImageScaleType scaleType = decodingInfo.getImageScaleType();
        int scale;
        if (scaleType == ImageScaleType.NONE) {
            scale = 1;
        } else if (scaleType == ImageScaleType.NONE_SAFE) {
            scale = ImageLoadUtils.computeMinImageSampleSize(imageSize);
        } else {
            ImageSize targetSize = decodingInfo.getTargetSize();
            boolean powerOf2 = scaleType == ImageScaleType.IN_SAMPLE_POWER_OF_2;
            scale = ImageLoadUtils.computeImageSampleSize(imageSize, targetSize, decodingInfo.getViewScaleType(), powerOf2);
        }
        if (scale > 1) {
            LiveLog.d("ImageLoadUtils original image" + imageSize.toString() + " to " + imageSize.scaleDown(scale).toString() + " (scale = " + scale + ")");
        }

        // The same options object held by decodingInfo, so its preset config is kept and
        // inSampleSize is written into it.
        BitmapFactory.Options decodingOptions = decodingInfo.getDecodingOptions();
        decodingOptions.inSampleSize = scale;
        return decodingOptions;
    }



    /**
     * Rewinds the stream when it supports mark/reset. Otherwise, or if reset throws, it closes the
     * stream and opens the resource again.
     */
    private static InputStream resetStream(InputStream imageStream, Context context, int resolutionId) {
        if (imageStream.markSupported()) {
            try {
                imageStream.reset();
                return imageStream;
            } catch (IOException ignored) {
            }
        }

        IOUtils.closeStream(imageStream);
         imageStream = getStreamFromDrawable(context,resolutionId);
        return imageStream;
    }
}
