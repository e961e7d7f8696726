/*
 * Ties an android.hardware.Camera to a SurfaceView it creates, and keeps state shared by the
 * lifecycle, surface and sensor callbacks. The preview starts only when both the camera and the
 * surface exist. openCamera and surfaceCreated each try startPreview, so whichever of them runs
 * second starts it. The sensor callbacks keep deviceRotation current, and takePicturePressed
 * combines it with the camera's mounting angle right before each capture. The takingPicture flag
 * allows only one capture at a time and is cleared by the picture callback, by a failed capture or
 * by closeCamera.
 */
package com.galvevio.camera.ui.Preview;

import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview on a SurfaceView added to the given parent. It opens the back camera on resume
 * (when the camera permission is held) and releases it on pause. Flash values are "flash_auto",
 * "flash_on" and "flash_off". The accelerometer and magnetometer readings give the device
 * orientation that is written into the picture's rotation.
 */
public class Preview implements SurfaceHolder.Callback {

    public static final String FLASH_AUTO = "flash_auto";
    public static final String FLASH_ON = "flash_on";
    public static final String FLASH_OFF = "flash_off";

    private final ApplicationInterface applicationInterface;
    private final SurfaceView cameraSurface;

    private Camera camera;
    /**
     * Stays -1 until a camera is found; getPictureRotation then returns 0.
     */
    private int cameraId = -1;
    private boolean hasSurface = false;
    /**
     * Starts true, so no picture can be taken before the first onResume.
     */
    private boolean isPaused = true;
    private boolean takingPicture = false;
    /**
     * Survives closing the camera and is applied again by openCamera on the next resume.
     */
    private String currentFlashValue = FLASH_AUTO;

    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity = false;
    private boolean hasGeomagnetic = false;
    private int deviceRotation = 0;

    public Preview(ApplicationInterface applicationInterface, ViewGroup parent) {
        this.applicationInterface = applicationInterface;
        this.cameraSurface = new SurfaceView(applicationInterface.getContext());
        this.cameraSurface.getHolder().addCallback(this);
        parent.addView(cameraSurface, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onResume() {
        isPaused = false;
        applicationInterface.setBrightnessForCamera(false);
        openCamera();
    }

    public void onPause() {
        isPaused = true;
        closeCamera();
    }

    public boolean isPause() {
        return isPaused;
    }

    public String getCurrentFlashValue() {
        return currentFlashValue;
    }

    /**
     * Remembers the flash value and applies it when the camera supports that mode.
     */
    public void updateFlash(String value) {
        // A null keeps the previous value. Any string other than the on and off values is applied
        // as auto.
        if (value == null) {
            return;
        }
        currentFlashValue = value;
        applyFlash();
    }

    public void takePicturePressed() {
        if (camera == null || isPaused || takingPicture) {
            return;
        }
        takingPicture = true;
        try {
            Camera.Parameters parameters = camera.getParameters();
            // The rotation is set at shutter time, so it matches how the device is held at that
            // moment.
            parameters.setRotation(getPictureRotation());
            camera.setParameters(parameters);
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    // Cleared before the app gets the data, so the app can trigger the next
                    // capture from its callback.
                    takingPicture = false;
                    applicationInterface.onPictureTaken(data);
                    // The preview stops after a capture; start it again for the next picture.
                    if (camera != null && !isPaused) {
                        try {
                            camera.startPreview();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            // A failure in getParameters or takePicture clears the flag so the next press can try
            // again.
            takingPicture = false;
            e.printStackTrace();
        }
    }

    public void onAccelerometerSensorChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, gravity, 0, 3);
        hasGravity = true;
        updateDeviceRotation();
    }

    public void onMagneticSensorChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, geomagnetic, 0, 3);
        hasGeomagnetic = true;
        updateDeviceRotation();
    }

    private void updateDeviceRotation() {
        // No rotation can be worked out until each sensor has reported at least once.
        if (!hasGravity || !hasGeomagnetic) {
            return;
        }
        float[] rotation = new float[9];
        float[] inclination = new float[9];
        if (SensorManager.getRotationMatrix(rotation, inclination, gravity, geomagnetic)) {
            // The way the device is held, from where gravity points in the screen plane.
            double angle = Math.toDegrees(Math.atan2(-gravity[0], gravity[1]));
            int degrees = (int) Math.round(angle);
            if (degrees < 0) {
                degrees += 360;
            }
            // Snaps to the nearest quarter turn: 44 gives 89/90*90 = 0, 46 gives 91/90*90 = 90,
            // and 350 gives 395/90*90 = 360, which wraps to 0.
            deviceRotation = ((degrees + 45) / 90 * 90) % 360;
        }
    }

    private int getPictureRotation() {
        if (cameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front camera counts the device turn the other way: orientation 270 with
            // deviceRotation 90 gives 180. A back camera at 90 with deviceRotation 90 gives 180 as
            // well.
            return (info.orientation - deviceRotation + 360) % 360;
        }
        return (info.orientation + deviceRotation) % 360;
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        // The camera stays null here, so the next onResume checks the permission again.
        if (!applicationInterface.hasCameraPermission()) {
            applicationInterface.requestCameraPermission();
            return;
        }
        try {
            cameraId = findBackCamera();
            if (cameraId < 0) {
                return;
            }
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
            return;
        }
        if (camera == null) {
            return;
        }
        // Set up in this order: orientation, focus, flash, then cameraSetup so the app reads the
        // final parameters, and last the preview, which waits for the surface if it is not there
        // yet.
        camera.setDisplayOrientation(getDisplayOrientation());
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        applyFlash();
        applicationInterface.cameraSetup();
        startPreview();
    }

    private int findBackCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // With no back-facing camera the first camera is used; with no cameras at all the result
        // is -1.
        return count > 0 ? 0 : -1;
    }

    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The screen is portrait, so the display rotation is 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front example: orientation 270 gives (360 - 270) % 360 = 90, and orientation 0 gives
            // 0.
            return (360 - info.orientation % 360) % 360;
        }
        return (info.orientation + 360) % 360;
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode;
            if (FLASH_ON.equals(currentFlashValue)) {
                mode = Camera.Parameters.FLASH_MODE_ON;
            } else if (FLASH_OFF.equals(currentFlashValue)) {
                mode = Camera.Parameters.FLASH_MODE_OFF;
            } else {
                mode = Camera.Parameters.FLASH_MODE_AUTO;
            }
            // An unsupported mode leaves the camera's flash unchanged, while currentFlashValue
            // still holds the requested value.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void startPreview() {
        if (camera == null || !hasSurface) {
            return;
        }
        try {
            camera.setPreviewDisplay(cameraSurface.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Release runs even if stopPreview threw, and nulling the field lets openCamera open
            // the camera again.
            camera.release();
            camera = null;
        }
        // Cleared so a capture cut short by closing does not block takePicturePressed after the
        // camera is reopened.
        takingPicture = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is restarted after a size or format change so it uses the changed surface.
        if (camera != null && hasSurface) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open; the preview starts again in the next surfaceCreated.
        hasSurface = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
