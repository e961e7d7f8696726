/*
 * Adapts the camera Preview's ApplicationInterface to the camera screen. The constructor stores
 * the context and the listener. hasCameraPermission is answered here from the context, and the
 * other calls go straight to the UIOperaListener.
 */
package com.galvevio.student.main.screen.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.galvevio.camera.ui.Preview.ApplicationInterface;
import com.galvevio.camera.ui.UIOperaListener;

/**
 * The camera screen's side of the Preview: every request is passed on to the screen's
 * UIOperaListener. The saved state is not used.
 */
public class ApplicationInterfaceImpl implements ApplicationInterface {

    private final Context context;
    /**
     * Must not be null: each forwarding method calls it without a check and would throw
     * NullPointerException.
     */
    private final UIOperaListener listener;

    public ApplicationInterfaceImpl(Context context, UIOperaListener listener, Bundle savedInstanceState) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean hasCameraPermission() {
        // Asks through ContextCompat, so the answer reflects the grant state at call time; nothing
        // is requested here.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestCameraPermission() {
        listener.requestCameraPermission();
    }

    @Override
    public void requestStoragePermission() {
        listener.requestStoragePermission();
    }

    @Override
    public void cameraSetup() {
        listener.cameraSetup();
    }

    @Override
    public void zoomChanged(int zoom_value) {
        listener.zoomChanged(zoom_value);
    }

    @Override
    public void setBrightnessForCamera(boolean force_max) {
        listener.setBrightnessForCamera(force_max);
    }

    @Override
    public void onPictureTaken(byte[] data) {
        // The byte array is passed on as received.
        listener.onPictureTaken(data);
    }
}
