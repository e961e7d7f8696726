/*
 * Gson model of a grade list, shaped like BookListBean: the outer object's "data" is another
 * GradeListBean, and its "list" holds the GradeBean entries.
 */
package com.Vellavio.mobile.homework.middle.bean

import com.google.gson.annotations.SerializedName
import com.sybelio.library.net.bean.BaseResponseBean

class GradeListBean : BaseResponseBean() {

    @field:SerializedName("data")
    var data: GradeListBean? = null
    @field:SerializedName("list")
    var list: MutableList<GradeBean> = mutableListOf()

    class GradeBean {
        // Stays 7 when the key is missing, the same default as BookBean.clazzLevel.
        @field:SerializedName("clazz_level")
        var clazz_level: Int = 7
        @field:SerializedName("name")
        var name: String = ""
        @field:SerializedName("is_selected")
        var is_selected: Boolean = false
    }
}
