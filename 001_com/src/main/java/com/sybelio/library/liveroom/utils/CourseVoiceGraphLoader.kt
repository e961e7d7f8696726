package com.sybelio.library.liveroom.utils

import com.sybelio.library.liveroom.http.HttpCallback
import com.sybelio.library.liveroom.http.RequestManager
import com.sybelio.library.liveroom.kvo.message.MessageData
import com.sybelio.library.liveroom.kvo.observer.CourseEventObserver
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch
import org.json.JSONObject

/**
 * 语音图加载器，结果只回调一次，超时由 70008 事件触发
 */
class CourseVoiceGraphLoader(var graphAddr: String?, var callback: Callback?) : CourseEventObserver {

    init {
        CourseMessageDispatch.withEvent().subscribe(this, 70008)
    }

    interface Callback {
        fun finished(graph: String?, timeout: Boolean, msg: String?)
    }

    /**
     * Clears the callback after the first call, so whichever of success, failure or timeout
     * arrives first is the only result delivered.
     */
    private fun call(result: String?, timeout: Boolean, msg: String?) {
        callback?.run {
            finished(result, timeout, msg)
            callback = null
        }
    }

    override fun handleMessage(what: Int, data: Any?, messageData: MessageData<Int>) {
        if (what!= 70008) return
        if (graphAddr == null) return
        // The timeout message carries the address it was scheduled for, so a 70008 sent for
        // another loader's address is ignored.
        if (graphAddr == data) {
            call(null, true, "下载超时")
        }
    }

    fun loadGraph() {
        try {
            RequestManager.getCommonRecvJSONObject(graphAddr, null, object : HttpCallback<JSONObject>() {
                override fun onFailure(e: Exception?) {
                    call(null, false, e?.message ?: "failure")
                }

                override fun onSuccess(json: JSONObject?) {
                    if (json != null) {
                        // The graph is the "graph" string inside the "graph-info" object.
                        call(json.optJSONObject("graph-info")
                                ?.optString("graph"), false, null)
                    } else {
                        call(null, false, "未返回数据")
                    }
                }
            })
            // Scheduled after the request is issued: 3000 ms later a 70008 carrying graphAddr
            // reports a timeout unless a result came first.
            CourseMessageDispatch.withEvent()
                    .sendMessageDelayed(70008, graphAddr, 3000)
        } catch (t: Throwable) {
            // An exception while issuing the request or scheduling the timer is reported as a
            // non-timeout failure.
            callback?.run {
                finished(null, false, t.message ?: "failure")
            }
        }
    }

    fun stopLoad() {
        callback = null
        // With the callback cleared, a later response or timeout is dropped; queued 70008 messages
        // are removed too.
        CourseMessageDispatch.withEventIfNotNull().removeMessages(70008)
    }
}
