/*
 * Parses the getGradeList response into GradeBean entries holding name, grade number and selection
 * flag, with a nested data field of this same type.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

class GradeListBean : BaseResponseBean() {

    @JSONField(name = "data")
    var data: GradeListBean? = null

    /**
     * Empty, not null, when the list key is missing.
     */
    @JSONField(name = "list")
    var list: List<GradeBean> = ArrayList()

    class GradeBean {
        @JSONField(name = "is_selected")
        var is_selected: Boolean = false

        @JSONField(name = "clazz_level")
        var clazz_level: Int = 7//年级

        @JSONField(name = "name")
        var name: String = ""//年级名称
    }
}
