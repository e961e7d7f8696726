/*
 * Native checks on a Bitmap, each answering with one boolean.
 */
package com.galvevio.jni;

import android.graphics.Bitmap;

public class ImageHelperBridge {
    public native boolean isBurryImage(Bitmap bitmap);

    public native boolean isDarkImage(Bitmap bitmap);
}
