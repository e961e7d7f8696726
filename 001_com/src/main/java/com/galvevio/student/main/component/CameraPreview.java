/*
 * Shows the camera preview on a SurfaceView and passes each preview frame, with the preview size
 * and format, to a PreviewListener. The surface callbacks drive the camera: surfaceCreated opens
 * the driver and starts preview, surfaceChanged restarts preview with the frame callback and
 * display orientation set, and surfaceDestroyed stops and releases it. The surfaceReady and
 * previewing flags let outside code call openDriverAndStartPreview and stopPreviewAndCloseDriver
 * again without reopening or repeating the teardown.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.zxing.client.android.camera.open.CameraManager;
import com.galvevio.student.util.CompatUtil;

import java.io.IOException;

/**
 * 相机预览
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = CameraPreview.class.getName();
    private CameraManager cameraManager;
    /**
     * True between surfaceCreated and surfaceDestroyed; opening the camera requires it.
     */
    private boolean surfaceReady = false;
    private SurfaceHolder surfaceHolder;
    /**
     * Preview size read from the manager in surfaceChanged and sent with every frame; zero until
     * then.
     */
    private int previewWidth;
    private int previewHeight;
    private PreviewListener previewListener;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCamera();
    }

    /**
     * On an emulator the camera is not set up, so cameraManager stays null and no surface
     * callbacks are registered.
     */
    public CameraPreview(Context context) {
        super(context);
        if (!CompatUtil.isEmulator()) {
            initCamera();
        }
    }

    /**
     * Set only after startPreview succeeds, and cleared only after a full teardown.
     */
    private boolean previewing = false;

    private void initCamera() {
        if (hasCamera(getContext())) {
            cameraManager = new CameraManager(getContext());
            surfaceHolder = getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } else {
            Log.e(TAG, "Error: Camera not found");
            if (previewListener != null) {
                previewListener.cameraNotFound();
            }
        }
    }

    /**
     * Computes the rotation that makes the preview upright for the current display rotation, using
     * the info of camera id 0. Front cameras are mirrored, hence the extra 360-minus step.
     * Example: a back camera mounted at 90 with the display at rotation 0 gives (90 - 0 + 360) %
     * 360 = 90. A front camera at 270 with the display at 90 gives (270 + 90) % 360 = 0, and then
     * 0.
     */
    public static void setCameraDisplayOrientation(Context context, Camera camera) {
        // Camera.CameraInfo and getCameraInfo do not exist before API 9, so older devices keep
        // whatever orientation was already set.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
            return;
        }
        Camera.CameraInfo info;
        int result;
        info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int rotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay()
            .getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else { // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * The format is read from the camera parameters on every frame; width and height come from
     * surfaceChanged.
     */
    @Override public void onPreviewFrame(byte[] bytes, Camera camera) {
        if (previewListener != null) {
            previewListener.onPreviewFrame(bytes, previewWidth, previewHeight,
                cameraManager.getCamera().getParameters().getPreviewFormat());
        }
    }

    /**
     * Returns early if the surface does not exist yet or preview is already running. An
     * IOException from openDriver closes the driver, and any other open failure shows a permission
     * toast. In both cases startPreview is still attempted; if it fails, the driver is closed and
     * previewing stays false.
     */
    public void openDriverAndStartPreview() {
        if (!surfaceReady) {
            return;
        }
        if (previewing) {
            return;
        }
        try {
            cameraManager.openDriver(getHolder(), getWidth(), getHeight());
        } catch (IOException ioe) {
            String error = "Can not openDriver: " + ioe.getMessage();
            cameraManager.closeDriver();
        } catch (Exception e) {
            Toast.makeText(getContext(), "打开摄像头失败，请授予使用摄像头权限！", Toast.LENGTH_SHORT).show();
        }
        try {
            cameraManager.startPreview();
            previewing = true;
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            cameraManager.closeDriver();
        }
    }

    public void setPreviewListener(PreviewListener listener) {
        previewListener = listener;
    }

    public void startAutoFocus() {
        cameraManager.startAutoFocus();
    }

    public void stopAutoFocus() {
        cameraManager.stopAutoFocus();
    }

    /**
     * Clears the frame callback first, so no frame reaches the listener while the camera is
     * stopped and released. If any step throws, previewing stays true, so a later call tries
     * again.
     */
    public void stopPreviewAndCloseDriver() {
        if (!previewing) {
            return;
        }
        try {
            cameraManager.getCamera().setPreviewCallback(null);
            cameraManager.getCamera().stopPreview();
            cameraManager.getCamera().release();
            cameraManager.closeDriver();
            previewing = false;
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    @Override public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        openDriverAndStartPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Checks the holder stored in initCamera, not the parameter.
        if (this.surfaceHolder.getSurface() == null) {
            Log.e(TAG, "Error: preview surface does not exist");
            return;
        }
        try {
            previewWidth = cameraManager.getPreviewSize().x;
            previewHeight = cameraManager.getPreviewSize().y;
            // stop preview before making changes
            cameraManager.stopPreview();

            Camera camera = cameraManager.getCamera();
            if (camera != null) {
                camera.setPreviewCallback(this);
                // The fixed 90 stays in effect on devices below API 9, where
                // setCameraDisplayOrientation returns early; on other devices the computed value
                // replaces it.
                camera.setDisplayOrientation(90);
                setCameraDisplayOrientation(getContext(), camera);
            }
            //start preview with new settings
            cameraManager.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error", e);
        }
    }

    /**
     * surfaceReady is cleared before teardown, so openDriverAndStartPreview will not reopen the
     * camera on a surface that is gone.
     */
    @Override public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
        stopPreviewAndCloseDriver();
    }

    /**
     * Accepts a back camera, a front camera, or any camera at all.
     */
    private boolean hasCamera(Context context) {
        //check if the device has camera
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        } else {
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        }
    }

    public interface PreviewListener {
        void onPreviewFrame(byte[] bytes, int width, int height, int format);

        void cameraNotFound();
    }
}
