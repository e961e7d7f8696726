/*
 * A handler on a lazily started background thread that passes each incoming message to every
 * registered HandlerMessage listener. Adding, removing and dispatching all lock on the class
 * object. Dispatch works on a snapshot of the list. A throwable from one listener is printed and
 * does not stop the others. Listeners are held directly until removed.
 */
package com.sybelio.library.liveroom.common.utils.system.handler

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

/**
 * Handler on a background thread that forwards every message to all registered listeners.
 */
class CourseLooperHandler(looper: Looper?) : Handler(looper) {

    companion object {
        private var handlerThread: HandlerThread? = null

        @JvmStatic
        val default: CourseLooperHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            handlerThread = HandlerThread("CourseLooperHandler-HandlerThread")
            handlerThread?.start()
            CourseLooperHandler(handlerThread?.looper)
        }
    }

    /**
     * Guarded by the class-object lock, which all instances share.
     */
    private val handlerMessageList = mutableListOf<HandlerMessage>()

    fun addWeakReference(handlerMessage: HandlerMessage) {
        synchronized(CourseLooperHandler::class.java) {
            // A listener that is already registered (by equals) is not added twice.
            if (!handlerMessageList.contains(handlerMessage)) {
                handlerMessageList.add(handlerMessage)
            }
        }
    }

    fun removeWeakReference(handlerMessage: HandlerMessage?) {
        synchronized(CourseLooperHandler::class.java) {
            // Removing null or an unregistered listener does nothing.
            handlerMessageList.remove(handlerMessage)
        }
    }

    override fun handleMessage(msg: Message) {
        // Copy under the lock so listeners can be added or removed while dispatching.
        val list: List<HandlerMessage> = synchronized(CourseLooperHandler::class.java) {
            ArrayList(handlerMessageList)
        }
        // Listeners are called in the order they were registered.
        list.forEach {
            try {
                it.handleMessage(msg)
            } catch (ignore: Throwable) {
                ignore.printStackTrace()
            }
        }
    }
}
