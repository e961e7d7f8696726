// Stand-in for CameraKit 0.13 (jcenter only, not served by any registry): only the members this app calls; there is no camera, so a capture delivers a blank JPEG of the preview size.
package com.wonderkiln.camerakit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A captured picture as JPEG bytes. */
public class CameraKitImage extends CameraKitEvent {
    private final byte[] jpeg;

    public CameraKitImage(byte[] jpeg) {
        super(TYPE_IMAGE_CAPTURED);
        this.jpeg = jpeg;
    }

    public byte[] getJpeg() {
        return jpeg;
    }

    public Bitmap getBitmap() {
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}
