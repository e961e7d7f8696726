package com.galvevio.student.main.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Sent by the answer web page when the student swipes it: "up" asks the bottom panel to expand,
 * "down" to collapse.
 */
public class WebViewScaleBean {

    private static final String DIRECTION_UP = "up";
    private static final String DIRECTION_DOWN = "down";

    @SerializedName("direction")
    private String direction;

    public boolean isUpDirection() {
        return DIRECTION_UP.equals(direction);
    }

    public boolean isDownDirection() {
        return DIRECTION_DOWN.equals(direction);
    }
}
