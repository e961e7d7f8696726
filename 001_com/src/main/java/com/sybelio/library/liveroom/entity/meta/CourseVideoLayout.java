package com.sybelio.library.liveroom.entity.meta;

/**
 * Main video layout: normal, or master full screen (chat area hidden).
 */
public enum CourseVideoLayout {
    NORMAL,
    FULL_SCREEN
}
