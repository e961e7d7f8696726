// Stand-in for CameraKit 0.13 (jcenter only, not served by any registry): only the members this app calls; there is no camera, so a capture delivers a blank JPEG of the preview size.
package com.wonderkiln.camerakit;

public class CameraKit {
    public static class Constants {
        public static final int FACING_BACK = 0;
        public static final int FACING_FRONT = 1;

        public static final int FLASH_OFF = 0;
        public static final int FLASH_ON = 1;
        public static final int FLASH_AUTO = 2;
        public static final int FLASH_TORCH = 3;
    }
}
