/*
 * Response envelope with result, message and a StudentBaseInfo payload.
 */
package com.sybelio.expandhomework.bean

data class EPBaseInfoBean(
        var result: String,
        var message: String,
        var data: StudentBaseInfo
)
