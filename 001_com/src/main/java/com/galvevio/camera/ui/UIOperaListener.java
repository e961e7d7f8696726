package com.galvevio.camera.ui;

import com.galvevio.camera.ui.Preview.Preview;

/**
 * What the camera screen does for the camera: permissions, screen brightness, zoom display and
 * the taken picture.
 */
public interface UIOperaListener {

    void requestCameraPermission();

    void requestStoragePermission();

    void zoomChanged(int zoom_value);

    void setBrightnessForCamera(boolean force_max);

    /**
     * The camera is open and its parameters (flash modes and so on) can be read.
     */
    void cameraSetup();

    Preview getPreview();

    void onPictureTaken(byte[] data);
}
