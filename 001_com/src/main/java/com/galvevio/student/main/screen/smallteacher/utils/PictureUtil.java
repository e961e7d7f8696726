package com.galvevio.student.main.screen.smallteacher.utils;

/**
 * Picture helpers of the peer-correction screens.
 */
public class PictureUtil {

    /**
     * Maps any angle onto 0, 90, 180 or 270, the nearest right angle in 0..359. For example 450
     * gives 90, -90 gives 270 and 100 gives 90.
     */
    public static int mappingAngle(int angle) {
        int normalized = angle % 360;
        if (normalized < 0) {
            normalized += 360;
        }
        return ((normalized + 45) / 90 * 90) % 360;
    }
}
