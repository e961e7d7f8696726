/*
 * Installs itself by reflection as a Handler's internal mCallback, keeping whatever callback was
 * there before. After that, each message the handler dispatches reaches the saved callback first
 * and then the handler's own handleMessage, and any throwable from either is caught and printed.
 * If reflection fails, the constructor swallows the error and the handler keeps its old callback.
 */
package com.sybelio.library.liveroom.common.utils.system

import android.os.Handler
import android.os.Message

import java.lang.ref.WeakReference
import java.lang.reflect.Field

/**
 * Replaces a handler's mCallback with itself so that exceptions thrown while
 * dispatching messages are caught instead of crashing the looper.
 */
class SafelyHandlerHooker : Handler.Callback {

    var callback: Handler.Callback? = null
    var handler: WeakReference<Handler>? = null

    constructor(handlerObj: Handler?) {
        try {
            // The handler is held weakly, so once it is collected only the saved callback still
            // gets messages.
            handler = WeakReference(handlerObj)
            val field = Handler::class.java.getDeclaredField("mCallback")
            field?.isAccessible = true
            val callbackObj: Any? = field?.get(handlerObj)
            // A null or non-Callback value leaves callback null, so messages go straight to the
            // handler.
            callback = if (callbackObj is Handler.Callback) callbackObj else null
            // The old callback must be read before this write, or it would be lost.
            field?.set(handlerObj, this)
        } catch (ignore: Throwable) { }
    }

    // Looks up the Handler held in the field "name" of "any" and hooks it.
    constructor(any: Any?, name: String) {
        try {
            val field = any?.javaClass?.getDeclaredField(name)
            field?.isAccessible = true
            val refer: Any? = field?.get(any)
            // If the field does not hold a Handler, reading mCallback from null throws below and
            // nothing is hooked.
            val referHandler = if (refer is Handler) refer else null
            handler = WeakReference(referHandler)
            val field1 = Handler::class.java.getDeclaredField("mCallback")
            field1?.isAccessible = true
            val callbackObj: Any? = field1?.get(referHandler)
            callback = if (callbackObj is Handler.Callback) callbackObj else null
            field1?.set(referHandler, this)
        } catch (ignore: Throwable) { }
    }

    override fun handleMessage(msg: Message): Boolean {
        try {
            // A saved callback that claims the message ends dispatch here, as
            // Handler.dispatchMessage would.
            if (this.callback?.handleMessage(msg) == true) {
                return true
            }
            handler?.get()?.handleMessage(msg)
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
        // Returning true stops Handler.dispatchMessage from calling handleMessage a second time
        // outside this try.
        return true
    }
}
