/*
 * Implements the event subscribe interface with methods that do nothing. Each send, delayed or
 * not, returns an empty string instead of a token. Finishing, removing, subscribing and
 * unsubscribing leave no state behind, since the class holds no fields. Calls made on it therefore
 * have no effect and never reach an observer.
 */
package com.sybelio.library.liveroom.kvo.subscribe

import com.sybelio.library.liveroom.kvo.message.BaseMessageObserverSubscribe
import com.sybelio.library.liveroom.kvo.message.MessageObserver
import com.sybelio.library.liveroom.kvo.message.MessageObserverEventSubscribe

class CourseNullObserverEventSubscribe : MessageObserverEventSubscribe {

    /**
     * Does nothing, so unlike the queue support it never expires an entry or fires the next one.
     */
    override fun finishedMessage(queue: Int) {
    }

    override fun finishedMessage(queue: Int, token: String) {
    }

    override fun sendAsyncEmptyMessage(key: Int): String {
        return ""
    }

    override fun sendAsyncMessage(key: Int, data: Any): String {
        return ""
    }

    /**
     * Ignores the passed token as well and returns an empty string.
     */
    override fun sendAsyncMessage(key: Int, data: Any?, token: String?): String {
        return ""
    }

    override fun removeMessages(key: Int) {

    }

    override fun removeMessages(queue: Int, key: Int) {

    }

    override fun removeMessages(queue: Int, key: Int, token: String?) {

    }

    override fun sendEmptyMessage(key: Int): String {
        return ""
    }

    override fun sendEmptyMessage(key: Int, queue: Int): String {
        return ""
    }

    override fun sendEmptyMessageDelayed(key: Int, delayMillis: Long): String {
        return ""
    }

    override fun sendEmptyMessageDelayed(key: Int, queue: Int, delayMillis: Long): String {
        return ""
    }

    override fun sendMessage(key: Int, data: Any): String {
        return ""
    }

    override fun sendMessage(key: Int, data: Any, queue: Int): String {
        return ""
    }

    override fun sendMessageDelayed(key: Int, data: Any, delayMillis: Long): String {
        return ""
    }

    override fun sendMessageDelayed(key: Int, data: Any, queue: Int, delayMillis: Long): String {
        return ""
    }

    /**
     * Stores nothing, so a later send or unsubscribe has nothing to act on.
     */
    override fun subscribe(messageObserverSubscribeData: BaseMessageObserverSubscribe.ObserverSubscribeData) {

    }

    override fun subscribe(observer: MessageObserver, vararg keys: Int) {

    }

    override fun unsubscribe(observer: MessageObserver) {

    }

    override fun unsubscribe(observer: MessageObserver, vararg keys: Int) {

    }

    override fun unsubscribe(vararg keys: Int) {

    }
}
