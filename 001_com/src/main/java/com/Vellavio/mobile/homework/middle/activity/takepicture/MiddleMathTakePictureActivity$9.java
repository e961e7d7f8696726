/*
 * Camera capture callback: for each CameraKitImage it hands the image and the orientation fixed at
 * construction to the activity's processPictureInBackground, then plays the shutter sound.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;

class MiddleMathTakePictureActivity$9 implements CameraKitEventCallback<CameraKitImage> {
    final MiddleMathTakePictureActivity this$0;
    final int val$finalOrientation;

    MiddleMathTakePictureActivity$9(MiddleMathTakePictureActivity this$0, int finalOrientation) {
        this.this$0 = this$0;
        this.val$finalOrientation = finalOrientation;
    }

    @Override
    public void callback(CameraKitImage cameraKitImage) {
        MiddleMathTakePictureActivity.processPictureInBackground(this.this$0, cameraKitImage, this.val$finalOrientation);
        this.this$0.playShutterSound();
    }
}
