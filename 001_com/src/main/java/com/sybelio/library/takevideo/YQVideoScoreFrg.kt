/*
 * Records microphone audio through a speech-scoring engine while the parent fragment captures
 * video, sends interim and final scores as JSON to a bridge callback, and muxes the captured audio
 * into the recorded video. onCreate creates and configures the engine, and startRecord starts it
 * with the bridge's voiceText. Audio chunks pile up in a byte stream through onBufferData.
 * onRecordEnd writes them to a .pcm file and converts that to .aac, then mergeAacToMp4 combines it
 * with videoPath and opens the preview. A delayed runnable shows the processing dialog only when
 * this chain runs long, and each ending path cancels it.
 */
package com.sybelio.library.takevideo

import android.os.Bundle
import android.os.Environment
import android.widget.TextView
import com.sybelio.download.CacheManager
import com.sybelio.library.engine.IAudioRecordEngine
import com.sybelio.library.engine.IRealTimeResultLisenter
import com.sybelio.library.engine.IRecordResultListener
import com.sybelio.library.engine.YQRecordEngineFactory
import com.sybelio.library.takevideo.bridge.TakeVideoScoreBridge
import com.sybelio.library.takevideo.view.TakeVideoLoadingDialog
import com.sybelio.middle.student.dubbing.utils.CommonFileUtil
import com.sybelio.mix.library.video.CommonAudioCodecMp4
import com.sybelio.mix.library.video.CommonAudioCodecPcmToAcc
import com.sybelio.utils.ContextProvider
import com.sybelio.view.toast.YQZYToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

open class YQVideoScoreFrg  : YQTakeVideoFrg(), IRecordResultListener, IRealTimeResultLisenter {

    /**
     * Holds the raw PCM from onBufferData for the current take. onRecordEnd resets it, so the next
     * take starts empty. Closing a ByteArrayOutputStream has no effect, so writes still work after
     * the close there.
     */
    private var mYZSOutputStream: ByteArrayOutputStream? = null
    /**
     * Scoring dialog: shown when a take stops in takeVideoStartOrStop, and dismissed by onResults,
     * onError or onDestroyView.
     */
    var mLoadingDialog: TakeVideoLoadingDialog? = null

    private var recordEngine: IAudioRecordEngine? = null

    /**
     * Engine parameters are all passed as strings, so the rate is kept as text.
     */
    private val sampleRate: String = "44100"

    /**
     * Built on first use and needs an attached activity, because activity!! throws otherwise.
     */
    private val mDialog: TakeVideoLoadingDialog by lazy {
        TakeVideoLoadingDialog(activity!!, "视频处理中...")
    }

    /**
     * Posted with a 3000 ms delay in onRecordEnd, so the processing dialog appears only if
     * conversion and merging take longer than that.
     */
    val showRunnable = Runnable {
        mDialog.show()
    }

    init {
        mYZSOutputStream = ByteArrayOutputStream()
    }

    /**
     * 生成麦克风pcm文件
     */
    private fun writeLocalFile(byte: ByteArrayOutputStream?): String {
        // Without mounted external storage nothing is written and an empty path is returned.
        if (Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED) {
            val cacheDir = CacheManager.getInstance().getCacheDirectory()
            // The file is named from the current time in milliseconds, giving a path like
            // <cacheDir>/<millis>.pcm, which onRecordEnd later turns into the matching .aac path.
            val inputPath = File(cacheDir.getAbsolutePath() + "/" + System.currentTimeMillis() +".pcm").absolutePath
            val file: File? = File(inputPath)
            file?.run {
                try {
                    // A null buffer skips writing, but the path is still returned.
                    if (byte != null) {
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        val fileOutputStream = FileOutputStream(this)
                        fileOutputStream.write(byte.toByteArray())
                        fileOutputStream.close()
                    }
                } catch (ex: Throwable) {
                    // Write failures are only printed, so the caller may get a path to a missing
                    // or partial file.
                    ex.printStackTrace()
                }
            }
            return inputPath
        }
        return ""
    }

    /**
     * 合成Mp4
     */
    private fun mergeAacToMp4(aacPath: String) {
        // The merge runs on the IO dispatcher, and both listener callbacks hop back to the UI
        // thread before touching views.
        launch(Dispatchers.IO) {
            val cacheDir = CacheManager.getInstance().getCacheDirectory()
            val mp4Path =  cacheDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4"
            CommonAudioCodecMp4.getInstance().setOnCompleteListener(object : CommonAudioCodecMp4.ComposeAudioMergeInterface {
                override fun composeFail(msg: String) {
                    activity?.runOnUiThread {
                        // The view may already be destroyed when the merge finishes, and
                        // requireView would then throw.
                        if (view == null) return@runOnUiThread
                        requireView().findViewById<TakeVideoProgressButton>(R.id.takeVideoBtn).removeCallbacks(showRunnable)
                        mDialog.dismiss()
                        YQZYToast.getCustomToast("视频合成失败!").show()
                        // On failure the preview falls back to the original video without the
                        // recorded audio.
                        goPreView(videoPath, true)
                        requireView().findViewById<TextView>(R.id.takeVideoLeftBtn).isEnabled = true
                    }
                }

                override fun composeSuccess() {
                    activity?.runOnUiThread {
                        if (view == null) return@runOnUiThread
                        requireView().findViewById<TakeVideoProgressButton>(R.id.takeVideoBtn).removeCallbacks(showRunnable)
                        mDialog.dismiss()
                        goPreView(mp4Path, true)
                        requireView().findViewById<TextView>(R.id.takeVideoLeftBtn).isEnabled = true
                    }
                }
            })

            //合成Mp4
            CommonAudioCodecMp4.getInstance().mergeAacAndMp4(aacPath, videoPath, mp4Path)
        }
    }

    override fun onBufferData(buffer: ByteArray?) {
        // Each audio chunk from the engine is appended in arrival order.
        mYZSOutputStream?.write(buffer)
    }

    override fun onCancel() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The engine is configured through string key/value parameters before any listening
        // starts, and the fragment registers for interim results.
        recordEngine = YQRecordEngineFactory.createEngine(ContextProvider.getApplicationContext())
        recordEngine?.setParameter("voiceChannel", "12")
        recordEngine?.setParameter("voiceSample", sampleRate)
        recordEngine?.setParameter("voiceType", "chinese")
        recordEngine?.setRealTimeResultLisenter(this)

        mLoadingDialog = TakeVideoLoadingDialog(activity!!,"打分中...")

    }

    override fun onDestroy() {
        // The engine is released before the fragment finishes its own teardown.
        recordEngine?.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mDialog?.dismiss()
        mLoadingDialog?.dismiss()

        // A pending runnable is removed so the dialog cannot pop up after the view is gone.
        view?.findViewById<TakeVideoProgressButton>(R.id.takeVideoBtn)?.removeCallbacks(showRunnable)
    }

    override fun onError(errorCode: Int) {
        // Engine callbacks are posted to the UI thread. An error goes to both the click listener
        // and the score callback, as success=false with the code as errCode.
        activity?.runOnUiThread {
            try {
                mLoadingDialog?.dismiss()
                TakeVideoScoreBridge.iTakeVideoClickListener?.onError(errorCode.toString())
                TakeVideoScoreBridge.audioRecordBridgeCallback?.let {
                    it.onCallBackScoreComplete(buildResultJson(false, errorCode.toString(), "", null))
                }
            }catch (e: Exception) {

            }
        }
    }

    /**
     * Interim results use the same envelope as final ones but leave the scoring dialog open.
     */
    override fun onRealTimeResult(result: String?) {
        activity?.runOnUiThread {
            try {
                // Null or malformed JSON throws here, the exception is swallowed, and nothing is
                // sent.
                val resultObj = JSONObject(result)
                TakeVideoScoreBridge.audioRecordBridgeCallback?.let {
                    it.onCallBackScoreComplete(buildResultJson(true, "", "", resultObj))
                }
            } catch (e: Exception) {

            }
        }

    }

    override fun onRecordBegin() {
    }

    override fun onRecordEnd() {
        activity?.runOnUiThread {
            requireView().findViewById<TakeVideoProgressButton>(R.id.takeVideoBtn).postDelayed(showRunnable, 3000)
            // The left button stays disabled until the merge succeeds or fails.
            requireView().findViewById<TextView>(R.id.takeVideoLeftBtn).isEnabled = false

            //录音文件
            var pcmPath: String = writeLocalFile(mYZSOutputStream)
            mYZSOutputStream?.reset()
            mYZSOutputStream?.close()

            //保存aac文件
            val aacPath: String = pcmPath.replace(".pcm", ".aac")

            // Paths are set before the stale .aac is deleted and conversion starts, so the codec
            // writes a fresh file.
            CommonAudioCodecPcmToAcc.getInstance().setIOFilePath(pcmPath, aacPath)
            CommonFileUtil.deleteFile(aacPath)

            CommonAudioCodecPcmToAcc.getInstance().setOnCompleteListener(object : CommonAudioCodecPcmToAcc.OnCompleteListener{
                override fun completedStatus(isSuccessful: Boolean, errorMessage: String?) {
                    activity?.runOnUiThread {
                        if (view == null) return@runOnUiThread
                        // On success the merge callbacks take over cancelling the runnable and
                        // closing the dialog.
                        if (isSuccessful) {
                            mergeAacToMp4(aacPath)
                        } else {
                            requireView().findViewById<TakeVideoProgressButton>(R.id.takeVideoBtn).removeCallbacks(showRunnable)
                            // After a conversion failure both buttons are re-enabled and no
                            // preview opens.
                            requireView().findViewById<TakeVideoProgressButton>(R.id.takeVideoBtn).isEnabled = true
                            requireView().findViewById<TextView>(R.id.takeVideoLeftBtn).isEnabled = true
                            mDialog.dismiss()
                            YQZYToast.getCustomToast("视频合成失败!").show()
                        }
                    }
                }
            })

            // Conversion runs asynchronously and reports back only through the listener set above.
            CommonAudioCodecPcmToAcc.getInstance().startAsync()
        }
    }

    override fun onResults(result: String?) {
        activity?.runOnUiThread {
            try {
                // The dialog is dismissed before parsing, so it closes even when the result is not
                // valid JSON.
                mLoadingDialog?.dismiss()
                val resultObj = JSONObject(result)
                TakeVideoScoreBridge.audioRecordBridgeCallback?.let {
                    it.onCallBackScoreComplete(buildResultJson(true, "", "", resultObj))
                }
            }catch (e: Exception) {

            }
        }
    }

    override fun onVolumeChanged(volume: Int) {
    }

    /**
     * Like the setters below, this only writes an engine parameter. Before onCreate recordEngine
     * is null and the call does nothing.
     */
    fun setOfflineRealTimeResult(openOffline: Boolean) {
        recordEngine?.setParameter("voiceRealTimeOfflineResult", openOffline.toString())
    }

    fun setRealTimeDuration(duration: Int) {
        recordEngine?.setParameter("voiceRealTimeResultDuration", duration.toString())
    }

    fun setUseOfflineSpeech(useOfflineSpeech: Boolean) {
        recordEngine?.setParameter("useOfflineEngine", useOfflineSpeech.toString())
    }

    fun setUseRealTimeResult(openRealTimeResult: Boolean) {
        recordEngine?.setParameter("voiceRealTimeResult", openRealTimeResult.toString())
    }

    fun setVoiceType(voiceType: String) {
        recordEngine?.setParameter("voiceType", voiceType)
    }

    override fun startRecord() {
        super.startRecord()
        // The parent starts video first, then the engine listens against the bridge's reference
        // text and reports to this fragment.
        recordEngine?.startListening(TakeVideoScoreBridge.voiceText, this)
    }

    override fun stopRecord() {
        // Only the engine is stopped here; super.stopRecord is not called.
        recordEngine?.stopListening()
    }

    override fun takeVideoStartOrStop() {
        super.takeVideoStartOrStop()
        // A false flag after the parent's toggle means a take has just stopped, so the scoring
        // dialog waits for onResults or onError.
        if (!mIsRecording) {
            mLoadingDialog?.show()
        }
    }

    /**
     * Builds {"success","errCode","errMsg","result"}, and result becomes an empty string when
     * null. For example, (false,"5","",null) gives
     * {"success":false,"errCode":"5","errMsg":"","result":""}.
     */
    private  fun buildResultJson(
        success: Boolean,
        errCode: String?,
        errMsg: String?,
        result: JSONObject?
    ): String {
        val joJson = JSONObject()
        try {
            joJson.put("success", success)
            joJson.put("errCode", errCode)
            joJson.put("errMsg", errMsg)
            if (result != null) {
                joJson.put("result", result)
            } else {
                joJson.put("result", "")
            }
        } catch (e: Exception) {
        }
        return joJson.toString()
    }

}
