/*
 * Names the four corners of a rectangle as ints 0 to 3, clockwise from top left; the annotation is
 * retained only in source.
 */
package com.galvevio.common.component.roundedimageview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Identifies a corner on a rectangle.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Corner{

    int TOP_LEFT = 0;
    int TOP_RIGHT = 1;
    int BOTTOM_RIGHT = 2;
    int BOTTOM_LEFT = 3;
}
