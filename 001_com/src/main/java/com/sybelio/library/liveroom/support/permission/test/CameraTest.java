package com.sybelio.library.liveroom.support.permission.test;

import android.content.Context;
import android.hardware.Camera;

/**
 * Camera check for {@link PermissionTestFactory}: the permission is usable when a camera can
 * really be opened and its parameters read.
 */
public class CameraTest implements PermissionTest {

    private final Context context;

    public CameraTest(Context context) {
        this.context = context;
    }

    @Override
    public boolean test() throws Throwable {
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null) {
                // No back camera: nothing to test, so it does not block the permission.
                return true;
            }
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            return true;
        } catch (Throwable e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
