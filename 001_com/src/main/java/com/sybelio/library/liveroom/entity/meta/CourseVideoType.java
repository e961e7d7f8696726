package com.sybelio.library.liveroom.entity.meta;

/**
 * Course video kinds. type is the play_mode value that the login data carries: 2 is open-class
 * playback, and LiveRoomLibraryConfig.init treats every other value as a live class.
 */
public enum CourseVideoType {
    NONE(0),
    OPEN_CLASS_LIVE(1),
    OPEN_CLASS_PLAYBACK(2),
    ONE_AND_SIX_LIVE(3);

    public final int type;

    CourseVideoType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
