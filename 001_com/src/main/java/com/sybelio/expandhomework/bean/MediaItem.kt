/*
 * Describes one local media file by path, type, time length and cover; zipUrl and upLoadUrl are
 * its only mutable fields.
 */
package com.sybelio.expandhomework.bean

import java.io.Serializable

data class MediaItem(
    val localPath: String,
    val mediaType: Int,
    val timeLength: Long =0L,
    val coverImg: String="",
    var zipUrl: String = "",
    var upLoadUrl:String=""
): Serializable
