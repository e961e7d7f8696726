/*
 * Holds two string constants, PROTECT_EYE and HIDE_VIDEO_CHAT, for shared use.
 */
package com.sybelio.library.liveroom.common.utils.context

object StringContext {
    const val PROTECT_EYE = "protect_eye"
    const val HIDE_VIDEO_CHAT = "hide_video_chat"
}
