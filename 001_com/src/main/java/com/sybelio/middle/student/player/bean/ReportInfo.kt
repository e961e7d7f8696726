/*
 * Identifies a report span by id, start and end, with value equality over exactly those three
 * fields.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class ReportInfo : Serializable {
    @JSONField(name = "id")
    var id: String? = null

    @JSONField(name = "start")
    var start: Long = 0
    @JSONField(name = "end")
    var end: Long = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Requiring the exact same class means an instance of a subclass never equals a
        // ReportInfo.
        if (o == null || javaClass != o.javaClass) return false

        val that = o as ReportInfo

        if (id != that.id) return false
        if (start != that.start) return false
        return end == that.end

    }

    override fun hashCode(): Int {
        // A null id contributes 0. For example, id null, start 1 and end 2 give 31*(31*0+1)+2 =
        // 33. Equal objects always hash alike.
        var result = if (id != null) id!!.hashCode() else 0
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }
}
