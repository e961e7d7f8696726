/*
 * Keeps one shared player statistics record in a static slot; start() replaces it with a fresh
 * instance and stop() clears it to null.
 */
package com.sybelio.library.liveroom.player.stat

class YQPlayerAnalyze {

    companion object {
        @JvmField
        var current: YQPlayerAnalyze? = null

        fun start() {
            // Each call discards the earlier record, so values set on it are lost.
            current = YQPlayerAnalyze()
        }

        fun stop() {
            current = null
        }
    }

    /**
     * Every metric starts at -1 until something assigns it.
     */
    @JvmField
    var firstDataTime = -1

    //缓冲耗时
    @JvmField
    var bufferDuration = -1f

    //缓存次数
    @JvmField
    var bufferCount = -1

    //dns解析时间
    @JvmField
    var analyzeDnsTime = -1

    //服务器链接时间
    @JvmField
    var connectTime = -1

    @JvmField
    var errorCode = -1

    //错误码
    @JvmField
    var errorCodeDesc = -1

    //输入帧率
    @JvmField
    var decodeFrames = -1f

    //输出帧率
    @JvmField
    var outputFrames = -1f

}
