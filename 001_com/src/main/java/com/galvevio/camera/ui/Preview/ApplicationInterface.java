package com.galvevio.camera.ui.Preview;

import android.content.Context;

/**
 * What the Preview needs from the app around it.
 */
public interface ApplicationInterface {

    Context getContext();

    /**
     * Whether the app holds the camera permission; the Preview opens no camera without it.
     */
    boolean hasCameraPermission();

    void requestCameraPermission();

    void requestStoragePermission();

    void cameraSetup();

    void zoomChanged(int zoom_value);

    void setBrightnessForCamera(boolean force_max);

    /**
     * The JPEG data of a taken picture.
     */
    void onPictureTaken(byte[] data);
}
