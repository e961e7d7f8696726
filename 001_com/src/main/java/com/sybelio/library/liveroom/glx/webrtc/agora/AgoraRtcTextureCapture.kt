package com.sybelio.library.liveroom.glx.webrtc.agora

import android.content.Context
import android.view.View

import com.sybelio.library.liveroom.glx.webrtc.RtcLog
import com.sybelio.library.liveroom.glx.webrtc.base.RtcCapture

/**
 * Subclasses override the capture hooks below; in this class they do nothing.
 */
open class AgoraRtcTextureCapture(context: Context, currentUid: Long) : RtcCapture() {

    protected var context: Context? = context

    protected var currentUid = currentUid

    open var needCapture = false

    open fun addAgoraCapture(uid: Long, view: View?) : Unit {

    }

    open fun removeAgoraCapture(uid: Long) : Unit {
        
    }
    /**
     * @param data        YUV data buffer ( i420 格式)
     * @param width       width of YUV frame  宽度
     * @param height      height of YUV frame  高度
     * @param bufferLength  buffer size of YUV data ( w*h*3/2 )
     * @param yStride  This is a input parameter, indicate the stride of Y buffer ,(应该是每行的宽度 ， 行的跨距)
     * @param uStride  This is a input parameter, indicate the stride of U buffer , (应该是每行的宽度 ， 行的跨距)
     * @param vStride  This is a input parameter, indicate the stride of V buffer ,(应该是每行的宽度 ， 行的跨距)
     * @param rotation video frame rotation
     */
    fun onCaptureVideoFrame(data: ByteArray?, width: Int, height: Int,bufferLength: Int, yStride: Int, uStride: Int, vStride: Int, rotation: Int) : Unit {
        if (validateCapture()) {
            // The flag is cleared before the conversion, so only a later snapshotAll call sets it
            // again.
            needCapture = false
            RtcLog.d(java.lang.String.format("onCaptureVideoFrame  width %d height %d bufferLength %d", width, height, bufferLength))
            // With yStride, uStride and vStride equal to the plane widths, bufferLength is
            // w*h*3/2, e.g. 640x480 gives 460800 bytes.
            val bitmap = YUVUtils.i420ToBitmap(width, height, rotation, bufferLength, data, yStride, uStride, vStride)
            addBitmap(bitmap)
        }
    }

    /**
     * This only raises a flag; the bitmap is produced on a later onCaptureVideoFrame.
     */
    open public fun snapshotAll(){
        needCapture = true
    }
}
