/*
 * Immutable record of one local video, including its duration, path and cover image.
 */
package com.sybelio.library.takevideo.bean

data class VideoBean(
        val id: Long,
        val duration: Long,
        val path: String,
        val size: Long,
        val data: Long,
        val image: String
)
