/*
 * Mutable holder that the native QR detector fills: a status code, a decoded flag, the content
 * bytes and the code's center, size and angle.
 */
package com.galvevio.jni;

import java.nio.charset.Charset;

public class QRParseResult {

    public static final int CODE_UNSET = -2;
    public static final int CODE_ERROR = -1;
    public static final int CODE_OK = 0;

    public int resultCode = CODE_UNSET;
    public boolean decoded = false;
    public byte[] contentBytes;
    public int centerX;
    public int centerY;
    public int width;
    public int height;
    public int angle;

    /**
     * Clears status and geometry but not contentBytes, so getContent still returns the previous
     * content until it is overwritten.
     */
    public void reset() {
        resultCode = CODE_UNSET;
        decoded = false;
        centerX = 0;
        centerY = 0;
        width = 0;
        height = 0;
        angle = 0;
    }

    /**
     * Decodes the bytes as UTF-8; null gives "".
     */
    public String getContent() {
        return bytesToString(contentBytes);
    }

    private static String bytesToString(final byte[] bytes) {
        if (bytes != null) {
            return new String(bytes, Charset.forName("UTF-8"));
        } else {
            return "";
        }
    }

    public int getCenterY() {
        return centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
