/*
 * Response envelope with result, message and a list of EPTagBean tags.
 */
package com.sybelio.expandhomework.bean

data class EPTagResponseBean(
    var result: String,
    var message: String,
    var data: ArrayList<EPTagBean>
)
