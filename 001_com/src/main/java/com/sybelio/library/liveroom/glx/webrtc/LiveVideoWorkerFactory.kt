/*
 * Keeps the one live video worker shared by the live room and swaps it out when a room is joined,
 * with all swaps and teardown done under LOCK. Callers pass course info or join info to
 * checkWorkerAndJoin, which creates an Agora worker when needed and then initializes its room.
 * Other classes reach the worker through getVideoWorker. onDestroy tears the worker down and
 * leaves none in place.
 */
package com.sybelio.library.liveroom.glx.webrtc

import android.content.Context

import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.entity.course.LiveCourseInfo
import com.sybelio.library.liveroom.glx.entity.course.live.JoinRoomLiveInfo
import com.sybelio.library.liveroom.glx.webrtc.agora.AgoraVideoWorker
import com.sybelio.library.liveroom.glx.webrtc.base.ILiveVideoWorker

object LiveVideoWorkerFactory{
    /**
     * Guards replacement and teardown of videoWorker in both join paths and in onDestroy.
     */
    private val LOCK=Any()

    private var videoWorker:ILiveVideoWorker?=null

    @JvmStatic
    fun checkWorkerAndJoin(context: Context?, liveCourseInfo: LiveCourseInfo){
        synchronized(LOCK){
            // A non-Agora worker is replaced only for an RTC course whose rtcType is 2. Otherwise
            // any current worker is kept and initialized with the course's rtcType. A null context
            // when a new worker is needed throws NullPointerException.
            if(liveCourseInfo.checkRtc() && 2==liveCourseInfo.rtcType
                && (videoWorker !is AgoraVideoWorker || videoWorker == null)){
                releaseVideoWorker()
                if (context != null) {
                    setVideoWorker(AgoraVideoWorker(context))
                }else{
                    throw NullPointerException()
                }
            }
            videoWorker?.initRoom(liveCourseInfo.rtcType)
        }

    }
    @JvmStatic
    fun checkWorkerAndJoin(context: Context?, joinRoomLiveInfo: JoinRoomLiveInfo){
        synchronized(LOCK){
            // Any existing worker is torn down first, so the check below always finds none. An
            // Agora join therefore always builds a fresh worker, and a non-Agora join leaves no
            // worker at all.
            if(videoWorker != null){
                // 设置身份为观众
                videoWorker?.setAudience()
                // 退出推流者通道
                videoWorker?.leaveThirdRoom()
                // 释放播放器
                videoWorker?.onDestroy()
                // 重置实例
                videoWorker = null
            }
            if(joinRoomLiveInfo.isAgora){
                if(videoWorker !is AgoraVideoWorker || videoWorker == null){
                    releaseVideoWorker()
                    if (context != null) {
                        setVideoWorker(AgoraVideoWorker(context))
                    }else{
                        throw NullPointerException()
                    }
                }
                videoWorker?.initRoom(2)
            }
        }

    }


    fun isAdapter():Boolean {
        // Reads the global live info rather than asking the current worker.
        return 3 == LiveCourseGlxConfig.LIVE_INFO.rtcType
    }

    @JvmStatic
    fun getVideoWorker():ILiveVideoWorker?{
        return videoWorker
    }

    /**
     * Unlike onDestroy, this neither switches the worker to audience nor calls release or
     * willRelease.
     */
    private fun releaseVideoWorker(){
        videoWorker?.apply {
            leaveThirdRoom()
            onDestroy()
            videoWorker = null
        }
    }

    private fun setVideoWorker(videoWorker: ILiveVideoWorker){
        this.videoWorker = videoWorker
    }

    /**
     * 关闭直播使用的组件
     */
    @JvmStatic
    fun onDestroy(){
        synchronized(LOCK){
            videoWorker?.setAudience()
            videoWorker?.willRelease()
            videoWorker?.leaveThirdRoom()
            videoWorker?.release()
            videoWorker = null
        }
    }
}
