/*
 * Contract for an RTC worker. It sets up a room with maxCount, switches between broadcaster and
 * audience roles, and handles joinThirdRoom and leaveThirdRoom. It also turns video and audio on
 * or off for the stream described by each RtcItemInfo. Methods with bodies default to no-ops, and
 * implementers must supply the rest. Snapshots are requested by uid, and their results come back
 * through ISnapshotListener.
 */
package com.sybelio.library.liveroom.glx.webrtc.base

import android.view.View
import com.sybelio.library.liveroom.entity.RtcItemInfo

interface ILiveVideoWorker {

    fun initRoom(maxCount: Int);

    fun setBroadCaster();

    fun setAudience();

    fun joinThirdRoom();

    fun leaveThirdRoom();

    fun release();

    fun onDestroy();

    fun willRelease() {}

    fun localOnline(liveRtcInfo: RtcItemInfo?) {}

    fun enableVideoRender(liveRtcInfo: RtcItemInfo?, renderView: ILiveVideoRender?);

    fun disabledVideoRender(liveRtcInfo: RtcItemInfo?, renderView: ILiveVideoRender?);

    fun enableAudio(liveRtcInfo: RtcItemInfo?) {}

    fun disabledAudio(liveRtcInfo: RtcItemInfo?) {}

    fun disabledVideo(liveRtcInfo: RtcItemInfo?) {}

    /**
     * The single-argument enableVideo and disabledVideo have empty defaults, but the overloads
     * that take a View must be implemented.
     */
    fun enableVideo(liveRtcInfo: RtcItemInfo?) {}

    fun muteVideo(liveRtcInfo: RtcItemInfo?, isVideoMute: Boolean);

    /*****************************以下接口准备废弃**********************************************/

    fun prepareVideoCanvas(liveRtcInfo: RtcItemInfo?, renderView: View?) {}

    fun enableVideo(liveRtcInfo: RtcItemInfo?, renderView: View?);

    fun disabledVideo(liveRtcInfo: RtcItemInfo?, renderView: View?);

    @Deprecated("准备废弃")
    fun disabledAudio(liveRtcInfo: RtcItemInfo?, renderView: View?);

    @Deprecated("准备废弃")
    fun enableAudio(liveRtcInfo: RtcItemInfo?, renderView: View?);

    /**
     * 截屏
     * uid RTC流ID
     *  不是SNAP SHOT
     */
    fun snapshot(timeout: Long, uid: String, listener: ISnapshotListener?)



    /*****************************准备废弃**********************************************/
    @Deprecated("准备废弃")
    fun enableAllRtcView(list: List<View>?);

    @Deprecated("准备废弃")
    fun releaseRtcView(view: View?);

    /**
     * The default null argument lets callers create a view without stream info.
     */
    @Deprecated("准备废弃")
    fun createRtcView(liveRtcInfo: RtcItemInfo? = null): View?

}
