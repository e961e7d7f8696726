/*
 * Groups audio entries under one unit name, mapped from the unit_name and list keys.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class AudioList : Serializable {
    /**
     * unit_name : 读音模块
     * list : []
     */
    @JSONField(name = "unit_name")
    var unit_name: String? = null

    /**
     * Null when the response has no list key.
     */
    @JSONField(name = "list")
    var list: List<AudioInfo>? = null
}
