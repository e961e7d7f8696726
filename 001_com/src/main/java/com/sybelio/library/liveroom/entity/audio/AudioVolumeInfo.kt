/*
 * Holds one user's ID together with that user's speaking volume.
 */
package com.sybelio.library.liveroom.entity.audio

import kotlin.jvm.JvmField

class AudioVolumeInfo() {
    /**
     * 用户 ID
     */
    @JvmField
    var uid: Int = 0
    /**
     * 用户的说话音量
     */
    @JvmField
    var volume: Int = 0
}
