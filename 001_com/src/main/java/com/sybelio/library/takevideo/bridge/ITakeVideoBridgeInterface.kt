/*
 * Entry point that starts video recording or selection from a JSON request.
 */
package com.sybelio.library.takevideo.bridge

interface ITakeVideoBridgeInterface {

    /**
     * 拍摄/选择视频
     */
    fun takeVideo(json: String)
}
