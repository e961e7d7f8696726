/*
 * Holder for a clip: its bitmap, index and position; createClipBitmap allocates a w×h ARGB_8888
 * target.
 */
package com.galvevio.jni;

import android.graphics.Bitmap;

public class TrainingClipResult {
    public Bitmap clipBitmap;
    public int clipIndex;
    public int clipX;
    public int clipY;

    public void createClipBitmap(int w, int h) {
        clipBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }
}
