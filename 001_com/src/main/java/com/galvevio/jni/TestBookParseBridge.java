/*
 * Native test-book parsing that mirrors the answer-sheet bridge, but writes into a
 * TestBookParseResult and takes an int hasFPS instead of a detect-mode array.
 */
package com.galvevio.jni;

import android.graphics.Bitmap;

public class TestBookParseBridge {
    public native void initPbPath(String detectionPath, String correctionPath, String phoneNumberPath,
            String testPaperNumberPath, String answerSheetFillingPath, String questionBookFillingPath);

    /**
     * Frame path: raw YUV bytes with size and scale factors, output bitmaps, orientation, rotation
     * and hasFPS, with listener callbacks.
     */
    public native void detect(
            byte[] yuvData,
            int imageWidth,
            int imageHeight,
            double scaleX,
            double scaleY,
            Bitmap grayBitmap,
            Bitmap binaryBitmap,
            Bitmap cropBitmap,
            Bitmap resultBitmap,
            int orientation,
            int rotateAngle,
            int hasFPS,
            TestBookParseResult detectionResult,
            DetectListener listener);

    /**
     * Same inputs as detect, but with a decoded bitmap and its size in place of YUV bytes and
     * scale factors.
     */
    public native void detectBitmap(
            Bitmap bitmap,
            int bmpWidth,
            int bmpHeight,
            Bitmap grayBitmap,
            Bitmap binaryBitmap,
            Bitmap cropBitmap,
            Bitmap resultBitmap,
            int orientation,
            int rotateAngle,
            int hasFPS,
            TestBookParseResult detectionResult,
            DetectListener listener);

    /**
     * Adds the parallel inputs checkPointIndexes and checkStates to the bitmap inputs.
     */
    public native void restoreDetect(
            Bitmap bitmap,
            int bmpWidth,
            int bmpHeight,
            Bitmap grayBitmap,
            Bitmap binaryBitmap,
            Bitmap cropBitmap,
            Bitmap resultBitmap,
            int[] checkPointIndexes,
            boolean[] checkStates,
            int orientation,
            int rotateAngle,
            TestBookParseResult detectResult,
            DetectListener detectListener);

    public native boolean modifyPhoneNumber(String text,
            TestBookParseResult detectResult);

    /**
     * Bitmap path without hasFPS or listener; only result is filled.
     */
    public native void scannerDetect(
            Bitmap bitmap, int bmpWidth, int bmpHeight,
            Bitmap grayBitmap,
            Bitmap binaryBitmap,
            Bitmap cropBitmap,
            Bitmap resultBitmap,
            int orientation,
            int rotateAngle,
            TestBookParseResult result);

    public native boolean touchPoint(int touchX, int touchY,
            TestBookParseResult detectResult);
}
