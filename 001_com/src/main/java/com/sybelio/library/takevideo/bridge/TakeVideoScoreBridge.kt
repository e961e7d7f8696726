/*
 * Global singleton holding a voice text and three optional callbacks; setVoiceText replaces all
 * four together.
 */
package com.sybelio.library.takevideo.bridge

import com.sybelio.library.recordengine.bridge.IAudioRecordBridgeCallBack

object TakeVideoScoreBridge {


    var takeVideoBridgeCallback: ITakeVideoBridgeCallback? = null
    var audioRecordBridgeCallback: IAudioRecordBridgeCallBack? = null
    var iTakeVideoClickListener: ITakeVideoClickListener? = null
    var voiceText: String? = "22"
    /**
     * Omitted arguments set the callbacks to null and voiceText to an empty string.
     */
    fun setVoiceText(voiceText: String? = "", takeVideoBridgeCallback: ITakeVideoBridgeCallback? = null, audioRecordBridgeCallBack: IAudioRecordBridgeCallBack? = null, iTakeVideoClickListener: ITakeVideoClickListener? = null) {
        this.voiceText = voiceText
        this.takeVideoBridgeCallback = takeVideoBridgeCallback
        this.audioRecordBridgeCallback = audioRecordBridgeCallBack
        this.iTakeVideoClickListener = iTakeVideoClickListener
    }

}
