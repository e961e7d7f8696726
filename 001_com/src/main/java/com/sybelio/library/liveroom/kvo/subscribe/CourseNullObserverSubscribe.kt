/*
 * Implements the generic subscribe interface, with keys of type T, as a set of methods that do
 * nothing. Each send returns an empty string in place of a token. Every finish, removal, subscribe
 * or unsubscribe leaves nothing changed, because the class keeps no state.
 */
package com.sybelio.library.liveroom.kvo.subscribe

import com.sybelio.library.liveroom.kvo.message.MessageObserver
import com.sybelio.library.liveroom.kvo.message.MessageObserverSubscribe

class CourseNullObserverSubscribe<T> : MessageObserverSubscribe<T> {

    override fun finishedMessage(queue: Int) {
    }

    /**
     * Does nothing with the token, so no entry is expired and no queue moves on.
     */
    override fun finishedMessage(queue: Int, token: String) {
    }

    override fun sendAsyncEmptyMessage(key: T): String {
        return ""
    }

    override fun sendAsyncMessage(key: T, data: Any): String {
        return ""
    }

    override fun sendAsyncMessage(key: T, data: Any?, token: String?): String {
        return ""
    }

    override fun removeMessages(key: T) {

    }

    override fun removeMessages(key: T, queue: Int) {

    }

    override fun removeMessages(key: T, queue: Int, token: String?) {

    }

    override fun sendEmptyMessage(key: T): String {
        return ""
    }

    override fun sendEmptyMessage(key: T, queue: Int): String {
        return ""
    }

    override fun sendEmptyMessageDelayed(key: T, delayMillis: Long): String {
        return ""
    }

    override fun sendEmptyMessageDelayed(key: T, queue: Int, delayMillis: Long): String {
        return ""
    }

    override fun sendMessage(key: T, data: Any): String {
        return ""
    }

    override fun sendMessage(key: T, data: Any, queue: Int): String {
        return ""
    }

    override fun sendMessageDelayed(key: T, data: Any, delayMillis: Long): String {
        return ""
    }

    override fun sendMessageDelayed(key: T, data: Any, queue: Int, delayMillis: Long): String {
        return ""
    }

    /**
     * Registers nothing; no observer passed here is kept.
     */
    override fun subscribe(observer: MessageObserver, vararg keys: T) {
    }

    override fun unsubscribe(observer: MessageObserver) {
    }

    override fun unsubscribe(observer: MessageObserver, vararg keys: T) {
    }

    /**
     * Takes the keys as an array, not a vararg as in the event variant, and also does nothing.
     */
    override fun unsubscribe(keys: Array<out T>) {
    }
}
