/*
 * Holds a mutable width and height pair. Its static helpers treat null or any zero dimension as
 * invalid, and they compare two sizes only when both are non-null.
 */
package com.sybelio.library.liveroom.player.texture.support;

public class GlesSize {
    public int width;
    public int height;

    public GlesSize() {
    }

    public GlesSize(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * Only null or a zero dimension fails this check, so negative dimensions count as valid.
     */
    public static boolean invalidate(GlesSize glesSize) {
        if (glesSize == null
                || glesSize.width == 0
                || glesSize.height == 0) {
            return true;
        }
        return false;
    }

    /**
     * Two nulls compare unequal, so a null size always reads as a change.
     */
    public static boolean equal(GlesSize glesSize1, GlesSize glesSize2) {
        if (glesSize1 != null
                && glesSize2 != null) {
            if (glesSize1.height == glesSize2.height
                    && glesSize1.width == glesSize2.width) {
                return true;
            }
        }
        return false;
    }
}
