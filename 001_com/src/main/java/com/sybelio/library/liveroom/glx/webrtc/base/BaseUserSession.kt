/*
 * Base user session that drives room joining through handler messages. startJoinRoom posts
 * MSG_CHECK_USER_JOIN_ROOM, and the handler maps each message code to a call on the session:
 * checkJoinRoom, joinRoom, or startJoinRoom again for MSG_USER_OPERATION_TIMEOUT, which restarts
 * the check. comfirmJoinSuccess ends that loop by removing pending timeout messages. onDestroy
 * drops the handler, so later calls do nothing.
 */
package com.sybelio.library.liveroom.glx.webrtc.base

import android.os.Message
import com.sybelio.library.liveroom.glx.webrtc.RtcLog
import com.sybelio.library.liveroom.support.handler.AbstractThreadWeakReferenceHandler

abstract class BaseUserSession : ILiveVideoUserSession {
    @JvmField
    protected var joinAgainHandler: UserSessionHandler? = UserSessionHandler(this, false)

    companion object {
        const val MSG_CHECK_USER_JOIN_ROOM = 1000;//检查用户加入房间

        const val MSG_USER_JOIN_ROOM = 1001;//加入房间

        const val MSG_USER_OPERATION_TIMEOUT = 2000;

        const val MSG_DELAYED = 10 * 1000L;
    }

    override fun startJoinRoom() {
        RtcLog.d("UserSession startJoinRoom~~~~");
        joinAgainHandler?.sendEmptyMessage(MSG_CHECK_USER_JOIN_ROOM)
    }


    override fun comfirmJoinSuccess() {
        RtcLog.d("UserSession comfirmJoinSuccess~~~~");
        joinAgainHandler?.removeMessages(MSG_USER_OPERATION_TIMEOUT)
    }

    /**
     * 检查用户是否加入房间
     */
    abstract fun checkJoinRoom();

    /**
     * 加入房间
     */
    abstract fun joinRoom();


    class UserSessionHandler(session: BaseUserSession?, isMainThread: Boolean)
        : AbstractThreadWeakReferenceHandler<BaseUserSession>(session, isMainThread) {

        override fun handleMessage(msg: Message?, session: BaseUserSession?) {
            msg?.run {
                when (what) {
                    MSG_CHECK_USER_JOIN_ROOM -> {
                        RtcLog.d("MSG_CHECK_USER_JOIN_ROOM");
                        session?.checkJoinRoom()
                    }
                    MSG_USER_JOIN_ROOM -> {
                        RtcLog.d("MSG_USER_JOIN_ROOM");
                        session?.joinRoom()
                    }

                    MSG_USER_OPERATION_TIMEOUT -> {
                        RtcLog.d("MSG_USER_OPERATION_TIMEOUT");
                        // A timeout restarts the whole sequence from the check step instead of
                        // calling joinRoom directly.
                        session?.startJoinRoom()
                    }
                    else -> {}
                }
            }
        }
    }


    override fun onDestroy() {
        joinAgainHandler?.onDestroy()
        // With the field null, the safe calls in startJoinRoom and comfirmJoinSuccess become
        // no-ops after destruction.
        joinAgainHandler = null;
    }
}
