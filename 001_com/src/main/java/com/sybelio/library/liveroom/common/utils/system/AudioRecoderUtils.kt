/*
 * Records microphone audio with MediaRecorder into an AMR_NB file. While recording, it polls the
 * recorder's peak amplitude every 100 ms on a Handler to report whether loud sound is present.
 * startRecord configures the recorder and starts the polling loop. updateMicStatus turns the
 * amplitude into decibels, calls the listener, then reposts itself. stopRecord releases the
 * recorder and nulls it, which ends the loop at its next tick, and returns the elapsed
 * milliseconds.
 */
package com.sybelio.library.liveroom.common.utils.system

import android.media.MediaRecorder
import android.os.Handler
import com.sybelio.library.liveroom.common.utils.log.LiveLog
import java.io.File
import java.io.IOException

class AudioRecoderUtils {

    //文件路径
    private var filePath: String = "/dev/null"

    //录音器
    private var mMediaRecorder: MediaRecorder? = null
    private val TAG = "MediaRecord"
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates this object, and the polling runs on that thread.
     */
    private val mHandler = Handler()
    private val mUpdateMicStatusTimer: Runnable = object : Runnable {
        override fun run() {
            updateMicStatus()
        }
    }
    private var startTime: Long = 0
    private var endTime: Long = 0

    private val BASE = 1

    //检测间隔100毫秒
    private val SPACE = 100

    /**
     * 更新麦克状态
     */
    private fun updateMicStatus() {
        if (mMediaRecorder != null) {
            // maxAmplitude reports the peak since the previous call, so each tick measures only
            // the last interval; with BASE at 1, the ratio is the raw amplitude.
            val ratio: Double = mMediaRecorder!!.maxAmplitude.toDouble() / BASE
            if (ratio > 1) {

                // An amplitude of 5000 gives 20·log10(5000) ≈ 74 dB, which is above 70, so
                // onUpdate fires; the threshold is crossed at an amplitude of about 3163.
                val db = 20 * Math.log10(ratio)
                if (null != audioStatusUpdateListener) {
                    if (db > 70) {
                        //直接发送音量超过阈值，初步确认是人说话
                        LiveLog.d("microphone 分贝 : $db")
                        audioStatusUpdateListener!!.onUpdate()
                    } else {
                        audioStatusUpdateListener!!.onPuseVoice()
                    }
                }
            } else {
                audioStatusUpdateListener?.onPuseVoice()
            }
            // Reposted only while mMediaRecorder is non-null; once stopRecord nulls it, the next
            // tick returns without posting.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE.toLong())
        }
    }

    companion object {
        //录音时最大的时长：MAX_LENGTH=1000*60*10
        const val MAX_LENGTH = 1000 * 60 * 10
    }

    private var audioStatusUpdateListener: OnAudioStatusUpdateListener? = null

    /**
     * 录音状态监听
     */
    interface OnAudioStatusUpdateListener {
        fun onUpdate()
        fun onPuseVoice()
    }

    fun setOnAudioStatusUpdateListener(audioStatusUpdateListener: OnAudioStatusUpdateListener?) {
        this.audioStatusUpdateListener = audioStatusUpdateListener
    }

    constructor(file: File) {
        filePath = file.absolutePath
    }

    constructor()

    fun startRecord() {
        if (null == mMediaRecorder) {
            mMediaRecorder = MediaRecorder()
        }
        mMediaRecorder!!.setOnErrorListener(null)
        startTime = 0

        // The calls follow MediaRecorder's required order: source, format, encoder, output file,
        // prepare, start. A failure at any step is logged and leaves startTime at 0.
        try {
            mMediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC) //音频输入源
            mMediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT) //设置输出格式

            mMediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)//设置AMR_NB格式编码
            mMediaRecorder!!.setOutputFile(filePath)
            mMediaRecorder!!.setMaxDuration(MAX_LENGTH) //设置最大录制时间

            mMediaRecorder!!.prepare()
            mMediaRecorder!!.start()

            // 记录开始录音时间
            startTime = System.currentTimeMillis()
            updateMicStatus()

            LiveLog.i("ACTION_START", "startTime$startTime")
        } catch (e: IllegalStateException) {
            LiveLog.i(TAG, "call startAmr(File mRecAudioFile) failed!" + e.message)
        } catch (e: IOException) {
            LiveLog.i(TAG, "call startAmr(File mRecAudioFile) failed!" + e.message)
        } catch (e: RuntimeException) {
            LiveLog.i(TAG, "call startAmr(File mRecAudioFile) failed!" + e.message)
        }
    }

    fun stopRecord(): Long {
        if (null == mMediaRecorder) return 0

        endTime = System.currentTimeMillis()
        // If starting failed, startTime is still 0, so it is set to endTime and the method returns
        // 0 rather than a time since the epoch.
        if (startTime == 0L) startTime = endTime
        LiveLog.i("ACTION_END", "endTime$endTime")
        try {
            mMediaRecorder!!.setOnErrorListener(null)
            mMediaRecorder!!.setOnInfoListener(null)
            mMediaRecorder!!.setPreviewDisplay(null)
            mMediaRecorder!!.stop()
        } catch (e: Exception) {

        }

        mMediaRecorder!!.reset()
        mMediaRecorder!!.release()
        mMediaRecorder = null

        LiveLog.i("ACTION_LENGTH", "Time" + (endTime - startTime))
        return endTime - startTime
    }

}
