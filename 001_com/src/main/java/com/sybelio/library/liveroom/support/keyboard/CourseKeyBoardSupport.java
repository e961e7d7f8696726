/*
 * Mirrors a CourseKeyBoard's enabled state into the session config, keyed only by the object's
 * hashCode. An enabled keyboard has its hash removed from the disabled entries; a disabled one has
 * it added. removeKeyBoard removes it in every case. Null input is ignored.
 */
package com.sybelio.library.liveroom.support.keyboard;

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;

/**
 * keyboard工具类
 */
public class CourseKeyBoardSupport {

    public static void switchKeyBoard(CourseKeyBoard courseKeyBoard) {
        if (courseKeyBoard == null) {
            return;
        }

        if (courseKeyBoard.isEnableKeyBoard()) {
            LiveRoomLibraryConfig.SESSION_CONFIG.removeDisableKeyBoard(courseKeyBoard.hashCode());
        } else {
            LiveRoomLibraryConfig.SESSION_CONFIG.addDisableKeyBoard(courseKeyBoard.hashCode());
        }
    }

    public static void removeKeyBoard(CourseKeyBoard courseKeyBoard) {
        if (courseKeyBoard == null) {
            return;
        }
        LiveRoomLibraryConfig.SESSION_CONFIG.removeDisableKeyBoard(courseKeyBoard.hashCode());
    }

}
