// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper; not served by any registry
// here): only the members this app calls.
// Loads the image from a Uri off the main thread, shows it, rotates it, and crops it to the crop
// rectangle (the whole image until a crop window is set; there is no drag handle UI), saving JPEG to
// the given Uri. Results come back on the main thread through the listeners.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends FrameLayout {
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap mOriginalBitmap;
        private final Uri mOriginalUri;
        private final Bitmap mBitmap;
        private final Uri mUri;
        private final Exception mError;
        private final Rect mCropRect;
        private final int mRotation;

        CropResult(Bitmap originalBitmap, Uri originalUri, Bitmap bitmap, Uri uri, Exception error, Rect cropRect, int rotation) {
            mOriginalBitmap = originalBitmap;
            mOriginalUri = originalUri;
            mBitmap = bitmap;
            mUri = uri;
            mError = error;
            mCropRect = cropRect;
            mRotation = rotation;
        }

        public Bitmap getOriginalBitmap() {
            return mOriginalBitmap;
        }

        public Uri getOriginalUri() {
            return mOriginalUri;
        }

        public boolean isSuccessful() {
            return mError == null;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }

        public Rect getCropRect() {
            return mCropRect;
        }

        public int getRotation() {
            return mRotation;
        }
    }

    private final ImageView mImageView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Bitmap mBitmap;
    private Uri mLoadedImageUri;
    private int mDegreesRotated;
    private Rect mCropRect;
    private OnSetImageUriCompleteListener mOnSetImageUriCompleteListener;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        mOnSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    public Uri getImageUri() {
        return mLoadedImageUri;
    }

    public int getRotatedDegrees() {
        return mDegreesRotated;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mLoadedImageUri = null;
        setBitmap(bitmap);
    }

    private void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mDegreesRotated = 0;
        mCropRect = null;
        mImageView.setImageBitmap(bitmap);
    }

    public void setImageUriAsync(final Uri uri) {
        if (uri == null) {
            return;
        }
        final Context context = getContext().getApplicationContext() != null ? getContext().getApplicationContext() : getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                // The image is decoded at full size, with no downsampling and no EXIF orientation
                // applied, unlike the library, which scales large images down and rotates them by
                // their EXIF tag.
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        error = new IllegalStateException("Failed to decode image: " + uri);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap loaded = bitmap;
                final Exception failure = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            mLoadedImageUri = uri;
                            setBitmap(loaded);
                        }
                        if (mOnSetImageUriCompleteListener != null) {
                            mOnSetImageUriCompleteListener.onSetImageUriComplete(CropImageView.this, uri, failure);
                        }
                    }
                });
            }
        }, "CropImageView-load").start();
    }

    public void rotateImage(int degrees) {
        if (mBitmap == null) {
            return;
        }
        // The bitmap itself is replaced by a rotated copy and the crop rect is cleared, so any
        // later crop rect is in the rotated image's pixels; the library keeps the source bitmap,
        // turns only the display and keeps the crop window.
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        int degreesRotated = ((mDegreesRotated + degrees) % 360 + 360) % 360;
        mBitmap = rotated;
        mCropRect = null;
        mDegreesRotated = degreesRotated;
        mImageView.setImageBitmap(rotated);
    }

    /** The crop rectangle in image pixels; the whole image when none was set. */
    public Rect getCropRect() {
        if (mBitmap == null) {
            return null;
        }
        return mCropRect != null ? new Rect(mCropRect) : new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
    }

    public void setCropRect(Rect rect) {
        mCropRect = rect == null ? null : new Rect(rect);
    }

    public void resetCropRect() {
        mCropRect = null;
    }

    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        Rect r = getCropRect();
        r.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        return Bitmap.createBitmap(mBitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
    }

    public void saveCroppedImageAsync(Uri saveUri) {
        saveCroppedImageAsync(saveUri, Bitmap.CompressFormat.JPEG, 90);
    }

    public void saveCroppedImageAsync(final Uri saveUri, final Bitmap.CompressFormat format, final int quality) {
        if (mOnCropImageCompleteListener == null) {
            throw new IllegalArgumentException("mOnCropImageCompleteListener is not set");
        }
        final Bitmap source = mBitmap;
        final Uri originalUri = mLoadedImageUri;
        final Rect cropRect = getCropRect();
        final int rotation = mDegreesRotated;
        final Context context = getContext().getApplicationContext() != null ? getContext().getApplicationContext() : getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                Exception error = null;
                try {
                    if (source == null) {
                        throw new IllegalStateException("No image to crop");
                    }
                    Rect r = new Rect(cropRect);
                    r.intersect(0, 0, source.getWidth(), source.getHeight());
                    cropped = Bitmap.createBitmap(source, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
                    if (saveUri != null) {
                        try (OutputStream out = context.getContentResolver().openOutputStream(saveUri)) {
                            if (out == null) {
                                throw new IllegalStateException("Cannot write to " + saveUri);
                            }
                            cropped.compress(format, quality, out);
                        }
                    }
                } catch (Exception e) {
                    error = e;
                }
                final CropResult result = new CropResult(source, originalUri,
                        saveUri == null ? cropped : null, error == null ? saveUri : null, error, cropRect, rotation);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCropImageCompleteListener != null) {
                            mOnCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        }, "CropImageView-save").start();
    }

    public void clearImage() {
        mBitmap = null;
        mLoadedImageUri = null;
        mDegreesRotated = 0;
        mCropRect = null;
        mImageView.setImageBitmap(null);
    }
}
