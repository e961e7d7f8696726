/*
 * Compresses an image file off the main thread and hands back the path of a new JPEG. compress
 * checks the path and starts a fresh thread running doCompress, and each result doCompress reaches
 * is sent through notifyResult, which posts it to the listener on the main looper. doCompress
 * reads only the bounds first and derives one scale factor from both side limits. It then decodes
 * with the largest power-of-two sample not above that factor, resizes exactly and applies the EXIF
 * rotation before writing into the cache manager's temp directory.
 */
package com.sybelio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.download.CacheManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks a photo so its short side is at most shortSiteMax and its long side at most
 * longSiteMax, turns it upright by its EXIF rotation and writes it as a JPEG of the given quality
 * into the temp directory. The work runs on its own thread; the result is posted to the main
 * thread.
 */
public class CompressImageUtil {

    public interface CompressListener {
        void onCompressSuccess(String filepath);

        void onCompressFailed(String filepath, String message);
    }

    /**
     * Bound to the main looper so listener callbacks run on the main thread even though
     * compression runs on a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A limit of zero or less turns that side's check off, because doCompress only applies a limit
     * when it is above zero.
     */
    private final int shortSiteMax;
    private final int longSiteMax;
    private final int quality;

    public CompressImageUtil(int shortSiteMax, int longSiteMax, int quality) {
        this.shortSiteMax = shortSiteMax;
        this.longSiteMax = longSiteMax;
        this.quality = quality;
    }

    /**
     * Returns at once; a null or missing path is reported as a failure without starting a thread.
     */
    public void compress(final String filepath, final CompressListener listener) {
        if (filepath == null || !new File(filepath).exists()) {
            notifyResult(false, filepath, "要压缩的文件不存在", listener);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                doCompress(filepath, listener);
            }
        }).start();
    }

    private void doCompress(String filepath, CompressListener listener) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; a
        // non-positive size means the file could not be read as an image.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        if (width <= 0 || height <= 0) {
            notifyResult(false, filepath, "压缩失败", listener);
            return;
        }
        int shortSide = Math.min(width, height);
        int longSide = Math.max(width, height);
        // The larger ratio wins so both limits hold: for 4000x3000 with limits 1080 and 1920,
        // 3000/1080 is about 2.78 and 4000/1920 about 2.08, so scale is about 2.78.
        double scale = 1.0;
        if (shortSiteMax > 0 && shortSide > shortSiteMax) {
            scale = Math.max(scale, shortSide * 1.0 / shortSiteMax);
        }
        if (longSiteMax > 0 && longSide > longSiteMax) {
            scale = Math.max(scale, longSide * 1.0 / longSiteMax);
        }
        opts.inJustDecodeBounds = false;
        // Largest power of two not above scale: for 2.78 the loop stops at 2, so the decode gives
        // 2000x1500, still too big, and the exact resize below finishes the job.
        int sample = 1;
        while (sample * 2 <= scale) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(filepath, opts);
            if (bitmap == null) {
                notifyResult(false, filepath, "压缩失败", listener);
                return;
            }
            if (scale > 1.0) {
                // Targets come from the original size, not the sampled one: 4000/2.78 and
                // 3000/2.78 give roughly 1440x1080.
                int targetW = (int) Math.floor(width / scale);
                int targetH = (int) Math.floor(height / scale);
                if (targetW > 0 && targetH > 0 && (bitmap.getWidth() != targetW || bitmap.getHeight() != targetH)) {
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetW, targetH, true);
                    // createScaledBitmap can return the same instance, so the source is recycled
                    // only when a new bitmap replaced it.
                    if (scaled != bitmap) {
                        bitmap.recycle();
                    }
                    bitmap = scaled;
                }
            }
        } catch (OutOfMemoryError error) {
            // Running out of memory while decoding or resizing is reported as a failure instead of
            // crashing the worker thread.
            notifyResult(false, filepath, "压缩失败", listener);
            return;
        }
        // Rotation runs after scaling, so it works on the smaller bitmap.
        bitmap = BitmapUtils.rotateBitmapByDegree(bitmap, BitmapUtils.readPictureDegree(filepath));

        File tmp = CacheManager.getInstance().getTmpDirectory();
        if (tmp == null) {
            bitmap.recycle();
            notifyResult(false, filepath, "创建文件夹失败", listener);
            return;
        }
        File out = new File(tmp, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            // On success the listener gets the new file's path; every failure path reports the
            // source path instead.
            notifyResult(true, out.getAbsolutePath(), null, listener);
        } catch (Exception e) {
            notifyResult(false, filepath, String.format("图片压缩失败,%s", e.toString()), listener);
        } finally {
            // Runs on both outcomes: the stream is closed and the bitmap recycled, so the caller
            // only ever receives a path, never the bitmap.
            IOUtils.closeQuietly(fos);
            bitmap.recycle();
        }
    }

    private void notifyResult(final boolean succeed, final String filepath, final String errorMessage,
                              final CompressListener listener) {
        // With no listener nothing is posted and the result is dropped.
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (succeed) {
                    listener.onCompressSuccess(filepath);
                } else {
                    listener.onCompressFailed(filepath, errorMessage);
                }
            }
        });
    }
}
