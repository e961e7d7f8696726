/*
 * Mutable holder for an RTC channel, a user id and a client role; reset clears only the channel.
 */
package com.sybelio.library.liveroom.glx.webrtc

class RtcInfoConfig {
    @JvmField
    var mChannel: String? = null
    @JvmField
    var mUid: Long = 0
    var channelUserId: String? = ""
    @JvmField
    var mClientRole = 0

    fun reset() {
        mChannel = null
    }
}
