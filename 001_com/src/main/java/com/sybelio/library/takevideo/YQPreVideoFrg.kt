/*
 * Previews a recorded local video in a Fragment and, from the right-hand button, either uploads it
 * through the shared CommonAliUploadNewManager singleton or forwards a plain click to
 * TakeVideoScoreBridge. Every setting comes from the arguments bundle. onViewCreated wires the
 * player and the buttons. submit shows the loading dialog, gives the manager an id, parameters and
 * a listener, then requests upload parameters on the IO dispatcher. Listener callbacks hop to the
 * UI thread, update the dialog, notify the bridge, re-enable the button and cache successful
 * results per path; onDestroyView detaches the listener and cancels the scope.
 */
package com.sybelio.library.takevideo

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sybelio.aliupload.CommonAliUploadNewManager
import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean
import com.sybelio.library.takevideo.bridge.TakeVideoScoreBridge
import com.sybelio.library.takevideo.view.PreVideoView
import com.sybelio.library.takevideo.view.TakeVideoControlView
import com.sybelio.library.takevideo.view.TakeVideoLoadingDialog
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.preview_video_new_layout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Acts as its own CoroutineScope by delegating to mainScope, so launch inside the fragment runs in
 * that scope's job.
 */
open class YQPreVideoFrg : BaseFrg(), CoroutineScope {

    /**
     * Every argument is read lazily on first access; the arguments!! calls throw if the fragment
     * was created without a bundle.
     */
    private val localPath by lazy {
        arguments!!.getString("record_video_path")
    }
    private val duration by lazy {
        arguments!!.getLong("record_video_duration", 0)
    }
    private val conver by lazy {
        arguments!!.getString("record_video_conver")
    }
    private val rightText by lazy {
        // An empty default makes the button fall back to the label "提交" in onViewCreated.
        arguments!!.getString("pre_right_text", "")
    }
    private val bucketName by lazy {
        arguments!!.getString("video_oss_bucket", "homework")
    }
    private val ossPath by lazy {
        arguments!!.getString("video_oss_path", "video")
    }

    /**
     * The true default selects the upload branch of the right button.
     */
    private val fromTakeVideo by lazy {
        arguments!!.getBoolean("pre_from_take_video", true)
    }

    var mDialog: TakeVideoLoadingDialog? = null

    private val mainScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    // upload results by local video path, reused when the same video is submitted again
    private val uploadResults = mutableMapOf<String?, VideoUploadCallBackBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only warns with a toast; the page still loads and may pass a null path to the player and
        // an empty path to submit.
        if (localPath.isNullOrEmpty()) {
            YQZYToast.getCustomToast("视频地址为空!").show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.preview_video_new_layout, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        mDialog?.dismiss()
        stopVideo()
        // Detaches this fragment's listener from the singleton manager so later upload callbacks
        // no longer reach these views.
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(null)
        // Cancels mainScope's job; a later launch in the same scope would not run.
        this.cancel()
    }


    override fun onPause() {
        super.onPause()
        // Safe calls because the synthetic view lookups can be null when no view exists.
        if (previewVideo?.canPause() == true) {
            previewVideo?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback only when it isn't already playing.
        if (previewVideo?.isPlaying == false) {
            previewVideo?.resume()
        }
    }

    fun getTakeVideoControlView() : TakeVideoControlView?{
        return videoControlView
    }

    fun getVideoView() : PreVideoView?{
        return previewVideo
    }

    /**
     * Open hooks, so subclasses can replace the default back navigation.
     */
    open fun closePage(){
        onBackPressed()
    }

    open fun leftClick(){
        onBackPressed()
    }

    private fun stopVideo() {
        try {
            previewVideo.stopPlayback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        previewVideo.setZOrderMediaOverlay(true)
        videoControlView.setVideoView(previewVideo)
        previewVideo.setOnPreparedListener(MediaPlayer.OnPreparedListener {
            previewVideo.start()
        })

        previewVideo.setOnCompletionListener(MediaPlayer.OnCompletionListener {
            videoControlView.setPlayComplete()
        })

        // Returning true marks the error as handled, so VideoView shows no default error dialog
        // and the completion listener isn't invoked.
        previewVideo.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                stopVideo()
                return true
            }
        })
        try {
            previewVideo.setVideoPath(localPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        preViewClose
            .setOnClickListener { closePage() }

        previewControlLeft.setOnClickListener{ leftClick() }
        val preview_video_right_submit = R.drawable.preview_video_right_submit
        val preview_video_right_next = R.drawable.preview_video_right_next
        // The label falls back to "提交", but the icon check below compares rightText itself, so an
        // empty rightText shows "提交" with the next drawable.
        previewControlRight.text = if (rightText.isNullOrEmpty()) "提交" else rightText
        val drawable = resources.getDrawable(if (Utils.isStringEquals(rightText, "提交")) preview_video_right_submit else preview_video_right_next)
        // setCompoundDrawables draws nothing unless bounds are set; here a 52dp square.
        drawable.setBounds(0, 0, Utils.dip2px(52f), Utils.dip2px(52f))
        previewControlRight.setCompoundDrawables(null, drawable, null ,null)
        previewControlRight
            .setOnClickListener {
                val rightview = previewControlRight
                // Disabled so repeated taps can't start parallel uploads; error, success, the
                // cached-result path and the non-upload path enable it again.
                rightview.isEnabled = false

                // fromTakeVideo picks between uploading the recording and just calling onNext.
                if (fromTakeVideo) {
                    val localBean = VideoLocalCallBackBean(localPath ?: "", conver ?: "", duration)
                    // A stored result for the same path skips a second upload and hands the cached
                    // bean to the bridge straight away.
                    if (uploadResults[localPath] == null) {
                        submit(localPath ?: "", localBean)
                    } else {
                        TakeVideoScoreBridge.takeVideoBridgeCallback?.videoBridgeCallback(
                            localBean,
                            uploadResults[localPath]
                        )
                        val rightview = previewControlRight
                        rightview.isEnabled = true
                    }
                } else {
                    TakeVideoScoreBridge.iTakeVideoClickListener?.onNext()
                    rightview.isEnabled = true
                }
            }
        // Created after the listeners are set, so a tap before this line would call show on a null
        // dialog and skip it; activity!! throws if the fragment is detached.
        mDialog = TakeVideoLoadingDialog(activity!!, "文件上传中...")
    }

    /**
     * Empty hook for subclasses, called on the UI thread after the dialog is dismissed and before
     * the button is re-enabled.
     */
    open fun callUploadError() {

    }

    fun submit(videoPath: String, localBean: VideoLocalCallBackBean?) {
        mDialog?.show()
        // The current id is the md5 of the path, so the same file always maps to the same id.
        CommonAliUploadNewManager.getInstance().setCurrentId(Utils.md5(videoPath))
        CommonAliUploadNewManager.getInstance().initUploadParams(videoPath, ossPath)
        CommonAliUploadNewManager.getInstance()
            .setAliCallBackListener(object : CommonAliUploadNewManager.AliCallbackListener {
                override fun requestError(code: Int, s: String) {
                    activity?.runOnUiThread {
                        // Skips UI work once the activity is gone or finishing, which also leaves
                        // the button disabled.
                        if (activity == null || activity?.isFinishing!!) {
                            return@runOnUiThread
                        }
                        mDialog?.dismiss()
                        callUploadError()
                        val rightview = previewControlRight
                        rightview.isEnabled = true
                    }
                }

                override fun requestOnProgress(progress: Int) {
                    activity?.runOnUiThread {
                        if (activity == null || activity?.isFinishing!!) {
                            return@runOnUiThread
                        }
                        mDialog?.setLoadingText("文件上传 $progress%")
                    }
                }

                override fun requestSuccess(s: String, url: String) {
                    activity?.runOnUiThread {
                        if (activity == null || activity?.isFinishing!!) {
                            return@runOnUiThread
                        }
                        mDialog?.dismiss()
                        // Resets the text so the next show does not start with the last progress
                        // value.
                        mDialog?.setLoadingText("文件上传中...")
                        // The uploaded url fills both url slots of the result bean.
                        val bean = VideoUploadCallBackBean(
                            2,
                            url,
                            "上传成功",
                            url
                        )
                        TakeVideoScoreBridge.takeVideoBridgeCallback?.videoBridgeCallback(
                            localBean,
                            bean
                        )
                        val rightview = previewControlRight
                        rightview.isEnabled = true

                        // Cached only after the bridge callback, keyed by the submitted path,
                        // which matches localPath unless that was null.
                        uploadResults[videoPath] = bean
                    }
                }
            })

        // The manager's parameter request runs off the main thread; its results come back through
        // the listener above.
        launch(Dispatchers.IO) {
            CommonAliUploadNewManager.getInstance().requestAliUploadParams(bucketName)
        }
    }
}
