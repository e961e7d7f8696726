/*
 * Gson model of a book-list response: the payload is another BookListBean under "data", and its
 * "list" holds the BookBean entries, so readers go through data.list. Every property has an
 * initializer and there are no constructor parameters, so Gson keeps these defaults for keys the
 * JSON leaves out.
 */
package com.Vellavio.mobile.homework.middle.bean

import com.google.gson.annotations.SerializedName
import com.sybelio.library.net.bean.BaseResponseBean

class BookListBean : BaseResponseBean() {
    @field:SerializedName("data")
    var data: BookListBean? = null
    @field:SerializedName("list")
    var list: MutableList<BookBean> = mutableListOf()

    class BookBean {
        @field:SerializedName("id")
        var id: String = ""
        @field:SerializedName("name")
        var name: String = ""
        // A book without clazzLevel in the JSON keeps 7 here, not 0.
        @field:SerializedName("clazzLevel")
        var clazzLevel: Int = 7
        @field:SerializedName("termType")
        var termType: Int = 0
        @field:SerializedName("imgUrl")
        var imgUrl: String = ""
        @field:SerializedName("unit_count")
        var unit_count: Int = 0
        @field:SerializedName("walkman_count")
        var walkman_count: Int = 0
        @field:SerializedName("is_selected")
        var isSelected: Boolean = false
    }
}
