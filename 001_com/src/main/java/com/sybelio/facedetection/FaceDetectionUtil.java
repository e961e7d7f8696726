/*
 * Checks whether a photo contains QR finder patterns by turning the bitmap into a binarized matrix
 * and running ZXing's QR detector; only success or failure comes back, as an int code.
 */
package com.sybelio.facedetection;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.detector.Detector;

/**
 * 试卷照片的定位检查：照片里要能找到试卷二维码的定位图案（finder patterns），才去识别页码。
 */
public class FaceDetectionUtil {

    /** 找到了定位图案 */
    public static final int RESULT_OK = 0;
    /** 没有找到定位图案 */
    public static final int RESULT_NOT_FOUND = 1;
    /** 图片读取失败 */
    public static final int RESULT_NO_IMAGE = -1;

    /**
     * @param bitmap 照片
     * @return 0 找到定位图案，其它值为没找到或图片不可用
     */
    public static int DetectFinderPatterns(Bitmap bitmap) {
        if (bitmap == null) {
            return RESULT_NO_IMAGE;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel, filled row by row with a stride equal to the width.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            // The detected result is discarded; the check passes only if neither binarizing nor
            // detection throws.
            new Detector(binaryBitmap.getBlackMatrix()).detect();
            return RESULT_OK;
        } catch (Exception e) {
            return RESULT_NOT_FOUND;
        }
    }
}
