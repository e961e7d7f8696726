/*
 * Lists the room modules: the open-class module and OMO.
 */
package com.sybelio.library.liveroom.entity.meta;

public enum LiveRoomModule {
    /** 公开课模块 **/
    OPEN_CLASS,
    OMO
}
