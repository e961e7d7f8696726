/*
 * Groups a total volume with per-user volume entries in one report.
 */
package com.sybelio.library.liveroom.entity.audio

import kotlin.jvm.JvmField

/**
 * 用于反馈用户的实时音量
 */
class AudioVolumeInfoList {
    @JvmField
    var totalVolume = 0   // 总音量

    @JvmField
    var volumeInfoList: List<AudioVolumeInfo>? = null
}
