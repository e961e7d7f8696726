/*
 * Measures the loudness of recorded audio at most once per second and posts it as a string with
 * LOCAL_VOLUME_INDICATION. Every other callback returns false and does no work. The only state is
 * the time of the last measurement.
 */
package com.sybelio.library.liveroom.glx.webrtc.agora

import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch

import io.agora.rtc.IAudioFrameObserver

import kotlin.math.log10

class AudioFrameObserver : IAudioFrameObserver {

    /**
     * Set at construction, so the first measurement happens only after more than SPLIT_MIN (1000
     * ms) has passed.
     */
    private var time = System.currentTimeMillis()
    companion object {
        private const val SPLIT_MIN = 1000
    }

    override fun onRecordFrame(bytes: ByteArray, numOfSamples: Int, bytesPerSample: Int, channels: Int, samplesPerSec: Int): Boolean {
        val timeMillis = System.currentTimeMillis()
        if (timeMillis - time > SPLIT_MIN) {
            time = timeMillis
            var sum = 0L
            // Reads the bytes as 16-bit samples, so a trailing odd byte is ignored. The largest
            // square, (-32768)², is 2^30, which still fits in Int.
            val length = bytes.size / 2
            for (i in 0 until length) {
                // Each 16-bit little-endian sample is squared; all samples equal to 10 give a mean
                // of 100, so 20 dB.
                val data = (bytes[2 * i + 1].toInt() shl 8) or (bytes[2 * i].toInt() and 0xff)
                sum += data * data
            }
            // The result is in dB relative to amplitude 1. Full-scale samples of 32767 give about
            // 90.3 dB. An all-zero frame gives -Infinity, and an empty buffer gives 0/0, so "NaN"
            // is sent.
            val dB = 10 * log10(sum.toDouble() / length.toDouble())
            CourseMessageDispatch.withEventIfNotNull().sendAsyncMessage(CourseMessageEvent.LOCAL_VOLUME_INDICATION, "${dB}")
        }

        return true
    }

    override fun onPlaybackFrame(bytes: ByteArray, numOfSamples: Int, bytesPerSample: Int, channels: Int, samplesPerSec: Int): Boolean {
        return false
    }

    override fun onPlaybackFrameBeforeMixing(bytes: ByteArray, numOfSamples: Int, bytesPerSample: Int, channels: Int, samplesPerSec: Int, uid: Int): Boolean {
        return false
    }

    override fun onMixedFrame(bytes: ByteArray, numOfSamples: Int, bytesPerSample: Int, channels: Int, samplesPerSec: Int): Boolean {
        return false
    }

    override fun isMultipleChannelFrameWanted(): Boolean {
        return false
    }

    override fun onPlaybackFrameBeforeMixingEx(bytes: ByteArray, numOfSamples: Int, bytesPerSample: Int, channels: Int, samplesPerSec: Int, uid: Int, channelId: String): Boolean {
        return false
    }

}
