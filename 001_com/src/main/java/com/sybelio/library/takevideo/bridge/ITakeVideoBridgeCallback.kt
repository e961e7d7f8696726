/*
 * Delivers a recorded or selected video's local details, plus an upload result when the bridge
 * also uploaded it.
 */
package com.sybelio.library.takevideo.bridge

import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean

interface ITakeVideoBridgeCallback {
    fun videoBridgeCallback(localCallBackBean: VideoLocalCallBackBean? = null, uploadCallBackBean: VideoUploadCallBackBean? = null)
}
