// Stand-in for the camera helper of ZXing's Android client (com.google.zxing.client.android.camera.open.CameraManager;
// it ships only with the Barcode Scanner app's sources, no registry serves it): only the members this app calls.
// Opens the back camera with android.hardware.Camera, picks the preview size nearest the view, and runs the preview
// and autofocus.
package com.google.zxing.client.android.camera.open;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public final class CameraManager {
    private static final String TAG = "CameraManager";

    private final Context context;
    private Camera camera;
    private Point previewSize;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the camera (once) and binds it to the surface; width and height are the view's size and choose the
     * preview size.
     */
    public synchronized void openDriver(SurfaceHolder holder, int width, int height) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            try {
                theCamera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("Camera.open() failed: " + e.getMessage());
            }
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size best = choosePreviewSize(parameters.getSupportedPreviewSizes(), width, height);
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            try {
                theCamera.setParameters(parameters);
            } catch (RuntimeException e) {
                Log.w(TAG, "camera rejected preview size " + best.width + "x" + best.height);
            }
        }
        Camera.Size actual = theCamera.getParameters().getPreviewSize();
        previewSize = actual != null ? new Point(actual.width, actual.height) : null;
        theCamera.setPreviewDisplay(holder);
    }

    /**
     * The camera's sizes are landscape; a portrait view is compared turned on its side. The nearest aspect ratio
     * wins, then the nearest area.
     */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return sizes.get(0);
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        double targetRatio = (double) longSide / shortSide;
        long targetArea = (long) longSide * shortSide;
        Camera.Size best = null;
        double bestRatioDiff = Double.MAX_VALUE;
        long bestAreaDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int l = Math.max(size.width, size.height);
            int s = Math.min(size.width, size.height);
            if (s == 0) {
                continue;
            }
            double ratioDiff = Math.abs((double) l / s - targetRatio);
            long areaDiff = Math.abs((long) l * s - targetArea);
            if (ratioDiff < bestRatioDiff - 0.01 || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01 && areaDiff < bestAreaDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestAreaDiff = areaDiff;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    /** The preview size in the camera's own (landscape) orientation; null before openDriver. */
    public synchronized Point getPreviewSize() {
        return previewSize;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void startAutoFocus() {
        if (camera == null || !previewing) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera focusedCamera) {
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "autofocus failed", e);
        }
    }

    public synchronized void stopAutoFocus() {
        if (camera == null) {
            return;
        }
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            Log.w(TAG, "cancel autofocus failed", e);
        }
    }
}
