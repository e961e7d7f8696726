/*
 * Describes one category of audio: its label, type code and an entry count.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class AudioType : Serializable {
    @JSONField(name = "name")
    var name: String? = null

    @JSONField(name = "type")
    var type: String? = null

    /**
     * Stays 0 if count is absent.
     */
    @JSONField(name = "count")
    var count = 0
}
