/*
 * Shrinks an image file and writes it as a JPEG to a time-named file in the cache's temp
 * directory, reporting the outcome through CompressListener. compress hands the work to
 * doCompress, which on a new thread decodes with subsampling, scales so the shorter side equals
 * maxSize, corrects rotation from the file, optionally turns the image for orientation 90 or 270,
 * and writes it out. Results are posted through a Handler, so listener callbacks run on the thread
 * that created this object. The static decodeBitmapAdjust and adjustBitmap decode a file and
 * correct its rotation without compressing it.
 */
package com.sybelio.library.papercalculaterecognition.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;

import com.sybelio.download.CacheManager;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressImageUtil {

    /**
     * On success the listener gets the path of the new JPEG; on failure it gets the original path
     * and a message.
     */
    public interface CompressListener {
        /**
         * 图片压缩成功
         * @param filepath
         */
        public void onCompressSuccess(String filepath);

        /**
         * 图片压缩失败
         * @param filepath
         * @param message
         */
        public void onCompressFailed(String filepath, String message);
    }

    /**
     * A Handler built with no arguments binds to the constructing thread's Looper, so this object
     * has to be created on a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Target length in pixels for the shorter side; it must be positive because doCompress divides
     * by it.
     */
    private int maxSize;
    /**
     * JPEG quality passed to Bitmap.compress, in the range 0 to 100.
     */
    private int quality;

    public CompressImageUtil(int maxSize, int quality) {
        this.maxSize = maxSize;
        this.quality = quality;
    }

    /**
     * 对图片文件进行压缩
     * @param filepath 图片文件路径
     * @param orientation 图片方向
     * @param listener 事件监听
     */
    public void compress(String filepath, int orientation, CompressListener listener) {
        try {
            // Only exceptions thrown before the worker thread starts reach this catch, and this
            // failure callback runs directly on the caller's thread rather than through the
            // handler.
            doCompress(filepath, orientation, listener);
        } catch (Exception e) {
            listener.onCompressFailed(filepath, String.format("图片压缩失败,%s", e.toString()));
            e.printStackTrace();
        }
    }

    /**
     * 通知UI线程压缩结果
     * @param succeed
     * @param filepath
     * @param errorMessage
     * @param listener
     */
    private void notifyResult(
            final boolean succeed, final String filepath, final String errorMessage, final CompressListener listener) {
        // Every result from doCompress goes through this post, so listeners run on the handler's
        // thread and may touch UI when that is the main thread.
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

    private File createTempFile() {
        File tmp = CacheManager.getInstance().getTmpDirectory();
        if (tmp == null) {
            return null;
        }

        // The name is the current time in milliseconds, so two compressions started in the same
        // millisecond target the same file.
        return new File(tmp, System.currentTimeMillis() + ".jpg");
    }

    /**
     * 将Bitmap旋转至指定方向
     * 注意：当角度不为0时，原Bitmap会被回收
     * @param bitmap
     * @param orientation
     * @return
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        // Rotates about the centre, and createBitmap sizes the output to the rotated bounds, so 90
        // degrees turns 400x300 into 300x400. The passed bitmap is recycled, so callers must use
        // only the returned one.
        if (orientation!=0&&bitmap!=null) {/*旋转bitmap*/
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation,
                    bitmap.getWidth()/2,
                    bitmap.getHeight()/2);
            Bitmap sourceBitmap = bitmap;
            bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            sourceBitmap.recycle();
        }

        return bitmap;
    }

    public static Bitmap adjustBitmap(String path, Bitmap bitmap) {
        // An empty path returns null even when a bitmap was passed; otherwise the bitmap is
        // rotated by the degree BitmapUtils reads for the path, when that degree is non-zero.
        if (Utils.isStringEmpty(path)) {
            return null;
        }
        int degree = BitmapUtils.readPictureDegree(path);
        if (degree != 0) {
            bitmap = BitmapUtils.rotateBitmapByDegree(bitmap, degree);
        }
        return bitmap;
    }

    public static Bitmap decodeBitmapAdjust(String path) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // inPurgeable and inInputShareable are deprecated flags that newer Android versions
        // ignore.
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeFile(path, newOpts);
        return adjustBitmap(path, bitmap);
    }
    private void doCompress(final String filepath, final int orientation, final CompressListener listener) {
        // Only a null path is rejected here; the failure is still posted through the handler like
        // every other result.
        if (filepath == null ) {
            notifyResult(false, filepath, "要压缩的文件不存在", listener);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                newOpts.inPurgeable = true;
                newOpts.inInputShareable = true;
                // A bounds-only decode fills outWidth and outHeight without allocating pixels and
                // returns null, so the bitmap assigned here is discarded.
                newOpts.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(filepath, newOpts);
                newOpts.inJustDecodeBounds = false;
                int outWidth = newOpts.outWidth;
                int outHeight = newOpts.outHeight;
                // The sample size comes from the shorter side: 3000x4000 with maxSize 1000 gives
                // sw 3000 and inSampleSize 3, which the decoder rounds down to 2. Values below 2
                // leave the decode at full size.
                int sw = outWidth < outHeight ? outWidth : outHeight;
                int inSampleSize = sw / maxSize;
                if (inSampleSize >= 2) {
                    newOpts.inSampleSize = inSampleSize;
                }
                try {
                    bitmap = BitmapFactory.decodeFile(filepath, newOpts);
                } catch (OutOfMemoryError error) {
                    notifyResult(false, filepath, "压缩失败", listener);
                    return;
                }
                //继续压缩
                if (sw > maxSize) {
                    // Scaling uses the original bounds, not the subsampled size, so the result is
                    // exact whatever the decoder did: 3000x4000 with maxSize 1000 gives scale 3.0
                    // and 1000x1333.
                    double scale = sw*1.0 / maxSize;
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int)Math.floor(outWidth/scale), (int)Math.floor(outHeight/scale), true);
                }
                // The rotation stored with the file is corrected before the orientation argument
                // is applied.
                bitmap = adjustBitmap(filepath, bitmap);
                if (bitmap != null) {
                    try {
                        File file = createTempFile();
                        if (file == null) {
                            notifyResult(false, filepath, "创建文件夹失败", listener);
                            return;
                        }
                        Bitmap rotateBitmap = null;
                        // Orientation 90 turns the image by -90 and 270 turns it by +90; any other
                        // value writes the bitmap unrotated. rotateBitmap recycles its input, so
                        // after a turn only rotateBitmap can be written.
                        if (orientation==90) {
                            rotateBitmap = rotateBitmap(bitmap, -90);
                        }

                        if (orientation == 270) {
                            rotateBitmap = rotateBitmap(bitmap, 90);
                        }

                        // The finally block closes the stream even if compress throws; an
                        // IOException from opening or closing the file is reported as a failure.
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            if (rotateBitmap != null) {
                                rotateBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                            } else {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                            }
                        } finally {
                            out.close();
                        }

                        // Success reports the path of the new temp file, not the input path.
                        notifyResult(true,file.getAbsolutePath(), null, listener);
                    } catch (IOException e) {
                        notifyResult(false, filepath, "压缩失败", listener);
                        e.printStackTrace();
                    }
                }else {
                    notifyResult(false, filepath, "压缩失败", listener);
                }
            }
        }).start();
    }
}
