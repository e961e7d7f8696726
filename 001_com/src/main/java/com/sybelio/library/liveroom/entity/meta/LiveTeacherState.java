/*
 * Teacher presence values, online or offline, plus NONE.
 */
package com.sybelio.library.liveroom.entity.meta;

public enum LiveTeacherState {
    NONE,
    ONLINE,
    OFFLINE
}
