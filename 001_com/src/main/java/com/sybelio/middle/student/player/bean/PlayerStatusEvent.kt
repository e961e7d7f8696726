/*
 * Pairs an integer player status with its AudioInfo, read from the playerStatus and audioInfo
 * keys.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

class PlayerStatusEvent {
    @JSONField(name = "playerStatus")
    var playerStatus: Int = 0

    @JSONField(name = "audioInfo")
    var audioInfo: AudioInfo? = null
}
