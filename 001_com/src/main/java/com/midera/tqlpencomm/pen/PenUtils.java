/*
 * Holds process-wide pen settings in static fields and converts pen type and force values.
 * setPenDisTanceAndAngle writes penType, penDistance and penAngle together, and
 * PenCommand.getPenAllStatus reads penType to decide whether to query the LEDs. Because all state
 * is static, every caller in the process reads and overwrites the same values.
 */
package com.midera.tqlpencomm.pen;

public class PenUtils {
    public static int penType = 16;
    public static double penDistance = 2.9431;
    public static int penAngle = 180;
    public static boolean penCalibrated = false;
    public static boolean penPaused = false;
    public static boolean penReady = true;
    public static double penOffsetX = 0;
    public static double penOffsetY = 0;
    public static double dotPitchX = 1.524d;
    public static double dotPitchY = 1.524d;
    public static int penDotType = -1;

    public static int forceMode = 2;
    public static float penScaleA = 1.46F;
    public static float penScaleB = 1.43F;
    public static int penThreshold = 50;
    /**
     * 设置笔尖距离及笔中线与X轴夹角
     *
     * @param type 笔类型
     */
    public static void setPenDisTanceAndAngle(int type) {
        // Stores the type first, then picks the geometry. Types 1, 2, 4 and any unlisted type get
        // 2.9431 at 180, types 0 and 3 get 3.3641 at 17, types 8 to 11 get 2.8 at 180, and type 16
        // gets 2.5 at 180.
        penType = type;
        switch (type) {
            case 1:
                penDistance = 2.9431;
                penAngle = 180;
                break;
            case 2:
                penDistance = 2.9431;
                penAngle = 180;
                break;
            case 4:
                penDistance = 2.9431;
                penAngle = 180;
                break;
            case 0:
                penDistance = 3.3641;
                penAngle = 17;
                break;
            case 3:
                penDistance = 3.3641;
                penAngle = 17;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                penDistance = 2.8;
                penAngle = 180;
                break;
            case 16:
                penDistance = 2.5;
                penAngle = 180;
                break;
            default:
                penDistance = 2.9431;
                penAngle = 180;
                break;
        }
    }


    /**
     * 获取笔类型名称
     *
     * @param type 笔类型
     * @return 笔类型名称
     */
    public static String getPenTypeString(int type) {
        String name = "";
        switch (type) {
            case 16:
                name = "";
                break;

        }
        return name;
    }


    /**
     * Rescales a force reading by mask. Mask 0 multiplies by 4 and mask 1 by 2, each capped at
     * 1023: 200 with mask 0 gives 800 and 300 gives 1023, while 511 with mask 1 gives 1022 and 512
     * gives 1023. Masks 3 and 4 halve or quarter with integer division but lift a nonzero result
     * of 0 to 1, so 3 with mask 4 gives 1. Any other mask, including 2, returns the value
     * unchanged, and zero stays zero in every case.
     */
    public static int outputForce(int mask, int forceValue) {
        switch (mask) {
            case 0:
                if (forceValue <= 255) {
                    forceValue *= 4;
                } else {
                    forceValue = 1023;
                }
                break;
            case 1:
                if (forceValue <= 511) {
                    forceValue *= 2;
                } else {
                    forceValue = 1023;
                }
                break;
            case 3:
                if (forceValue != 0) {
                    forceValue /= 2;
                    if (forceValue == 0) {
                        forceValue = 1;
                    }
                }
                break;
            case 4:
                if (forceValue != 0) {
                    forceValue /= 4;
                    if (forceValue == 0) {
                        forceValue = 1;
                    }
                }
                break;
            default:
                break;
        }
        return forceValue;
    }


}
