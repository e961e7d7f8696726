/*
 * Shares one lazily created AudioRecordEngine and one registered IEngineCallBack, relaying each
 * engine event to that callback. init stores the callback and tries to create the engine, but
 * creation only happens while the library's activity passes the SystemUtil check; otherwise engine
 * stays null and onClickRecordStart tries again later. onDestroy releases the engine and nulls it,
 * so a later start builds a new one. release unregisters a callback only if it is still the
 * current one.
 */
package com.sybelio.library.liveroom.record

import com.sybelio.library.liveroom.common.utils.system.SystemUtil
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.recordengine.AudioRecordEngine
import com.sybelio.library.recordengine.IEngineCallBack
import com.sybelio.library.recordengine.OralRecordBean
import com.sybelio.library.recordengine.RecordEngineFactory
import com.sybelio.library.recordengine.constant.AudioRecordStatus
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

/**
 * 语音录音服务组件
 */
class RecordEnginSupport : IEngineCallBack {
    companion object {
        private const val TAG: String = "RecordEnginSupport"
        @JvmStatic
        val default by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RecordEnginSupport()
        }
    }

    /**
     * Null before a successful creation and again after onDestroy.
     */
    private var engine: AudioRecordEngine? = null
    var callBack: IEngineCallBack? = null
        private set

    private fun initEngin() {
        if (!SystemUtil.isActivityInviladate(LiveRoomLibraryConfig.getActivity())) {
            // Creates the engine at most once between onDestroy calls, passing this as the
            // engine's callback.
            if (engine == null) {
                engine = RecordEngineFactory.create(
                    LiveRoomLibraryConfig.getActivity(),
                    "Self_YQ", this
                )
            }
        }
    }

    fun init(callBack: IEngineCallBack?) {
        // Replaces any earlier callback, so events go only to the latest registrant.
        this.callBack = callBack
        initEngin()
    }

    override fun onCallBackAudioVolum(volume: Int) {
        callBack?.onCallBackAudioVolum(volume)
    }

    override fun onCallBackPalyRecordStop(filepath: String?) {
        callBack?.onCallBackPalyRecordStop(filepath)
    }

    override fun onCallBackRecordCancel() {
        callBack?.onCallBackRecordCancel()
    }

    override fun onCallBackRecordError(
        filePath: String?,
        status: AudioRecordStatus?,
        code: Int
    ) {
        callBack?.onCallBackRecordError(
            filePath, status,
            code
        )
    }

    override fun onCallBackRecordStart(filePath: String?) {
        callBack?.onCallBackRecordStart(filePath)
    }

    override fun onCallBackRecordStop(
        recognizeStatus: String?,
        filepath: String?,
        correct_word: String?,
        status: AudioRecordStatus?
    ) {
        callBack?.onCallBackRecordStop(
            recognizeStatus,
            filepath, correct_word, status
        )
    }

    fun onClickRecordStart(oralRecordBean: OralRecordBean) {
        // If creation still fails here, the start request is dropped with no callback.
        if (engine == null) {
            initEngin()
        }
        if (engine != null) {
            val voiceRecordFormat = OralRecordBean.VoiceRecordFormat()
            voiceRecordFormat.appkey = "YOUR_APP_KEY"
            // Overwrites any format already on the bean with a new one carrying a fixed appkey.
            oralRecordBean.voiceRecordFormat = voiceRecordFormat
            engine!!.onClickRecordStart(oralRecordBean)
        }
    }

    fun onClickRecordStop() {
        if (engine != null) {
            engine!!.onClickRecordStop()
        }
    }

    fun onDestroy() {
        if (engine != null) {
            // If the release call throws, the error is ignored and engine is kept.
            try {
                engine!!.onClickRecordRelease()
                engine = null
            } catch (throwable: Throwable) {
            }
        }
    }

    fun release(callBack: IEngineCallBack) {
        // Only the currently registered callback clears it, so a stale owner cannot unregister a
        // newer one.
        if (callBack == this.callBack) this.callBack = null
    }
}
