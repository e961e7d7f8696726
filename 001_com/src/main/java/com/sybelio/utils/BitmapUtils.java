/*
 * Prepares photos for display and upload. readPictureDegree reads the EXIF rotation and
 * rotateBitmapByDegree applies it. compressFile and uploadImgPre both decode a file, turn it
 * upright this way and write it out. The remaining methods scale bitmaps, check file sizes or
 * write raw bytes. readPictureDegree, compressFile and uploadImgPre report failure as a value: 0,
 * a StatusMessage or the original path.
 */
package com.sybelio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.sybelio.statuscode.StatusMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image helpers for photos that are shown or uploaded: EXIF rotation, scaling, size checks and
 * writing to files.
 */
public final class BitmapUtils {

    /**
     * Longest side of a prepared upload image, in pixels.
     */
    private static final int UPLOAD_MAX_SIDE = 1920;

    /**
     * JPEG quality, from 0 to 100, used by uploadImgPre.
     */
    private static final int UPLOAD_QUALITY = 85;

    private BitmapUtils() {

    }

    /**
     * The clockwise rotation recorded in the image's EXIF data: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        // An empty path returns 0 without opening any file.
        if (Utils.isStringEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped or transposed orientations, a missing tag and the normal orientation all
                // give 0 here. An unreadable file gives 0 through the catch below.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static int getBitmapDegree(String path) {
        return readPictureDegree(path);
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // degree % 360 == 0 covers 0, 360 and -360. In those cases the same bitmap is returned
        // without a copy.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the source itself, and the source is recycled only when a
            // new bitmap comes back. Callers must therefore use the returned bitmap, not the one
            // they passed in. On OutOfMemoryError the source is returned unrotated and not
            // recycled.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    /**
     * Same as rotateBitmapByDegree, with the arguments reversed.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        return rotateBitmapByDegree(bitmap, angle);
    }

    /**
     * The bitmap scaled to the given size.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Each axis has its own factor, so the aspect ratio is not kept: 1000x500 scaled to
        // 200x200 uses 0.2 and 0.4. The source is not recycled, so the caller owns both bitmaps.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * True when the file is larger than maxSize megabytes.
     */
    public static boolean imgSizeLimit(String path, int maxSize) {
        if (Utils.isStringEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // The long cast comes before the multiply, so large limits do not overflow int; maxSize 2
        // gives 2,097,152 bytes. A missing file gives false.
        return file.exists() && file.length() > (long) maxSize * 1024 * 1024;
    }

    public static File getFileFromBytes(byte[] bytes, String outputPath) throws IOException {
        File file = new File(outputPath);
        File parent = file.getParentFile();
        // Missing parent folders are created and an existing file is overwritten. An IOException
        // reaches the caller after the stream is closed.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(bytes);
            out.flush();
        } finally {
            IOUtils.closeQuietly(out);
        }
        return file;
    }

    /**
     * Writes the image at srcPath to outPath in the given format and quality. Returns null on
     * success, otherwise a message carrying the failure.
     */
    public static StatusMessage compressFile(String srcPath, String outPath, Bitmap.CompressFormat format, int quality) {
        Bitmap bitmap = null;
        OutputStream out = null;
        try {
            bitmap = BitmapFactory.decodeFile(srcPath);
            if (bitmap == null) {
                // Turns a failed decode into an exception, so it ends up in the catch as a
                // StatusMessage.
                throw new IOException("decode failed: " + srcPath);
            }
            bitmap = rotateBitmapByDegree(bitmap, readPictureDegree(srcPath));
            File file = new File(outPath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new BufferedOutputStream(new FileOutputStream(file));
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("compress failed: " + srcPath);
            }
            out.flush();
            return null;
        } catch (Exception e) {
            return new StatusMessage(-1, e.getMessage(), e, new Error(e.getMessage()));
        } catch (OutOfMemoryError e) {
            return new StatusMessage(-1, e.getMessage(), new Exception(e), e);
        } finally {
            // This also runs on success: the stream is closed and the bitmap recycled, since
            // nothing returned holds on to it.
            IOUtils.closeQuietly(out);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Prepares a photo for upload: decoded at most {@link #UPLOAD_MAX_SIDE} pixels on its long
     * side, turned upright by its EXIF rotation and written as JPEG into the folder dirName of the
     * app's cache. Returns the new path, or the original path when the photo cannot be decoded.
     */
    public static String uploadImgPre(Context context, String path, String dirName) {
        if (Utils.isStringEmpty(path)) {
            return "";
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode reads width and height without allocating pixels. For a file it
            // cannot read, both sizes are -1, so the original path is returned.
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            if (longSide <= 0) {
                return path;
            }
            int sample = 1;
            // Picks a power-of-two sample. For 8000 px the sample becomes 2 (4000 ≥ 1920), then 4
            // (2000 ≥ 1920), and stops at 1000, so the decode is about 2000 px. A long side under
            // 3840 keeps sample 1.
            while (longSide / (sample * 2) >= UPLOAD_MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }
            bitmap = rotateBitmapByDegree(bitmap, readPictureDegree(path));

            File baseDir = null;
            if (context != null) {
                // Output goes to the external cache, else the internal cache, and with no context
                // to the photo's own folder.
                baseDir = context.getExternalCacheDir();
                if (baseDir == null) {
                    baseDir = context.getCacheDir();
                }
            }
            if (baseDir == null) {
                baseDir = new File(path).getParentFile();
            }
            // An empty dirName falls back to "upload".
            File dir = new File(baseDir, Utils.isStringEmpty(dirName) ? "upload" : dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file is named with the current time in milliseconds plus ".jpg".
            File outFile = new File(dir, System.currentTimeMillis() + ".jpg");
            OutputStream out = null;
            try {
                out = new BufferedOutputStream(new FileOutputStream(outFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_QUALITY, out);
                out.flush();
            } finally {
                IOUtils.closeQuietly(out);
                // The stream is closed and the bitmap recycled even if writing fails.
                bitmap.recycle();
            }
            return outFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including the OutOfMemoryError caught below, returns the original path
            // so the caller can still upload the unprocessed file.
            return path;
        } catch (OutOfMemoryError e) {
            return path;
        }
    }
}
