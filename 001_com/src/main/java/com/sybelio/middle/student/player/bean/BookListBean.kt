/*
 * Parses the getBookList response into the shared response flags and a list of BookBean entries,
 * plus a data field of this same type whose own list and data are parsed the same way.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

class BookListBean : BaseResponseBean() {

    @JSONField(name = "data")
    var data: BookListBean? = null

    /**
     * Starts as an empty list, so it is never null when the key is missing.
     */
    @JSONField(name = "list")
    var list: List<BookBean> = ArrayList()

    class BookBean {
        @JSONField(name = "termType")
        var termType: Int = 0

        @JSONField(name = "unit_count")
        var unit_count: Int = 0

        @JSONField(name = "walkman_count")
        var walkman_count: Int = 0

        @JSONField(name = "is_selected")
        var isSelected: Boolean = false

        @JSONField(name = "id")
        var id: String = ""

        @JSONField(name = "name")
        var name: String = ""

        // Defaults to 7 when clazzLevel is absent, the same default as clazz_level in
        // GradeListBean.
        @JSONField(name = "clazzLevel")
        var clazzLevel: Int = 7//年级

        @JSONField(name = "imgUrl")
        var imgUrl: String = ""//图片地址
    }

}
