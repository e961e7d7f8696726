/*
 * Tag tree node; childList and isSelect are outside the constructor, so equality ignores them.
 */
package com.sybelio.expandhomework.bean

data class EPTagBean(
    val id: String,
    val name: String,
    val hasChildren: Boolean,
    val level: Int
) {
    var childList: ArrayList<EPTagBean>? = null

    var isSelect : Boolean = false
}
