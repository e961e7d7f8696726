/*
 * Lists the room contexts: live, playback, multi-chat and private chat, plus NONE.
 */
package com.sybelio.library.liveroom.entity.meta;

public enum FlipEventSource {
    NONE,
    /** 直播 **/
    LIVE,
    /** 回放 **/
    PLAYBACK,
    MULTICHAT,
    /** 私聊 **/
    PRIVATECHAT
}
