/*
 * Lists the seven player states, from buffering through play, pause and stop to completion or
 * error.
 */
package com.vellavio.flutter.flutter_yq_audioplayer

/**
 * <p>
 * @desc  播放器状态，Flutter端按ordinal接收，顺序不可调整
 * </p>
 **/
enum class AudioPlayerStatusEnum {
    buffer,
    play,
    stop,
    pause,
    complete,
    bufferComplete,
    error,
}
