/*
 * Result for a chosen video: path, cover and duration, defaulting to empty.
 */
package com.sybelio.library.takevideo.bean

data class VideoLocalCallBackBean(
        val path: String = "",
        val conver: String = "",
        val duration: Long = 0
)
