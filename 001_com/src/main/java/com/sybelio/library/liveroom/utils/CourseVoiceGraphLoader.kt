package com.sybelio.library.liveroom.utils

import com.sybelio.library.liveroom.http.HttpCallback
import com.sybelio.library.liveroom.http.RequestManager
import com.sybelio.library.liveroom.kvo.message.MessageData
import com.sybelio.library.liveroom.kvo.observer.CourseEventObserver
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch
import org.json.JSONObject

/**
 * 语音图加载器，结果只回调一次，超时由 LOAD_GRAPH_TIMEOUT 事件触发
 */
class CourseVoiceGraphLoader(var graphAddr: String?, var callback: Callback?) : CourseEventObserver {

    init {
        CourseMessageDispatch.withEvent().subscribe(this, CourseMessageCommonEvent.LOAD_GRAPH_TIMEOUT)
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
        if (what!= CourseMessageCommonEvent.LOAD_GRAPH_TIMEOUT) return
        if (graphAddr == null) return
        // The timeout message carries the address it was scheduled for, so a LOAD_GRAPH_TIMEOUT
        // sent for another loader's address is ignored.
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
            // Scheduled after the request is issued: 3000 ms later a LOAD_GRAPH_TIMEOUT carrying
            // graphAddr reports a timeout unless a result came first.
            CourseMessageDispatch.withEvent()
                    .sendMessageDelayed(CourseMessageCommonEvent.LOAD_GRAPH_TIMEOUT, graphAddr, 3000)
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
        // With the callback cleared, a later response or timeout is dropped; queued
        // LOAD_GRAPH_TIMEOUT messages are removed too.
        CourseMessageDispatch.withEventIfNotNull().removeMessages(CourseMessageCommonEvent.LOAD_GRAPH_TIMEOUT)
    }
}
