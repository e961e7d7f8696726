/*
 * Response wrapper with result, message, an optional content string and page and element sizes.
 */
package com.sybelio.expandhomework.bean

data class ExpandHomeworkInfoBean (
    val result: String,
    val message: String,
    val content: String?,
    val pageSize:Int,
    val elementSize:Int
)
