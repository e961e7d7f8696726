/*
 * Serializable praise block, used by PlayerMainInfo.like, holding is_show, link and text; is_show
 * stays false when absent.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class PraiseInfo : Serializable{
    @JSONField(name = "is_show")
    var is_show : Boolean = false

    @JSONField(name = "link")
    var link : String? = null

    @JSONField(name = "text")
    var text: String? = null
}
