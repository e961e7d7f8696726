/*
 * A serializable book record mapped by fastjson, carrying name, term, grade, cover image and unit
 * and audio counts.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class BookInfo : Serializable {
    @JSONField(name = "id")
    var id: String? = null

    @JSONField(name = "name")
    var name: String? = null

    @JSONField(name = "termType")
    var termType = 0

    /**
     * unit_count and walkman_count stay 0 when their keys are absent.
     */
    @JSONField(name = "unit_count")
    var unit_count = 0

    @JSONField(name = "walkman_count")
    var walkman_count = 0

    @JSONField(name = "imgUrl")
    var imgUrl: String? = null

    @JSONField(name = "clazzLevel")
    var clazzLevel = 0
}
