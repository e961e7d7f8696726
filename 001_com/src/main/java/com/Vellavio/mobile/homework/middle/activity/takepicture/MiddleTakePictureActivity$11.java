/*
 * Camera capture callback that keeps the page index it was created with; when an image arrives it
 * first hands the image and that index to processCapturedImage, then plays the shutter sound.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;

class MiddleTakePictureActivity$11 implements CameraKitEventCallback<CameraKitImage> {
    final MiddleTakePictureActivity activity;
    final int val$index;

    MiddleTakePictureActivity$11(MiddleTakePictureActivity middleTakePictureActivity, int index) {
        this.activity = middleTakePictureActivity;
        this.val$index = index;
    }

    @Override
    public void callback(CameraKitImage cameraKitImage) {
        this.activity.processCapturedImage(cameraKitImage, this.val$index);
        this.activity.playShutterSound();
    }
}
