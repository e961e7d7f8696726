/*
 * Pairs a speed string with a selected flag, defaulting to null/false.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.bean;

public class SpeedCheckStateItem {

    public String speed;
    public boolean isSelected;
}
