/*
 * Upload result holding a status code, message and optional URLs, all defaulted.
 */
package com.sybelio.library.takevideo.bean

data class VideoUploadCallBackBean(
        val code:Int = 0,
        val url: String? = null,
        val message:String = "",
        val videoUrl:String? = null
)
