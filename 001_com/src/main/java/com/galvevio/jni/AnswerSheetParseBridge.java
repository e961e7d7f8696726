/*
 * Native entry points for answer-sheet recognition. Results come back through the DetectResult and
 * bitmaps the caller passes in, not through return values. The booleans returned by
 * modifyPhoneNumber, touchPoint and getFailTrainingClipImage are the only direct results.
 */
package com.galvevio.jni;

import android.graphics.Bitmap;

public class AnswerSheetParseBridge {
    /**
     * Takes six file paths, one for each recognition stage named in the parameters.
     */
    public native void initPbPath(String detectionPath, String correctionPath, String phoneNumberPath, String testPaperNumberPath,
            String answerSheetFillingPath,
            String questionBookFillingPath);

    /**
     * Frame path: raw YUV camera bytes with their size and scale factors; the listener gets
     * callbacks while detectionResult is filled.
     */
    public native void detect(
            byte[] yuvData, int imageWidth, int imageHeight,
            double scaleX, double scaleY,
            Bitmap grayBitmap,
            Bitmap binaryBitmap,
            Bitmap cropBitmap,
            Bitmap resultBitmap,
            int[] detectMode,
            int orientation,
            int rotateAngle,
            boolean debug,
            DetectResult detectionResult,
            DetectListener listener);


    /**
     * Bitmap path with extra checkPointIndexes and checkFlags inputs and no listener; the outcome
     * goes only into detectResult.
     */
    public native void restoreDetect(
            Bitmap bitmap,
            int bitmapWidth,
            int bitmapHeight,
            Bitmap grayBitmap,
            Bitmap binaryBitmap,
            Bitmap cropBitmap,
            Bitmap resultBitmap,
            int[] detectMode,
            int cropOrientation,
            int rotateAngle,
            int[] checkPointIndexes,
            boolean[] checkFlags,
            boolean bitmapFlag,
            DetectResult detectResult);

    public native boolean modifyPhoneNumber(String text,
            DetectResult detectResult);

    /**
     * Like restoreDetect without the check-point arrays: it works on a decoded bitmap and fills
     * result.
     */
    public native void scannerDetect(
            Bitmap bitmap, int bmpWidth, int bmpHeight,
            Bitmap grayBitmap,
            Bitmap binaryBitmap,
            Bitmap cropBitmap,
            Bitmap resultBitmap,
            int[] detectMode,
            int cropOrientation,
            int rotateAngle,
            boolean bitmapFlag,
            DetectResult result);


    public native boolean touchPoint(int touchX, int touchY,
            DetectResult detectResult);

    /**
     * Fills the caller's TrainingClipResult for the given index.
     */
    public native boolean getFailTrainingClipImage(int index, int orginalImageFlag,
            TrainingClipResult result);



}
