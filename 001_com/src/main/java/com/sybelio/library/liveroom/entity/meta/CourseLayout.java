package com.sybelio.library.liveroom.entity.meta;

/**
 * Screen layouts of the course activity; LiveCourseGlxConfig.setCurrentLayout picks one from the
 * teacher's layout type.
 */
public enum CourseLayout {
    NONE,
    NORMAL,
    FULL_SCREEN,
    THREE_SCREEN_NORMAL,
    THREE_SCREEN_REAL,
    SMALL_CLASS
}
