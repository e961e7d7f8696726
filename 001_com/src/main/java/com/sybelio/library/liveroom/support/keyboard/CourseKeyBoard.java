/*
 * Lets a component toggle its keyboard setting and report whether it is enabled.
 */
package com.sybelio.library.liveroom.support.keyboard;

public interface CourseKeyBoard {
    void switchKeyBoardConfig();
    boolean isEnableKeyBoard();
}
