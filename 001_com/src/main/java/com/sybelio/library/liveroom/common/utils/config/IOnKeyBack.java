package com.sybelio.library.liveroom.common.utils.config;

/**
 * Registered in LiveRoomSessionConfig.ON_BACKPRESS_LIST; asked in turn when the back key is
 * pressed in the course activity.
 */
public interface IOnKeyBack {

    /**
     * @return true when the back event is consumed
     */
    boolean interceptOnKeyBackEvent();
}
