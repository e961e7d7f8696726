/*
 * The reasons that can trigger an automatic line switch, passed to watchers.
 */
package com.sybelio.library.liveroom.manager.autoswitchline;

/**
 * 线路自动切换原因。
 */
public enum SwitchLineReason {
    FIRST_SCREEN, BUFFER_LOADING, PLAYER_ERROR
}
