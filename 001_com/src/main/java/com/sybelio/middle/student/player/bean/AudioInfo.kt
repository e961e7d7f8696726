/*
 * Holds one playable audio entry as parsed by fastjson: its identity, display data, stream
 * address, position in its list and how long the student has listened to it, and it can go through
 * Java serialization.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class AudioInfo : Serializable {
    @JSONField(name = "id")
    var id: String? = null

    @JSONField(name = "name")
    var name: String? = null

    @JSONField(name = "sourceType")
    var sourceType: String? = null

    @JSONField(name = "sourceTypeName")
    var sourceTypeName: String? = null

    /**
     * 正在播放的
     */
    @JSONField(name = "playerStatus")
    var playerStatus = 0

    @JSONField(name = "cover")
    var cover: String? = null

    /**
     * order : 0
     */
    @JSONField(name = "order")
    var order = 0

    /**
     * Address the player streams from; it stays null when the key is missing.
     */
    @JSONField(name = "listenUrl")
    var listenUrl: String? = null

    /**
     * 听读课程焦点（当前听读播放到哪个课程）
     */
    @JSONField(name = "is_focus")
    var is_focus: Boolean = false

    /**
     * 听读单元听读时长
     */
    @JSONField(name = "listenSeconds")
    var listenSeconds = 0
}
