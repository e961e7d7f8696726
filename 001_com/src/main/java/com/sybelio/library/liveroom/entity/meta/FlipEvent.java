/*
 * Lists the video direction values, with NONE for no direction.
 */
package com.sybelio.library.liveroom.entity.meta;

/**
 * 视屏方向
 */
public enum FlipEvent {
    NONE,
    LEFT,
    RIGHT,
    UP,
    DOWN
}
