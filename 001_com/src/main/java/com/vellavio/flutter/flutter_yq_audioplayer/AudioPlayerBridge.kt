package com.vellavio.flutter.flutter_yq_audioplayer

/**
 * <p>
 * @desc  播放器原生桥接类
 * </p>
 **/
data class AudioPlayerBridge(
    val url: String,
    val status: Int,
    val progress: Int? = 0,
    val duration: Int? = 0,
)
