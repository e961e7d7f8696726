/*
 * Records a video with the legacy Camera and MediaRecorder APIs and hands the file, plus a
 * thumbnail, to YQPreVideoActivity; a RESULT_OK from that screen is passed back to the caller.
 * onCreate sets up the window and controls and requests camera and microphone permission. Once
 * permission is granted, a SurfaceView is added, and surfaceCreated opens the camera, picks
 * preview and video sizes from the 4:3 group, and starts the preview. The record button toggles
 * recording: prepareRecorder unlocks the shared camera into a new MediaRecorder that writes to the
 * cache directory, and stopping, or reaching the maximum duration, releases the recorder and opens
 * the preview screen. onPause releases the camera and onResume reopens it, but only after the
 * first surface has been created.
 */
package com.sybelio.library.takevideo

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PixelFormat
import android.hardware.Camera
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Bundle
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.cloud.permission.library.Action
import com.cloud.permission.library.MixPermission
import com.sybelio.download.CacheManager
import com.sybelio.library.takevideo.constant.AspectRatio
import com.sybelio.library.takevideo.constant.SizeMap
import com.sybelio.library.takevideo.view.TakeVideoAnticlockwise
import com.sybelio.utils.FileUtils
import com.sybelio.view.toast.YQZYToast
import java.io.IOException
import java.util.Comparator
import java.util.SortedSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 功能：拍摄视频Activity
 **/
open class YQTakeVideoActivity : Activity(), View.OnClickListener, MediaRecorder.OnErrorListener,
    MediaRecorder.OnInfoListener, SurfaceHolder.Callback, CoroutineScope {
    /**
     * Coroutines run on the main dispatcher so they can touch views; the scope is cancelled in
     * onDestroy, so the delayed button re-enable and the thumbnail job end with the activity.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Maximum length in seconds, since prepareRecorder multiplies it by 1000 for setMaxDuration;
     * it defaults to 300 when the extra is absent. Lazy because the intent can only be read once
     * the activity is running.
     */
    private val totalTimeLazy = lazy { intent.getLongExtra("record_video_maxduration", 300L) }
    private val totalTime: Long
        get() = totalTimeLazy.value

    /**
     * 控制Camera
     */
    private var camera: Camera? = null

    /**
     * 录制视频
     */
    private var recorder: MediaRecorder? = null

    /**
     * 视频预览的控制器
     */
    private var surfaceHolder: SurfaceHolder? = null

    /**
     * 前、后置摄像头标志
     */
    private var cameraId = 0

    /**
     * 录像标志
     */
    private var isRecording: Boolean = false

    /**
     * 宽高比
     */
    private var aspectRatio: AspectRatio? = null

    /**
     * 预览控件
     */
    var surfaceView: SurfaceView? = null

    /**
     * 缩略图获取工具
     */
    private val metadataRetriever = MediaMetadataRetriever()

    /**
     * 预览宽度
     */
    private var previewWidth = 720

    /**
     * 预览高度
     */
    private var previewHeight = 480

    /**
     * Recording size picked by chooseVideoSize in openCamera, kept apart from the preview size.
     */
    private var videoWidth = 720

    private var videoHeight = 480

    /**
     * Set afresh by every prepareRecorder call, then handed to goPreView when recording ends.
     */
    private var outputPath = ""

    /**
     * Stays true until surfaceCreated first opens the camera, so onResume does not try to preview
     * before a surface exists; if that first open fails, it stays true.
     */
    private var previewPending = true

    /**
     * Preview sizes grouped by aspect ratio; cleared and refilled on each openCamera call.
     */
    private val sizeMap: SizeMap = SizeMap()

    /**
     * @Title: tryAutoFocus
     * @Description: 尝试自动聚焦
     */
    private fun tryAutoFocus() {
        // In continuous-video mode the camera focuses by itself, so a one-shot autoFocus is only
        // sent in "auto" mode; the null callback means the result is ignored.
        if (camera != null && "auto" == camera!!.parameters.focusMode) {
            camera?.autoFocus(null)
        }
    }

    /**
     * @Description: 申请相机权限
     */
    private fun requestCameraPermission() {
        // Both permissions are needed together. On grant, the surface view is added, and its
        // surfaceCreated callback opens the camera; on denial, a dialog is shown.
        MixPermission.with(this)
            .runtime()
            .permission(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
            .onDenied(object : Action<List<String>> {
                override fun onAction(data: List<String>) {
                    showPermissionDenied(data)
                }
            })
            .onGranted(object : Action<List<String>> {
                override fun onAction(data: List<String>) {
                    addSurfaceView()
                }
            })
            .start()
    }

    /**
     * 查找4:3的宽高比，找不到时返回最后一个
     */
    private fun findFourThreeRatio(): AspectRatio? {
        var fourThreeRatio: AspectRatio? = null
        // Each ratio is assigned before the test, so the loop returns 4:3 if present, otherwise
        // the last ratio iterated, and null when sizeMap is empty.
        for (ratio in sizeMap.ratios()) {
            fourThreeRatio = ratio
            if (ratio.equals(AspectRatio.of(4, 3))) {
                break
            }
        }
        return fourThreeRatio
    }

    /**
     * @Title: closeActivity
     * @Description: 关闭页面
     */
    private fun closeActivity() {
        // The recorder is released first so the output file is finalised before the activity
        // finishes.
        releaseRecorder()
        if (isRecording) {
            findViewById<TakeVideoProgressButton>(R.id.takeVideoBtn).stop()
        }
        finish()
    }

    /**
     * @Title: startPreview
     * @Description: 开始预览
     */
    private fun startPreview() {
        if (camera == null) {
            finish()
            return
        }
        try {
            // A rotation of 90 makes the sensor's landscape image appear upright on a portrait
            // screen.
            camera!!.setDisplayOrientation(90)
            camera!!.setPreviewDisplay(surfaceHolder)
            camera!!.startPreview()
            tryAutoFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * @return boolean    返回类型
     * @Description: 打开相机
     */
    private fun openCamera(): Boolean {
        var result = false
        try {
            // cameraId 0 opens camera 0 (the back camera per the comments) and any other value
            // opens camera 1.
            camera = if (cameraId == 0) {
                Camera.open(0)
            } else {
                Camera.open(1)
            }
            val params = camera!!.parameters
            params.apply {
                // If any supported mode name contains "continuous-video", continuous video focus
                // is chosen.
                for (mode in supportedFocusModes) {
                    if (mode.contains("continuous-video")) {
                        focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
                    }
                }
                //后摄像头设置自动对焦，前摄像头不设置
                if (cameraId == 0 && Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO != focusMode) {
                    // The back camera falls back to auto focus when continuous video is not
                    // available; the front camera keeps its default mode.
                    focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                }
            }

            /**
             * 拍摄宽高比4:3，预览SurfaceView宽高比3:4
             */
            sizeMap.clear()
            for (size in getPreviewSizes(camera!!)) {
                sizeMap.add(com.sybelio.library.takevideo.constant.Size(size.width, size.height))
            }
            // aspectRatio survives later openCamera calls, such as the one in onResume, so only
            // the first call sets the 4:3 default.
            if (aspectRatio == null) {
                //默认4:3
                aspectRatio = AspectRatio.of(4, 3)
            }
            var sizes = sizeMap.sizes(aspectRatio!!)
            // sizes is null when no preview size is 4:3. The ratio then becomes whatever
            // findFourThreeRatio returns, which is the last ratio in the map.
            if (sizes == null) {
                //如果拿不到4:3的尺寸则重新获取
                aspectRatio = findFourThreeRatio()
                sizes = sizeMap.sizes(aspectRatio!!)
            }
            // Depends on surfaceView's current width and height. If the result is null, the !!
            // throws, the Throwable handler catches it, and openCamera returns false.
            val size = chooseOptimalPreviewSize(sizes)!!
            //拿到预览尺寸
            previewWidth = size.width
            previewHeight = size.height
            //拿到最佳录像尺寸
            val videoSize = chooseVideoSize(sizes)!!
            videoHeight = videoSize.height
            videoWidth = videoSize.width
            // Writes back the focus mode chosen above, then locks the camera to this process.
            camera!!.parameters = params
            camera!!.lock()
            camera!!.setDisplayOrientation(90)
            result = true
        } catch (ignored: RuntimeException) {
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Returns the first size, in the set's iteration order, with width ≥ 720 or height ≥ 480; for
     * example, 640x480 qualifies through its height. choices.size / 2 == 0 holds only for a set of
     * 0 or 1 elements, so otherwise no qualifying size means null, and openCamera then fails
     * through its !!.
     */
    private fun chooseVideoSize(choices: SortedSet<com.sybelio.library.takevideo.constant.Size>): com.sybelio.library.takevideo.constant.Size? {
        var result: com.sybelio.library.takevideo.constant.Size? = null
        for (size in choices) {
            if (720 <= size.width || 480 <= size.height) {
                return size
            }
            if (choices.size / 2 == 0) {
                result = size
            }
        }
        return result
    }

    /**
     * @return boolean    返回类型
     * @Description: 准备媒体录像器
     */
    private fun prepareRecorder(): Boolean {
        try {
            // The preview is stopped and the camera unlocked so MediaRecorder can take it over
            // through setCamera; startMediaRecorder relocks it if preparation fails.
            camera!!.stopPreview()
            camera!!.unlock()
            recorder = MediaRecorder()
            recorder!!.setCamera(camera)
            // MediaRecorder requires this order: sources, then output format, then encoders and
            // sizes, and prepare last; calling them out of order throws IllegalStateException,
            // which is caught below.
            recorder!!.setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            recorder!!.setVideoSource(MediaRecorder.VideoSource.CAMERA)
            recorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder!!.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            recorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // Orientation hint 270 for the front camera and 90 for the back camera, so playback is
            // upright in portrait.
            if (cameraId == 1) {
                //前置摄像头
                recorder!!.setOrientationHint(270)
            } else {
                //后置摄像头
                recorder!!.setOrientationHint(90)
            }
            recorder!!.setVideoSize(videoWidth, videoHeight)
            recorder!!.setVideoEncodingBitRate(1024 * 1024)
            //限制录像时间
            recorder!!.setMaxDuration((totalTime.toInt() * 1000))
            recorder!!.setPreviewDisplay(surfaceHolder!!.surface)
            //创建文件路径
            val cacheManager = CacheManager.getInstance()
            // Millisecond timestamp names give each recording its own file in the cache directory.
            val fileName = System.currentTimeMillis().toString() + ".mp4"
            outputPath = cacheManager.getCacheDirectory().absolutePath + "/" + fileName
            recorder!!.setOutputFile(outputPath)
            recorder!!.prepare()
            // onInfo detects the duration limit and onError stops on failure; releaseRecorder
            // clears both listeners.
            recorder!!.setOnInfoListener(this)
            recorder!!.setOnErrorListener(this)
            return true
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * @Description: 添加SurfaceView视图控件
     */
    private fun addSurfaceView() {
        surfaceView = SurfaceView(this)
        surfaceHolder = surfaceView!!.holder
        surfaceHolder!!.addCallback(this)
        surfaceHolder!!.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        val preViewGroup = findViewById<RelativeLayout>(R.id.preViewGroup)
        // Adding the view to the layout creates its surface, which calls surfaceCreated.
        preViewGroup?.addView(surfaceView)
    }

    /**
     * @Description: 开始录像
     */
    private fun startRecording() {
        // On failure only a toast is shown, and the controls and isRecording stay unchanged.
        if (!startMediaRecorder()) {
            YQZYToast.getCustomToast("录像启动失败", true).show()
            return
        }
        //Toast框
        YQZYToast.getCustomToast(R.string.take_video_to_start, true).show()
        findViewById<Button>(R.id.takeVideoCameraSwitchBtn).visibility = View.GONE
        findViewById<ImageView>(R.id.takeVideoCloseBtn).visibility = View.GONE
        //设置进度条
        findViewById<TakeVideoProgressButton>(R.id.takeVideoBtn).start()
        findViewById<TakeVideoAnticlockwise>(R.id.takeVideoChronometer).start()
        //避免快速双击
        findViewById<View>(R.id.takeVideoBtn).isEnabled = false
        isRecording = true
        launch {
            delay(1000)
            findViewById<View>(R.id.takeVideoBtn).isEnabled = true
        }
    }

    /**
     * @Description: 结束录像
     */
    private fun stopRecording() {
        // Checks the progress button's own flag, not the isRecording field, so repeated calls from
        // onError, onInfo, onPause or toggleRecording stop the recording only once.
        if (!findViewById<TakeVideoProgressButton>(R.id.takeVideoBtn).isRecording) {
            return
        }
        releaseRecorder()
        restoreControls()
        findViewById<TakeVideoAnticlockwise>(R.id.takeVideoChronometer).stop()
        //停止播放进度条动画
        findViewById<TakeVideoProgressButton>(R.id.takeVideoBtn).stop()
        //设置圆形进度条动画时间
        findViewById<TakeVideoProgressButton>(R.id.takeVideoBtn).totalTime = totalTime
        //设置计时器
        findViewById<TakeVideoAnticlockwise>(R.id.takeVideoChronometer).initTime(totalTime)
        isRecording = false
    }

    /**
     * @Title: releaseRecorder
     * @Description: 释放录像器
     */
    private fun releaseRecorder() {
        try {
            // Listeners are cleared before stop so a stop error does not call back into onError
            // and stopRecording again.
            recorder?.setOnErrorListener(null)
            recorder?.setOnInfoListener(null)
            try {
                // stop throws a RuntimeException when too little data was recorded, for example
                // right after start; the inner catch keeps reset and release running.
                recorder?.stop()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            recorder?.reset()
            recorder?.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            // Always nulled so the next startMediaRecorder builds and prepares a new recorder.
            recorder = null
        }
    }

    /**
     * @Title: restoreControls
     * @Description: 恢复控件显示
     */
    private fun restoreControls() {
        findViewById<ImageView>(R.id.takeVideoCloseBtn).visibility = View.VISIBLE
        findViewById<Button>(R.id.takeVideoCameraSwitchBtn).visibility = View.VISIBLE
        findViewById<TakeVideoProgressButton>(R.id.takeVideoBtn).stop()
    }

    /**
     * @return boolean    返回类型
     * @Description: 启动媒体录像
     */
    private fun startMediaRecorder(): Boolean {
        // An existing recorder is reused; otherwise one is prepared. On failure the camera is
        // relocked and the preview restarted, undoing prepareRecorder's stopPreview and unlock.
        if (recorder == null) {
            if (!prepareRecorder()) {
                releaseRecorder()
                try {
                    camera?.lock()
                    camera?.startPreview()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                return false
            }
        }
        return try {
            recorder!!.start()
            true
        } catch (e: Throwable) {
            // A failed start releases the recorder, so the next attempt starts with a new one.
            releaseRecorder()
            e.printStackTrace()
            false
        }
    }

    /**
     * @Title: switchCamera
     * @Description: 切换前后视频
     */
    private fun switchCamera() {
        // Switching needs an open camera and at least two cameras on the device.
        if (camera == null) {
            return
        }
        val cameraCount = Camera.getNumberOfCameras()
        if (cameraCount < 2) {
            return
        }
        findViewById<View>(R.id.takeVideoCameraSwitchBtn).isEnabled = false
        if (camera != null) {
            camera!!.stopPreview()
            camera!!.release()
            camera = null
        }
        // openCamera is not rerun, so the focus settings, sizeMap and the preview and video sizes
        // chosen for the previous camera stay unchanged.
        when (cameraId) {
            0 -> {
                camera = Camera.open(1)
                cameraId = 1
            }
            1 -> {
                camera = Camera.open(0)
                cameraId = 0
            }
        }
        // Only IOException from setPreviewDisplay is caught; in that case the new camera is
        // released and camera is left null.
        try {
            camera!!.lock()
            camera!!.setDisplayOrientation(90)
            camera!!.setPreviewDisplay(surfaceHolder)
            camera!!.startPreview()
            tryAutoFocus()
        } catch (exception: IOException) {
            camera!!.release()
            camera = null
        }
        findViewById<View>(R.id.takeVideoCameraSwitchBtn).isEnabled = true
    }

    /**
     * @Title: toggleRecording
     * @Description: 开始或者停止视频录制
     */
    private fun toggleRecording() {
        // The button stays disabled after stopping until onActivityResult or the too-short branch
        // of goPreView re-enables it.
        if (isRecording) {
            //避免快速双击
            findViewById<View>(R.id.takeVideoBtn).isEnabled = false
            stopRecording()
            goPreView(outputPath)
        } else {
            startRecording()
        }
    }

    protected fun initView() {
        setContentView(R.layout.take_video_layout)
        findViewById<Button>(R.id.takeVideoCameraSwitchBtn).setOnClickListener(this)
        findViewById<View>(R.id.takeVideoBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.takeVideoCloseBtn).setOnClickListener(this)
        //设置圆形进度条动画时间
        findViewById<TakeVideoProgressButton>(R.id.takeVideoBtn).totalTime = totalTime
        //设置计时器
        findViewById<TakeVideoAnticlockwise>(R.id.takeVideoChronometer).initTime(totalTime)
    }

    /**
     * 3002 is the request code goPreView uses. RESULT_OK forwards the preview screen's data and
     * closes; any other result keeps this screen open to record again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //避免快速双击
        findViewById<View>(R.id.takeVideoBtn).isEnabled = true
        when (requestCode) {
            3002 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }

                else -> {}
            }

            else -> {}
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.takeVideoCameraSwitchBtn -> {
                switchCamera()
            }
            R.id.takeVideoBtn -> {
                toggleRecording()
            }
            R.id.takeVideoCloseBtn -> {
                closeActivity()
            }
            else -> {}
        }
    }

    /**
     * requestWindowFeature has to come before setContentView, which initView calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //不灭屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setFormat(PixelFormat.TRANSLUCENT)
        initView()
        requestCameraPermission()
    }

    /**
     * Stops the countdown, releases the recorder and cancels the scope; the camera itself is
     * released in onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<TakeVideoAnticlockwise>(R.id.takeVideoChronometer).stop()
        releaseRecorder()
        scope.cancel()
    }

    /**
     * Any recorder error ends the recording without opening the preview screen.
     */
    override fun onError(mediaRecorder: MediaRecorder?, what: Int, extra: Int) {
        stopRecording()
    }

    override fun onInfo(mr: MediaRecorder?, what: Int, extra: Int) {
        // 800 is MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED; the recording ends as if
        // the user had stopped it and moves on to the preview.
        if (what == 800) {
            stopRecording()
            goPreView(outputPath)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is swallowed while recording, so the user has to stop first.
        if (isRecording && keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Recording is stopped without opening the preview, and the camera is released so other apps
     * can use it while this activity is paused.
     */
    override fun onPause() {
        super.onPause()
        if (isRecording) {
            stopRecording()
        }
        if (camera != null) {
            camera!!.release()
            camera = null
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume no surface exists yet, so surfaceCreated opens the camera instead.
        if (previewPending) {
            return
        }
        if (camera == null) {
            try {
                if (openCamera()) {
                    camera!!.setPreviewDisplay(surfaceHolder)
                    camera!!.startPreview()
                    camera!!.setDisplayOrientation(90)
                    tryAutoFocus()
                }
            } catch (e: Exception) {
                if (camera != null) {
                    camera!!.release()
                    camera = null
                }
            }
        }
    }

    /**
     * The holder is reassigned and the preview restarted. If camera is null, the resulting
     * exception is caught and logged.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        this.surfaceHolder = holder
        try {
            camera!!.setDisplayOrientation(90)
            camera!!.setPreviewDisplay(surfaceHolder)
            camera!!.startPreview()
            tryAutoFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A failed open returns early and leaves previewPending true.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (camera == null) {
            if (!openCamera()) {
                return
            }
        }
        try {
            startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        previewPending = false
    }

    /**
     * Left empty; the camera is released in onPause instead.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    /**
     * 根据设备尺寸选择最佳匹配
     */
    private fun chooseOptimalPreviewSize(choices: SortedSet<com.sybelio.library.takevideo.constant.Size>): com.sybelio.library.takevideo.constant.Size? {
        // The view is compared against landscape-ordered sizes. Front camera: width and height are
        // swapped. Result: the first size, in iteration order, that covers both, else the last
        // size. Example: a 1080x1440 view with 640x480, 1280x960, 1920x1440 gives 1920x1440.
        var width = surfaceView!!.width
        var height = surfaceView!!.height
        //前置摄像头交换宽高
        if (cameraId == 1) {
            val temp = height
            height = width
            width = temp
        }
        var size: com.sybelio.library.takevideo.constant.Size? = null //最佳匹配size
        for (option in choices) {
            size = option
            if (width <= size.width && height <= size.height)
                break
        }
        return size
    }

    /**
     * 跳转预览界面
     */
    protected fun goPreView(localPath: String?) {
        // A duration of 1 or less is treated as too short: the button is re-enabled and nothing is
        // opened. Otherwise the value is passed on multiplied by 1000.
        val timeLong = findViewById<TakeVideoAnticlockwise>(R.id.takeVideoChronometer).duration
        if (timeLong <= 1) {
            findViewById<View>(R.id.takeVideoBtn).isEnabled = true
            YQZYToast.getCustomToast("拍摄时间过短!").show()
            return
        }
        launch(Dispatchers.Main) {
            // On the IO dispatcher, a thumbnail cache file keyed by the video path is filled with
            // the frame from frameAtTime when it is missing or empty. Errors are ignored and its
            // path is returned either way.
            val conver = withContext(Dispatchers.IO) {
                val fileName = localPath
                val cache = CacheManager.getInstance().getCacheFile(fileName)
                if (!cache.exists() || cache.length() == 0L) {
                    try {
                        metadataRetriever.setDataSource(fileName)
                        val thumbBitmap = metadataRetriever.frameAtTime
                        FileUtils.saveFile(thumbBitmap, cache.absolutePath)
                    } catch (e: Throwable) {
                    }
                }
                cache.absolutePath
            }
            run {
                // A null path skips navigation; 3002 is the code that onActivityResult handles.
                if (localPath != null) {
                    //显示预览视频文件
                    val intent = Intent(this@YQTakeVideoActivity, YQPreVideoActivity::class.java)
                    intent.putExtra("record_video_path", localPath)
                    intent.putExtra("record_video_conver", conver)
                    intent.putExtra("record_video_duration", timeLong * 1000)
                    startActivityForResult(intent, 3002)
                }
            }
        }
    }


    /**
     * 没有授权，弹框提示
     *
     * @param deniedPermissions 被拒绝的权限
     */
    protected fun showPermissionDenied(deniedPermissions: List<String>) {
        // An empty list shows nothing. Both dialog buttons finish the activity, and the settings
        // button first opens the permission settings with request code 11.
        if (!deniedPermissions.isEmpty()) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(resources.getString(R.string.take_video_no_permission))
                .setPositiveButton(R.string.take_video_cancel, DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    finish()
                })
                .setNegativeButton(R.string.take_video_setting_permission, DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    MixPermission.with(this)
                        .runtime()
                        .setting()
                        .start(11);
                    finish()
                })
                .setCancelable(false)
                .show()
        }
    }

    /**
     * 所有尺寸
     */
    private fun getPreviewSizes(camera: Camera): List<Camera.Size> {
        val parameters = camera.parameters
        return parameters.supportedPreviewSizes
    }

    /**
     * 分辨率对比
     */
    class ResolutionComparator : Comparator<Camera.Size> {
        /**
         * Orders sizes by height, then by width; for example, 640x480 against 720x480 gives 640 -
         * 720 = -80, so 640x480 sorts first.
         */
        override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
            return if (lhs.height != rhs.height) lhs.height - rhs.height else lhs.width - rhs.width
        }
    }
}
