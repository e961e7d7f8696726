package com.sybelio.library.liveroom.entity.meta;

/**
 * Player implementation used for the course video.
 */
public enum CoursePlayerType {
    YQ_VIDEO
}
