package com.galvevio.jni;

/**
 * Called by the native parser once it has found the sheet in the image and corrected its
 * perspective, before the marks are read.
 */
public interface DetectListener {
    void onDetectToTransformSucceed();
}
