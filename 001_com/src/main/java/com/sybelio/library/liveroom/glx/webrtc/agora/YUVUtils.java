/*
 * Converts a planar I420 frame to an ARGB_8888 bitmap, then rotates it if asked. It first checks
 * that the buffer holds all three planes at their strides. It then applies fixed-point BT.601
 * video-range conversion to each pixel, with one chroma sample shared by each 2×2 block of pixels.
 */
package com.sybelio.library.liveroom.glx.webrtc.agora;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns the I420 frames that the RTC engine hands to {@link AgoraRtcTextureCapture} into bitmaps.
 */
public class YUVUtils {

    /**
     * Converts one I420 frame (Y plane, then U, then V, each row {@code *Stride} bytes long) to an
     * ARGB bitmap turned by {@code rotation} degrees. Null when the buffer is too small.
     */
    public static Bitmap i420ToBitmap(int width, int height, int rotation, int bufferLength, byte[] data,
                                      int yStride, int uStride, int vStride) {
        if (data == null || width <= 0 || height <= 0) {
            return null;
        }
        int length = Math.min(bufferLength, data.length);
        // Rounds up, so an odd height such as 5 gets 3 chroma rows.
        int chromaHeight = (height + 1) / 2;
        int ySize = yStride * height;
        int uSize = uStride * chromaHeight;
        int vSize = vStride * chromaHeight;
        // For example, a 4×2 frame with strides 4/2/2 needs 8 + 2 + 2 = 12 bytes.
        if (length < ySize + uSize + vSize) {
            return null;
        }
        int uOffset = ySize;
        int vOffset = ySize + uSize;
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            int chromaRow = row / 2;
            for (int col = 0; col < width; col++) {
                int y = (data[row * yStride + col] & 0xff) - 16;
                int u = (data[uOffset + chromaRow * uStride + col / 2] & 0xff) - 128;
                int v = (data[vOffset + chromaRow * vStride + col / 2] & 0xff) - 128;
                if (y < 0) {
                    y = 0;
                }
                // The coefficients are BT.601 factors scaled by 1024: 1.164, 1.596, 0.813, 0.391
                // and 2.018.
                int y1192 = 1192 * y;
                int r = y1192 + 1634 * v;
                int g = y1192 - 833 * v - 400 * u;
                int b = y1192 + 2066 * u;
                r = clamp(r);
                g = clamp(g);
                b = clamp(b);
                // After clamping, each channel fits in 18 bits. The shifts pick bits 10–17, which
                // divides by 1024, and place them into the R, G and B bytes.
                argb[row * width + col] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        // Also true for -360, 720 and similar multiples.
        if (rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // createBitmap may return the source bitmap itself, so the source is recycled only when a
        // new bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static int clamp(int value) {
        if (value < 0) {
            return 0;
        }
        // 262143 is 2^18 − 1, which becomes 255 after the divide by 1024.
        return Math.min(value, 262143);
    }
}
