/*
 * Records a video with the legacy Camera API and MediaRecorder, then hands the file to a preview
 * fragment. Once camera and microphone permission is granted, a SurfaceView is added to
 * preViewGroup, and its surfaceCreated callback opens the camera, picks preview and video sizes
 * and starts the preview. The record button alternates between recordCameraBegin, which prepares
 * and starts the recorder, and stopRecordingIfActive, which releases the recorder and calls
 * stopRecord, leading to goPreView. The camera, recorder and holder fields are shared by these
 * callbacks, and prepareRecorder relies on openCamera having already set the sizes and
 * frontCamera. Coroutines run in a MainScope that is cancelled in onDestroyView.
 */
package com.sybelio.library.takevideo

import android.Manifest
import android.app.AlertDialog
import android.graphics.PixelFormat
import android.hardware.Camera
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.cloud.permission.library.Action
import com.cloud.permission.library.MixPermission
import com.sybelio.download.CacheManager
import com.sybelio.library.takevideo.bridge.TakeVideoScoreBridge
import com.sybelio.library.takevideo.constant.AspectRatio
import com.sybelio.library.takevideo.constant.Size
import com.sybelio.library.takevideo.constant.SizeMap
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast

import java.io.IOException
import java.util.SortedSet

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.take_video_new_layout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class YQTakeVideoFrg : BaseFrg(), View.OnClickListener, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, SurfaceHolder.Callback, CoroutineScope {


    /**
     * Backs coroutineContext, so every launch here runs in this MainScope; cancel() in
     * onDestroyView drops any pending delayed re-enable or preview transaction.
     */
    private val scope: CoroutineScope = MainScope()

    /**
     * Container id into which goPreView adds the preview fragment; arguments!! throws if the
     * fragment was created without arguments.
     */
    private val fragmentId: Int by lazy {
        arguments!!.getInt("record_fr", 0)
    }

    /**
     * Bundle.getString with a default returns "homework" only when the key is absent or null;
     * goPreView prefers customBucketName when it is set.
     */
    private val bucketName: String? by lazy {
        arguments?.getString("video_oss_bucket", "homework")
    }

    private val path: String? by lazy {
        arguments?.getString("video_oss_path", "video_oss_path")
    }

    /**
     * When true, openCamera and findDefaultAspectRatio prefer 1:1 instead of 4:3.
     */
    private val rateAdjust: Boolean by lazy {
        arguments!!.getBoolean("rate_adjust", false)
    }

    /**
     * The getter builds a new instance on each read, so goPreView reads it once into addFrg;
     * subclasses can override it to supply their own preview fragment.
     */
    open val preVideoFrg: YQPreVideoFrg
        get() = YQPreVideoFrg()

    private val metadataRetriever = MediaMetadataRetriever()

    /**
     * These defaults are overwritten by openCamera: the preview pair goes to Camera.Parameters and
     * the video pair to MediaRecorder.setVideoSize.
     */
    private var previewWidth = 720
    private var previewHeight = 480
    private var videoWidth = 720
    private var videoHeight = 480

    val leftBtn: TextView
        get() = takeVideoLeftBtn

    private val sizeMap = SizeMap()

    var preRightText = ""
    var surfaceView: SurfaceView? = null
    private var camera: Camera? = null
    private var mediaRecorder: MediaRecorder? = null
    private var surfaceHolder: SurfaceHolder? = null

    /**
     * Also used directly as the camera id passed to Camera.open, and switchCamera toggles it
     * between 0 and 1.
     */
    var frontCamera = 0  // 0后置，1前置
    private var selectedIndex: Int = -1
    /**
     * Seconds: prepareRecorder multiplies it by 1000 for setMaxDuration, and updateMaxTimeText
     * shows it as whole minutes rounded up.
     */
    var totalTime = 300L
    /**
     * prepareRecorder replaces it with a new file name for each recording, and stopRecord passes
     * it to the preview.
     */
    protected var videoPath: String? = ""
    private var customBucketName = ""
    private var customUploadPath = ""
    /**
     * Decides whether a button press stops or starts recording; set by startRecord and cleared by
     * stopRecordingIfActive.
     */
    protected var mIsRecording = false
    /**
     * Chosen once, on the first openCamera call, so a camera switch keeps the same ratio unless
     * the new camera lacks it and findDefaultAspectRatio replaces it.
     */
    private var aspectRatio: AspectRatio? = null
    var customTotalTime = 0

    /**
     * 此标识是否是第一题，true：是，false：不是
     */
    var isFirst = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen awake and fullscreen while recording; the translucent pixel format
        // suits the SurfaceView preview.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        activity?.window?.setFormat(PixelFormat.TRANSLUCENT)
        // A missing "record_video_maxduration" argument leaves the 300 second limit.
        totalTime = arguments!!.getLong("record_video_maxduration", 300L)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.take_video_new_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The preview surface, and therefore the camera, is created only after permission is
        // granted, so initView runs first to set up controls that exist without the camera.
        requestPermissions()
    }


    /**
     * Subclass hook called with the preview container right after the SurfaceView is added; it
     * does nothing by default.
     */
    open fun addViewInGroup(parent: ViewGroup) {

    }


    private fun requestPermissions() {
        MixPermission.with(this)
            .runtime()
            .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .onDenied(object : Action<List<String>> {
                override fun onAction(permissions: List<String>) {
                    showPermissionDeniedDialog(permissions)
                }
            }).onGranted(object : Action<List<String>> {
                override fun onAction(permissions: List<String>?) {
                    addPreviewSurface()
                }
            }).start()
    }

    /**
     * The recorder is released before the activity finishes; the camera itself is released in
     * onPause.
     */
    open fun closePage() {
        releaseRecorder()
        if (mIsRecording) {
            takeVideoBtn.stop()
        }
        activity?.finish()
    }

    /**
     * isFirst controls whether the left button is shown and sends onLast, and isLast picks the
     * right-hand text for the preview. A local path takes priority over a URL: with both set, only
     * videoLocalPath is previewed. With neither set, the page only pops back. goPreView is called
     * with checkTime false, so the chronometer duration check is skipped.
     */
    fun setTakeVideoPageState(videoUrl: String? = "", videoLocalPath: String? = "", isFirst: Boolean = false, isLast: Boolean = true) {
        this.isFirst = isFirst
        if (!this.isFirst) {
            leftBtn.visibility = View.VISIBLE
            leftBtn.setOnClickListener {
                TakeVideoScoreBridge.iTakeVideoClickListener?.onLast()
            }
        } else {
            leftBtn.visibility = View.GONE
        }
        preRightText = if (isLast) {
            "提交"
        } else {
            "下一题"
        }

        val isUrlEmpty = videoUrl.isNullOrEmpty()
        val isLocalEmpty = videoLocalPath.isNullOrEmpty()
        if (isUrlEmpty && isLocalEmpty) {
            //都没值 再返回 返回上一层。
            if (fragmentManager?.backStackEntryCount ?: 0 > 1) {
                fragmentManager?.popBackStackImmediate()
            }
        } else if (!isLocalEmpty) {
            //本地存放的有值 ，返回上一层 展示该路径的视频
            if (fragmentManager?.backStackEntryCount ?: 0 > 1) {
                fragmentManager?.popBackStackImmediate()
            }
            goPreView(videoLocalPath, false, false)
        } else if (!isUrlEmpty) {
            if (fragmentManager?.backStackEntryCount ?: 0 > 1) {
                fragmentManager?.popBackStackImmediate()
            }
            goPreView(videoUrl, false, false)
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside touch. Both buttons finish the activity,
     * and the settings button first opens the permission settings with request code 11.
     */
    private fun showPermissionDeniedDialog(permissions: List<String>) {
        if (permissions.isNotEmpty()) {
            AlertDialog.Builder(activity)
                        .setMessage(resources.getString(R.string.take_video_no_permission))
                        .setPositiveButton(R.string.take_video_cancel) { dialog, _ ->
                            dialog.dismiss()
                            activity?.finish()
                        }.setNegativeButton(R.string.take_video_setting_permission) { dialog, _ ->
                            dialog.dismiss()
                            MixPermission.with(activity)
                                    .runtime()
                                    .setting()
                                    .start(11)
                            activity?.finish()
                        }.setCancelable(false).show()

        }
    }


    /**
     * Issues a one-shot autoFocus only when the focus mode is AUTO, which openCamera sets on the
     * back camera when continuous-video focus is not supported.
     */
    private fun enableAutoFocus() {
        camera?.run {
            val parameters = this.parameters
            if (Camera.Parameters.FOCUS_MODE_AUTO == parameters.focusMode) {
                this.autoFocus(null)
            }
        }
    }

    private fun initView() {
        takeVideoCameraSwitchImg.setOnClickListener(this)
        takeVideoBtn.setOnClickListener(this)
        takeVideoCloseBtn.setOnClickListener(this)
        updateMaxTimeText(totalTime)
        maxTimeTV.visibility = View.VISIBLE
    }


    private fun finishIfNoCamera() {
        if (camera == null) {
            activity?.finish()
        }
    }

    /**
     * Returns true only if every step succeeds. Any supported focus mode containing the
     * continuous-video name is selected, and the back camera otherwise falls back to AUTO. Preview
     * and video sizes are both chosen from the set for the current aspect ratio. Any
     * RuntimeException, including a failed Camera.open, is swallowed and gives false.
     */
    private fun openCamera(): Boolean {
        var result = false;
        try {
            camera = if (frontCamera == 0) Camera.open(0) else Camera.open(1)
            val parameters = camera!!.getParameters()
            val supportedFocusModes = parameters.supportedFocusModes
            supportedFocusModes.forEach {
                if (it.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                }
            }
            if (frontCamera == 0) {
                if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO != parameters.focusMode) {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                }
            }

            // Clearing is needed because switchCamera calls this again for a camera with a
            // different list of sizes.
            sizeMap.clear()
            val supportedPreviewSizes = getSupportedPreviewSizes(camera!!)
            supportedPreviewSizes.forEach {
                val mSize = Size(it.width, it.height)
                sizeMap.add(mSize)
            }

            if (this.aspectRatio == null) {
                this.aspectRatio = if (!rateAdjust) {
                    AspectRatio.of(4, 3)
                } else {
                    AspectRatio.of(1, 1)
                }
            }

            // When the preferred ratio has no sizes, the ratio itself is replaced before retrying.
            var sizes = sizeMap.sizes(this.aspectRatio);
            if (sizes == null) {
                this.aspectRatio = findDefaultAspectRatio()
                sizes = sizeMap.sizes(this.aspectRatio);
            }

            chooseSurfaceSize(sizes).let {
                // With no usable size, it!! throws a NullPointerException, which the
                // RuntimeException branch catches, so openCamera returns false.
                previewWidth = it!!.width
                previewHeight = it!!.height
            }

            chooseVideoSize(sizes).let {
                videoHeight = it!!.height
                videoWidth = it!!.width
            }

            parameters.setPreviewSize(previewWidth, previewHeight)
            camera!!.parameters = parameters
            // Re-takes the lock that prepareRecorder drops with unlock(), so the preview can run
            // between recordings.
            camera!!.lock()
            camera!!.setDisplayOrientation(90)
            result = true
        }catch (e : RuntimeException){
            //opened not find camera
        }catch (e : Throwable){
            e.printStackTrace()
        }
        return result
    }

    private fun getSupportedPreviewSizes(camera: Camera): List<Camera.Size> {
       return camera.getParameters().getSupportedPreviewSizes();
    }


    /**
     * 找不到匹配比例时返回最后一个比例
     */
    private fun findDefaultAspectRatio(): AspectRatio? {
        var result: AspectRatio? = null
        val iterator = sizeMap.ratios().iterator()
        while (iterator.hasNext()){
            val ratio = iterator.next()
            result = ratio
            // Stops early on the preferred ratio; otherwise the loop ends holding the last ratio
            // in iteration order, or null when the map has no ratios.
            if (!rateAdjust && ratio == AspectRatio.of(4, 3)){
                break
            }else if (rateAdjust && ratio == AspectRatio.of(1, 1)){
                break
            }
        }
        return result
    }



    /***
     * 关联 MediaRecorder 和 camera 并配置录像参数
     * @return true 连接成功 ，false连接失败
     */
    private fun prepareRecorder(): Boolean {
        // The order matters: the preview is stopped and the camera unlocked before setCamera.
        // Sources come before the output format, and the format comes before the encoders and
        // size. Any failure releases the recorder, relocks the camera and restarts the preview, so
        // the screen keeps showing the camera.
        try {
            //停止预览
            camera!!.stopPreview()
            //解锁摄像头
            camera!!.unlock()
            //初始化MediaRecorder
            mediaRecorder = MediaRecorder()
            // 1.关联录制视频的摄像头
            mediaRecorder!!.setCamera(camera)

            // 2.设置视频图像的采集
            mediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.CAMERA)
            // Audio comes from the microphone, which is why RECORD_AUDIO is requested with CAMERA.
            mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)

            // 3.设置视频文件的输出格式
            // 必须在设置声音编码格式、图像编码格式之前设置
            mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)

            // 5.设置视频图像的编码格式
            mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder!!.setVideoEncoder(MediaRecorder.VideoEncoder.H264)

            // The hint compensates for the portrait display: 270 for the front camera and 90 for
            // the back, matching setDisplayOrientation(90).
            if (frontCamera == 1) {
                mediaRecorder!!.setOrientationHint(270)
            } else {
                mediaRecorder!!.setOrientationHint(90)
            }

            // 8.设置视频的采样比特率
            mediaRecorder!!.setVideoEncodingBitRate(1 * 1024 * 1024)

            // For example, the default 300 seconds becomes 300000 ms; reaching it triggers onInfo.
            mediaRecorder!!.setMaxDuration(totalTime.toInt() * 1000)

            // 9.设置视频录制成功后的显示
            mediaRecorder!!.setPreviewDisplay(surfaceHolder!!.surface)

            // 10.直接将 之前初始化 的宽高， 设置到 mediaRecorder中去
            mediaRecorder!!.setVideoSize(videoWidth, videoHeight)

            // 11.设置输出视频的路径
            videoPath = CacheManager.getInstance().cacheDirectory.absolutePath + "/" + System.currentTimeMillis() + ".mp4"
            // The file name is the current time in milliseconds, so each recording gets a new file
            // in the cache directory.
            mediaRecorder!!.setOutputFile(videoPath)

            // 12.准备
            mediaRecorder!!.prepare()

            // 13.达到最大录制时长时回调
            mediaRecorder!!.setOnInfoListener(this)

            // 14.若摄像机或文件写入错误，将调用mediaRecorder注册方法
            mediaRecorder!!.setOnErrorListener(this)

            return true
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // Reached only on failure, because the success path returns true inside the try.
        releaseRecorder()
        try {
            camera?.lock()
            camera?.startPreview()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return false
    }

    private fun addPreviewSurface() {
        // Registering this fragment as the holder callback is what later triggers surfaceCreated
        // and the opening of the camera.
        surfaceView = SurfaceView(activity)
        surfaceHolder = surfaceView!!.holder
        surfaceHolder!!.addCallback(this)
        val width = activity!!.windowManager.defaultDisplay.width
        val height = activity!!.windowManager.defaultDisplay.height
        // The view height is set to 4:3 of the screen width, for example 1080 px wide gives 1440
        // px high, matching the default 4:3 preview ratio in portrait.
        val preHeight = width * 4 / 3f
        preViewGroup?.run {
            this.addView(surfaceView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, preHeight.toInt()))
        }
        addViewInGroup(preViewGroup)
    }

    /**
     * Only updates the UI after the recorder has started. The button stays disabled until
     * recordCameraBegin re-enables it one second later, so a stop cannot be sent immediately.
     */
    open fun startRecord() {
        leftBtn.visibility = View.GONE
        maxTimeTV.text = "点击结束"
        YQZYToast.getCustomToast(R.string.take_video_to_start, true).show()
        takeVideoCameraSwitchImg.visibility = View.GONE

        takeVideoBtn.start()
        takeVideoChronometer.start()
        takeVideoBtn.isEnabled = false
        mIsRecording = true
    }

    /***
     * 释放mediaRecorder资源
     */
    private fun releaseRecorder() {
        // Listeners are cleared first so no info or error callback arrives during teardown. stop()
        // has its own catch so that reset and release still run if it throws. The finally block
        // nulls the field so the next start prepares a fresh recorder, and a second call does
        // nothing.
        try {
            /***
             * 注销一系列的监听,将一系列的对象置为null
             */
            mediaRecorder?.setOnErrorListener(null)
            mediaRecorder?.setOnInfoListener(null)
            try {
                mediaRecorder?.stop()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            mediaRecorder?.reset()
            mediaRecorder?.release()
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            mediaRecorder = null
        }
    }

    private fun stopRecordingIfActive() {
        // Guarded by the button's own recording state rather than mIsRecording.
        if (takeVideoBtn.isRecording) {
            //释放资源
            releaseRecorder()
            showIdleControls()
            takeVideoChronometer.stop()
            takeVideoBtn.stop()
            updateMaxTimeText(totalTime)
            mIsRecording = false
            this.stopRecord()
        }
    }


    /***
     * 显示拍摄视频时，从暂停到开始录制所看到的的控件
     */
    private fun showIdleControls() {
        takeVideoCloseBtn.visibility = View.VISIBLE
        takeVideoCameraSwitchImg.visibility =
            View.VISIBLE
        takeVideoBtn.stop()
    }

    /**
     * 开始录制
     * 若失败释放视频资源
     */
    private fun startMediaRecorder(): Boolean {
        // Reuses an existing recorder; otherwise prepareRecorder must succeed first. If start()
        // fails, the recorder is released so the next attempt prepares again.
        if (mediaRecorder != null || prepareRecorder()) {
            try {
                mediaRecorder!!.start()
                return true
            } catch (t: Throwable) {
                releaseRecorder()
                t.printStackTrace()
            }
        }
        return false
    }

    /**
     * 切换摄像头
     */
    private fun switchCamera() {
        // Does nothing without an open camera or on devices with fewer than two cameras; the
        // switch button is disabled while the camera is reopened.
        if (camera == null) {
            return
        }
        if (Camera.getNumberOfCameras() >= 2) {
            takeVideoCameraSwitchImg.isEnabled = false

            //释放camera资源
            if (camera != null) {
                camera!!.stopPreview()
                camera!!.release()
                camera = null
            }

            when (frontCamera) {
                0 -> frontCamera = 1
                1 -> frontCamera = 0
            }

            // openCamera also reselects preview and video sizes for the new camera, keeping the
            // current aspectRatio when that camera supports it.
            openCamera()


            if (camera != null) {
                try {
                    // 设置横竖屏, 90表示竖屏，不设置的话，默认是横屏，预览反向
                    camera!!.setDisplayOrientation(90)
                    camera!!.setPreviewDisplay(surfaceHolder)
                    camera!!.startPreview()
                    enableAutoFocus()
                } catch (e: IOException) {
                    // If the preview cannot be attached, the new camera is released and the field
                    // is cleared, so the next surfaceCreated reopens it.
                    camera!!.release()
                    camera = null
                }

            }


            takeVideoCameraSwitchImg.isEnabled = true
        }
    }

    /**
     * A duration of 1 or less is rejected when checkTime is true; the button is re-enabled and no
     * preview opens. The preview is added over this fragment in the fragmentId container and put
     * on the back stack as "prevideo", so back returns here. commitAllowingStateLoss lets the
     * transaction go through even after state has been saved, for example when stopping from
     * onPause. A null localPath does nothing.
     */
    open fun goPreView(localPath: String?, hasTakeVideo: Boolean, checkTime: Boolean = true) {
        if (!isFirst) {
            takeVideoLeftBtn.visibility = View.VISIBLE
        }
        val duration = takeVideoChronometer.duration

        if (duration <= 1 && checkTime) {
            takeVideoBtn.isEnabled = true
            YQZYToast.getCustomToast("拍摄时间过短!").show()
            return
        }

        launch(Dispatchers.Main) {
            if (localPath != null) {
                val addFrg = preVideoFrg
                addFrg.arguments  = Bundle().apply {
                    this.putString("record_video_path", localPath)
                    this.putString("record_video_conver", "")
                    // The chronometer value is multiplied by 1000 before being passed on, for
                    // example 12 becomes 12000.
                    this.putLong("record_video_duration", duration * 1000)
                    // Custom values set through setBucketName or setUplaodPath win over the
                    // argument values unless Utils.isStringEmpty reports them empty.
                    this.putString("video_oss_bucket", if (Utils.isStringEmpty(customBucketName)) bucketName else customBucketName)
                    this.putString("video_oss_path", if (Utils.isStringEmpty(customUploadPath)) path else customUploadPath)
                    this.putString("pre_right_text", preRightText)
                    this.putBoolean("pre_from_take_video", hasTakeVideo)
                }
                fragmentManager?.beginTransaction()
                    ?.add(fragmentId, addFrg)
                    ?.hide(this@YQTakeVideoFrg)
                    ?.show(addFrg)
                    ?.addToBackStack("prevideo")
                    ?.commitAllowingStateLoss()
                takeVideoBtn.isEnabled = true
            }
        }
    }


    fun setBucketName(bucketName: String) {
        this.customBucketName = bucketName
    }

    fun setUplaodPath(uploadPath: String) {
        this.customUploadPath = uploadPath
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.takeVideoCameraSwitchImg -> switchCamera()
            R.id.takeVideoBtn -> {//录制视频开启和停止
                this.takeVideoStartOrStop()
            }
            R.id.takeVideoCloseBtn -> {
                closePage()
            }
        }
    }

    /**
     * Keeps the button, the chronometer and the label on the same limit; the label shows minutes
     * rounded up, so 300 gives 5 and 90 gives 2.
     */
    private fun updateMaxTimeText(totalTime: Long) {
        takeVideoBtn.totalTime = totalTime
        takeVideoChronometer.initTime(totalTime)
        maxTimeTV.text = resources.getString(R.string.take_video_max_times, kotlin.math.ceil((totalTime / 60f)).toInt())
    }

    /**
     * Compares sizes against the SurfaceView's current size, with width and height swapped for the
     * front camera. It returns the first size, in set order, that covers both dimensions, or the
     * last size if none does. For example, a back-camera view of 1080x1440 with choices 640x480,
     * 1280x960 and 1920x1440 gives 1920x1440.
     */
    private fun chooseSurfaceSize(choices: SortedSet<Size>): Size? {
        var width = surfaceView!!.width
        var height = surfaceView!!.height
        if (frontCamera == 1) {
            val temp = width
            width = height
            height = temp
        }
        var lastSize: Size? = null
        choices.forEach {
            lastSize = it
            if (width <= it.width && height <= it.height) {
                return lastSize;
            }
        }
        return lastSize;
    }


    /**
     * Returns the first size, in set order, whose width reaches 720 or whose height reaches 480;
     * for example, 640x480 qualifies through its height.
     */
    private fun chooseVideoSize(choices: SortedSet<Size>): Size? {
        var lastSize: Size? = null
        for (choice in choices) {
            if (720 <= choice.width || 480 <= choice.height) {
                return choice
            }
            if (choices.size / 2 == 0) {
                lastSize = choice
            }
        }
        return lastSize
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // The holder is stored again, and the orientation, display and preview are reapplied for
        // the new surface. A null camera throws inside the try and is only logged.
        surfaceHolder = holder
        try {
            // 设置横竖屏切换， 90表示竖屏，不设置的话，默认是横屏，预览的时候会有部分内容看不到
            camera!!.setDisplayOrientation(90)
            camera!!.setPreviewDisplay(surfaceHolder)
            camera!!.startPreview()
            enableAutoFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Opens the camera on first creation or after onPause released it; if opening fails, the
        // preview is not started.
        if (camera == null && !openCamera()) {
            return
        }
        try {
            // 通过摄像头捕获的画面显示了SurfaceView对象上
            camera!!.setPreviewDisplay(surfaceHolder)
            camera!!.startPreview()
            enableAutoFocus()
            finishIfNoCamera()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nothing to do here, because the camera is released in onPause.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {

    }

    /**
     * 开始或停止录像
     */
    open fun takeVideoStartOrStop() {
        if (mIsRecording) {
            takeVideoBtn.isEnabled = false
            //停止录制
            stopRecordingIfActive()
        } else {
            //          当前处于停止 ， 开始录制
            this.recordCameraBegin()
        }
    }

    /**
     * 录像开始
     */
    open fun recordCameraBegin(){
        // On failure, the bridge is told "end" and no recording UI is shown.
        if (!startMediaRecorder()) {
            YQZYToast.getCustomToast("录像启动失败", true).show()
            TakeVideoScoreBridge.audioRecordBridgeCallback?.onCallBackRecordStart("end")
            return
        }
        this.startRecord()
        // Runs on the main thread through MainScope, re-enabling the stop button after one second.
        launch {
            delay(1000)
            takeVideoBtn.isEnabled = true
        }
    }


    /**
     * 录像结束
     */
    open fun stopRecord() {
        goPreView(videoPath, true)
    }

    override fun onPause() {
        super.onPause()
        // An active recording is finished and sent to the preview. The camera is then released for
        // other apps, and surfaceCreated reopens it when the surface returns.
        if (mIsRecording) {
            stopRecordingIfActive()
        }
        if (camera != null) {
            camera!!.release()
            camera = null
        }
    }

    override fun onInfo(mr: MediaRecorder?, what: Int, extra: Int) {
        // Reaching the limit set by setMaxDuration follows the same stop path as pressing the
        // button.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            stopRecordingIfActive()
        }
    }

    override fun onError(mr: MediaRecorder?, what: Int, extra: Int) {
        // 停止录制
        stopRecordingIfActive()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        takeVideoChronometer.stop()
        releaseRecorder()
        // Cancels the MainScope behind coroutineContext, dropping any pending delayed or preview
        // coroutine.
        cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
