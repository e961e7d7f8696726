/*
 * Base for handlers that each claim one incoming tag through isProbeTag and decode that tag's body
 * in parseData, using the shared LiveSocketManager reference.
 */
package com.sybelio.library.liveroom.glx.socket.manager.handler

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager

import kotlin.jvm.JvmField

abstract class AbsSocketHandler(liveSocketManager: LiveSocketManager?) {


    @JvmField
    protected var liveSocketManager:LiveSocketManager?= liveSocketManager
    init {
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog){
            LiveLog.d(javaClass.simpleName,"init~~~")
        }
    }
    abstract  fun parseData(body:ByteArray?)

    abstract  fun isProbeTag(tag:Int): Boolean

    /**
     * Clearing the reference makes later parseData calls in these handlers return before decoding.
     */
    fun onDestory(){
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog){
            LiveLog.d(javaClass.simpleName,"onDestory~~~")
        }

        liveSocketManager=null
    }
}
