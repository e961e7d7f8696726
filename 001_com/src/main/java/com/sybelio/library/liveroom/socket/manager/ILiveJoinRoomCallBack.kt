/*
 * Reports whether joining a room succeeded, or failed with a possibly null error.
 */
package com.sybelio.library.liveroom.socket.manager

import com.sybelio.library.liveroom.entity.LiveErrorMessage

/**
 * Describe:
 * 加入房间的回调接口
 */
interface ILiveJoinRoomCallBack {

    fun onSuccess()

    fun onError(errorMessage: LiveErrorMessage?)

}
