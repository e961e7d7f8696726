/*
 * Puts playback controls over a VideoView: a play/pause button and a seek bar scaled to 0–1000.
 * setVideoView must be called before any touch, because toggleControls dereferences videoView with
 * !!. A touch-down on the video shows the overlay, refreshes the icon and progress, starts the
 * progress loop and schedules auto-hide after 3000 ms; the next touch-down hides it and cancels
 * both runnables. Progress polling pauses while the user drags the seek bar and resumes when the
 * drag ends.
 */
package com.sybelio.library.takevideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.VideoView

import com.sybelio.library.takevideo.R

class TakeVideoControlView constructor(context: Context?, attributeSet: AttributeSet? = null): RelativeLayout(context, attributeSet), View.OnClickListener, SeekBar.OnSeekBarChangeListener{
    private var showing = false
    private var videoView: VideoView? = null
    private var dragging = false
    /**
     * It is called with true after start and with false after pause, both from togglePlayback.
     */
    var mOnPlayChangeListener: ((isPlaying: Boolean) -> Unit)? = null

    /**
     * Reschedules itself at the next whole second of playback: at 2350 ms it waits 1000 - 350 =
     * 650 ms. It stops once the user is dragging, the overlay is hidden or playback is paused.
     */
    private val progressRunnable = object: Runnable {
        override fun run() {
            if (videoView == null)
                return
            val cur = updateProgress()
            if (!dragging && showing && videoView!!.isPlaying) {
                postDelayed(this, 1000-(cur % 1000).toLong())
            }
        }
    }

    /**
     * It is posted 3000 ms after the overlay is shown, so calling toggleControls then hides it.
     */
    private val hideControlsRunnable = object: Runnable {
        override fun run() {
            toggleControls()
        }
    }

    /**
     * Does nothing until a video view has been set.
     */
    private fun togglePlayback() {
        videoView?.let {
            if (it.isPlaying) {
                it.pause()
                removeCallbacks(progressRunnable)
                findViewById<ImageButton>(R.id.pauseBtn).setBackgroundResource(R.drawable.preview_video_play_btn)
                mOnPlayChangeListener?.invoke(false)
            } else {
                it.start()
                post(progressRunnable)
                findViewById<ImageButton>(R.id.pauseBtn).setBackgroundResource(R.drawable.preview_video_pause_btn)
                mOnPlayChangeListener?.invoke(true)
            }
        }
    }

    /**
     * 更新视频进度条
     */
    private fun updateProgress():Int {
        // Maps the position onto 0–1000: at 30000 ms of 120000 ms, 1000 * 30000 / 120000 = 250.
        // The Long factor keeps the product from overflowing Int. A duration of 0 or less leaves
        // the bar untouched, and the raw position in ms is returned for the runnable's timing.
        if (dragging || videoView == null)
            return 0
        val position = videoView!!.currentPosition
        val duration = videoView!!.duration
        if (duration > 0) {
            val pos = 1000L * position / duration
            findViewById<SeekBar>(R.id.seekBar).progress = pos.toInt()
        }
        return position
    }

    /**
     * 切换多媒体控制器的显示状态
     */
    private fun toggleControls() {
        // Removing the pending hide here matters: otherwise it would fire later and toggle the
        // hidden overlay back on.
        if (showing) {
            visibility = View.GONE
            showing = false
            removeCallbacks(progressRunnable)
            removeCallbacks(hideControlsRunnable)
        } else {
            visibility = View.VISIBLE
            if (videoView!!.isPlaying) {
                findViewById<ImageButton>(R.id.pauseBtn).setBackgroundResource(R.drawable.preview_video_pause_btn)
            } else {
                findViewById<ImageButton>(R.id.pauseBtn).setBackgroundResource(R.drawable.preview_video_play_btn)
            }
            updateProgress()
            showing = true
            post(progressRunnable)
            // Each show schedules a fresh auto-hide, and seek bar interaction does not postpone
            // it.
            postDelayed(hideControlsRunnable, 3000)
        }
    }

    /**
     * 按钮点击
     */
    override fun onClick(v: View?) {
        // Compares the clicked view with the button found by id; any other view is ignored.
        when(v) {
            findViewById<ImageButton>(R.id.pauseBtn) -> {
                togglePlayback()
            }
            else -> {

            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<ImageButton>(R.id.pauseBtn).setOnClickListener(this)
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(this)
        // Starts hidden, so the first touch-down on the video shows the controls.
        visibility = View.GONE
        showing = false
    }

    /**
     * 进度条 进度改变
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser && videoView != null) {
            // Inverse of updateProgress: progress 250 on a 120000 ms video seeks to 30000 ms. Only
            // user changes seek, so the runnable's own progress updates do not loop back into
            // seekTo.
            val nowProgress = 1L*videoView!!.duration*progress/1000       //更新当前点击的播放位置
            videoView!!.seekTo(nowProgress.toInt())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Stops polling so timed updates do not move the bar under the user's thumb.
        dragging = true
        removeCallbacks(progressRunnable)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        dragging = false
        post(progressRunnable)
    }

    /**
     * Pins the bar at 1000 and shows the play icon. It changes neither showing nor the play
     * listener.
     */
    fun setPlayComplete() {
        findViewById<SeekBar>(R.id.seekBar).progress = 1000
        findViewById<ImageButton>(R.id.pauseBtn).setBackgroundResource(R.drawable.preview_video_play_btn)
        removeCallbacks(progressRunnable)
    }

    fun setVideoView(videoView: VideoView) {
        this.videoView = videoView
        // Returning false leaves the touch unconsumed, so the VideoView still handles it.
        videoView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                toggleControls()
            }
            false
        }
        findViewById<SeekBar>(R.id.seekBar).progress = 0
        findViewById<SeekBar>(R.id.seekBar).max = 1000
    }
}
