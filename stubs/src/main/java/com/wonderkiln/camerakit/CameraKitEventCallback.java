// Stand-in for CameraKit 0.13 (jcenter only, not served by any registry): only the members this app calls; there is no camera, so a capture delivers a blank JPEG of the preview size.
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T extends CameraKitEvent> {
    void callback(T event);
}
