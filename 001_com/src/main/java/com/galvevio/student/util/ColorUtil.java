/*
 * Turns "#RRGGBB" color text into a darker pressed shade, and builds "#AARRGGBB" text from an
 * alpha fraction plus a color. Both work on hex strings rather than color ints, and getHexString
 * pads each channel so rebuilt strings keep a fixed width.
 */
package com.galvevio.student.util;

public class ColorUtil {

    private static final int alphaStepOne = 8;
    private static final int alphaStepTwo = 6;

    /**
     * Only a seven-character string containing '#' is darkened; any other input comes back
     * unchanged. Each channel drops by a different amount: "#808080" gives red 128-16=112, green
     * 128-17=111 and blue 128-20=108, so the result is "#706f6c".
     */
    public static String calculateButtonPressedColor(String oColor) {
        String result = oColor;

        if (oColor.contains("#") && oColor.length() == 7) {
            int red = Integer.parseInt(oColor.substring(1, 3), 16);
            int green = Integer.parseInt(oColor.substring(3, 5), 16);
            int blue = Integer.parseInt(oColor.substring(5), 16);

            // darken each channel, never below zero
            result = ("#" + getHexString(Math.max(0, red - alphaStepOne * 2)) + getHexString(Math.max(0, green - alphaStepOne * 2 - 1)) + getHexString(Math.max(0, blue - alphaStepTwo * 3 - 2)));
        }

        return result;
    }

    /**
     * Pads a single hex digit with a leading zero, so 5 becomes "05" and 255 stays "ff"; values
     * from 0 to 255 always give exactly two lowercase digits.
     */
    public static String getHexString(int value) {
        String hexString = Integer.toHexString(value);
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }
        return hexString;
    }

    public static String calculateColorWithAlpha(float alpha, String oColor) {
        StringBuilder sb = new StringBuilder();
        // Scales alpha from the 0..1 range to 0..255 and rounds it, so 0.5f becomes 128, which is
        // "80".
        String hexAlpha = Integer.toHexString(Math.round(alpha * 255.0F));
        if (hexAlpha.length() < 2) {
            hexAlpha = "0" + hexAlpha;
        }

        String color;
        // An eight-character input has its first two characters dropped as an old alpha pair, so
        // "FF112233" keeps "112233" and then gets the new alpha.
        if (oColor.length() == 8) {
            color = oColor.substring(2, 8);
        } else {
            color = oColor;
        }

        // Both branches prefix '#' and the alpha; the first also strips the existing '#', so alpha
        // 0.5f with "#112233" gives "#80112233".
        if (color.contains("#")) {
            color = color.substring(1);
            sb.append('#');
            sb.append(hexAlpha);
            sb.append(color);
        } else {
            sb.append('#');
            sb.append(hexAlpha);
            sb.append(color);
        }
        return sb.toString();
    }

}
