/*
 * The listener that CourseLooperHandler calls with each message it receives.
 */
package com.sybelio.library.liveroom.common.utils.system.handler

import android.os.Message

/**
 * Handler message callback.
 */
interface HandlerMessage {
    fun handleMessage(msg: Message?)
}
