// Stand-in for CameraKit 0.13 (jcenter only, not served by any registry): only the members this app calls; there is no camera, so a capture delivers a blank JPEG of the preview size.
package com.wonderkiln.camerakit;

public class CameraKitEvent {
    public static final String TYPE_ERROR = "CameraKitError";
    public static final String TYPE_CAMERA_OPEN = "CKCameraOpenedEvent";
    public static final String TYPE_CAMERA_CLOSE = "CKCameraStoppedEvent";
    public static final String TYPE_IMAGE_CAPTURED = "CKImageCapturedEvent";

    private final String type;

    protected CameraKitEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
