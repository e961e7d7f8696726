/*
 * Native QR detection on a YUV frame; the outcome goes into the given QRParseResult.
 */
package com.galvevio.jni;

public class QRParseBridge {
    public native void detect(byte[] yuvData, int imgWidth, int imgHeight, double scaleX, double scaleY,
        QRParseResult result);
}
