/*
 * Lets the user preview a recorded or selected video and confirm or discard it, returning the
 * chosen path, cover and duration to the caller as an activity result. Inputs arrive as lazily
 * read intent extras. Confirming a selected file on API 20+ checks its size against minSize and
 * maxSize, and may compress it into the cache directory through VideoSlimmer first. The
 * compressTag flag is set while compression runs, and the lifecycle callbacks read it so they
 * leave playback alone during that time.
 */
package com.sybelio.library.takevideo

import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window

import com.sybelio.download.CacheManager
import com.sybelio.library.takevideo.videoslimmer.FileUtil
import com.sybelio.library.takevideo.videoslimmer.VideoSlimTask
import com.sybelio.library.takevideo.videoslimmer.VideoSlimmer
import com.sybelio.library.takevideo.view.TakeVideoLoadingDialog
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast
import kotlinx.android.synthetic.main.preview_video_layout.*
import java.io.File

class YQPreVideoActivity : Activity() {

    /**
     * Required input: onCreate shows a toast and finishes before initView when this is null or
     * empty.
     */
    val localPath: String? by lazy {

        intent.getStringExtra("record_video_path")

    }
    val duration: Long by lazy {

        intent.getLongExtra("record_video_duration", 0)

    }
    val conver: String? by lazy {

        intent.getStringExtra("record_video_conver")

    }
    val from: String? by lazy {

        intent.getStringExtra("record_video_from")

    }
    /**
     * Upper size limit, 150 when the extra is absent, compared against FileUtil sizes in the same
     * unit as minSize.
     */
    val maxSize: Long by lazy {

        intent.getLongExtra("record_video_maxsize", 150)

    }
    /**
     * A value of 1 hides the retry button in initView.
     */
    private val fromWhere: Int by lazy {
        intent.getIntExtra("video_from_where", 0)

    }

    /**
     * True from the compressor's onStart until onFinish, so onPause and onResume do not pause or
     * resume the player mid-compression.
     */
    private var compressTag = false
    /**
     * Kept so onDestroy can cancel a compression still running when the activity goes away.
     */
    private var task: VideoSlimTask? = null
    // selected files larger than this (in MB) are compressed before being returned
    private var minSize: Long = 10

    /**
     * Player failures during teardown or completion are printed rather than thrown.
     */
    protected fun stopVideo() {
        try {
            previewVideo.stopPlayback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initView() {
        setContentView(R.layout.preview_video_layout)
        // Playback starts only once the player is prepared, since setVideoPath loads
        // asynchronously.
        previewVideo.setOnPreparedListener { previewVideo.start() }
        previewVideo.setOnCompletionListener {
            stopVideo()
        }
        // Returning true marks the error as handled, so VideoView shows no default error dialog.
        previewVideo.setOnErrorListener { mp, what, extra ->
            stopVideo()

            true
        }
        try {
            previewVideo.setVideoPath(localPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (1 == fromWhere) {
            tryAaginVideo.visibility = View.GONE
        }
        preViewClose.setOnClickListener {
            this@YQPreVideoActivity.finish()

        }
        // Close and retry both finish without setResult, so the caller receives RESULT_CANCELED.
        tryAaginVideo.setOnClickListener {
            this@YQPreVideoActivity.finish()
        }
        confirmVideo.setOnClickListener {
            // Only selected files on API 20+ are size-checked or compressed; every other case
            // falls to the else branch and returns the original path.
            if (Utils.isStringEquals(from, "select") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                var size = FileUtil.getFileOrFilesSize(localPath, 3)
                // With the defaults (maxSize 150, minSize 10), a 40-unit file is compressed, an
                // 8-unit file is returned as is, and a maxSize of 10 or less always rejects with a
                // toast.
                if (maxSize > minSize) {
                    if (size > minSize) {
                        // The dialog is built on first use, which is the compressor's onStart or
                        // onProgress callback.
                        val mDialog by lazy {
                            TakeVideoLoadingDialog(this, "文件压缩中...")
                        }
                        // Playback is stopped before the source file is read for compression.
                        stopVideo()
                        var cacheDir = CacheManager.getInstance().cacheDirectory.absolutePath
                        // The name is the current milliseconds plus a random number from 1000 to
                        // 9999, so output names are unlikely to collide in the shared cache
                        // directory.
                        var fileName = "/" + System.currentTimeMillis() + "-" + (1000..9999).shuffled().last() + ".mp4";

                        // mkdir creates only the last directory level.
                        var f = File(cacheDir)
                        if (!f.exists()) {
                            f.mkdir()
                        }
                        task = VideoSlimmer.autoConvertVideo(localPath, cacheDir, fileName,
                                object : VideoSlimmer.ProgressListener {
                                    override fun onError(error: String?) {

                                        // If compression fails, the original file is still
                                        // returned, provided it is within maxSize.
                                        if (!error.isNullOrEmpty()) {
                                            if (size > maxSize) {
                                                YQZYToast.getCustomToast("不能添加超过${maxSize}M的视频").show();
                                            } else {
                                                compressTag = false
                                                val intent = Intent()
                                                intent.putExtra("record_video_path", localPath)
                                                intent.putExtra("record_video_conver", conver)
                                                intent.putExtra("record_video_duration", duration)
                                                setResult(Activity.RESULT_OK, intent);
                                                finish()
                                            }
                                        }
                                    }

                                    override fun onFinish(result: Boolean) {
                                        compressTag = false
                                        // Skips the dialog and the result when the user has
                                        // already left, for example after pressing close during
                                        // compression.
                                        if (!isFinishing) {
                                            mDialog.dismiss();
                                            // The compressed output is checked against maxSize
                                            // again, because compression may not shrink it enough.
                                            var size = FileUtil.getFileOrFilesSize(cacheDir + fileName, 3)
                                            if (size > maxSize) {
                                                YQZYToast.getCustomToast("不能添加超过${maxSize}M的视频").show();
                                                return
                                            }
                                            if (result) {
                                                val intent = Intent()
                                                intent.putExtra("record_video_path", cacheDir + fileName)
                                                intent.putExtra("record_video_conver", conver)
                                                intent.putExtra("record_video_duration", duration)
                                                setResult(Activity.RESULT_OK, intent);
                                                finish()
                                            } else {
                                                YQZYToast.getCustomToast("压缩失败...").show();

                                            }
                                        }
                                    }

                                    override fun onProgress(percent: Float) {
                                        // The percentage is truncated, not rounded, so 47.9 shows
                                        // as 47.
                                        mDialog.setLoadingText("文件压缩 ${percent.toInt()}%")
                                    }

                                    override fun onStart() {
                                        compressTag = true
                                        mDialog.show()
                                    }

                                })

                    } else {
                        // Here size is at most minSize, which is below maxSize, so the original
                        // file is returned without another limit check.
                        compressTag = false
                        val intent = Intent()
                        intent.putExtra("record_video_path", localPath)
                        intent.putExtra("record_video_conver", conver)
                        intent.putExtra("record_video_duration", duration)
                        setResult(Activity.RESULT_OK, intent);
                        finish()
                    }
                } else {
                    YQZYToast.getCustomToast("不能添加超过${maxSize}M的视频").show();
                }
            } else {
                compressTag = false
                val intent = Intent()
                intent.putExtra("record_video_path", localPath)
                intent.putExtra("record_video_conver", conver)
                intent.putExtra("record_video_duration", duration)
                setResult(Activity.RESULT_OK, intent);
                finish()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 让控件透明
        window.setFormat(PixelFormat.TRANSLUCENT)
        if (localPath.isNullOrEmpty()) {
            YQZYToast.getCustomToast("视频地址为空!").show();
            finish()
            return
        }
        initView()
    }

    override fun onDestroy() {
        // The task is cancelled first so its callbacks stop touching the dialog or setting a
        // result after destruction.
        task?.cancel(true)
        super.onDestroy()
        stopVideo()
    }

    override fun onPause() {
        super.onPause()
        if (previewVideo != null) {
            if (previewVideo.canPause()) {
                // While compressing, playback was already stopped before compression started, so
                // it is not paused again.
                if (!compressTag) {
                    previewVideo.pause()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (previewVideo != null) {
            if (!previewVideo.isPlaying) {
                if (!compressTag) {
                    previewVideo.resume()
                }
            }
        }
        // Returning to the screen mid-compression keeps the player stopped.
        if (compressTag) {
            stopVideo()
        }
    }

}
