/*
 * Runs messages one at a time per numbered queue, in the order they were added. Each queue holds
 * entries in the order they arrived, and fire walks them from the front: it drops expired entries
 * and dispatches the first pending one through CourseMessageDispatch as an async message or event
 * carrying its token. While that entry is executed but not expired, the queue waits;
 * finishedMessage expires it and fires again, which removes it and starts the next. With A then B
 * sent to queue 1, A is dispatched at once, B waits, and finishedMessage(1) starts B.
 */
package com.sybelio.library.liveroom.kvo.queue

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch
import com.sybelio.library.liveroom.support.util.ArrayMap

class CourseMessageQueueSupport {

    // data arr
    private val arrayMap: ArrayMap<Int, LinkedHashMap<String, QueueData>> = ArrayMap()

    /**
     * Returns the entry's token, or null without queueing anything when data is null. Sending the
     * same QueueData again overwrites its slot without moving it, since its token is unchanged.
     */
    fun sendQueueMessage(queue: Int, data: QueueData?): String? {
        data?.let {
            var arr = arrayMap[queue]

            if (null == arr) {
                arr = LinkedHashMap()
                arrayMap[queue] = arr
            }

            arr[data.token] = data

            LiveLog.d(TAG, "add queue:$queue key:${data.key} size:${arr.size}")

            fire(queue)
        }

        return data?.token
    }

    fun removeQueueMessages(queue: Int, data: QueueData?) {
        data?.let {
            val arr = arrayMap[queue]
            arr?.let {
                if (arr.keys.contains(data.token)) {
                    arr.remove(data.token)
                    LiveLog.d(TAG, "remove queue:$queue key:${data.key}")
                }
            }
        }
    }

    /**
     * Removes only when the given token matches the data's own token. Neither removal calls fire,
     * so the next entry starts only at a later fire.
     */
    fun removeQueueMessages(queue: Int, data: QueueData?, token: String) {
        data?.let {
            val arr = arrayMap[queue]
            arr?.let {
                if (arr.keys.contains(data.token) && data.token == token) {
                    arr.remove(data.token)
                    LiveLog.d(TAG, "remove queue:$queue key:${data.key}")
                }
            }
        }
    }

    /**
     * Expires whatever entry is first in the queue, which after a fire is normally the one being
     * executed.
     */
    fun finishedMessage(queue: Int) {

        var queueData: QueueData? = null

        arrayMap[queue]?.let { arrQueue ->
            queueData = arrQueue.keys.firstOrNull()?.let { arrQueue[it] }
        }

        queueData?.let { queueData ->
            queueData.expire = true
            LiveLog.d(TAG, "expire queue:$queue key:${queueData.key}")
        }
        fire(queue)
    }

    fun finishedMessage(queue: Int, token: String) {
        var queueData = arrayMap[queue]?.get(token)

        queueData?.let { queueData ->
            queueData.expire = true
            LiveLog.d(TAG, "expire queue:$queue key:${queueData.key}")
        }
        fire(queue)
    }

    @Synchronized
    fun fire(queue: Int) {
        val arrQueue: LinkedHashMap<String, QueueData>? = arrayMap[queue]

        // Iterates over a copy of the keys, because entries are removed from the map inside the
        // loop.
        val list = ArrayList(arrQueue?.keys ?: arrayListOf<String>())

        // 这里保证只执行一次，其他的async

        for (key in list) {
            val queueData: QueueData? = arrQueue?.get(key)

            if (queueData == null) {
                LiveLog.d(TAG, "continue  queue:$queue count:${arrQueue?.size}")
                continue
            }

            // 这一步一定要做，保证完成后第一时间销毁避免造成部分逻辑不执行
            if (queueData.expire) {
                arrQueue?.remove(queueData.token)
                continue
            }

            // 只支持子节点异步执行
            LiveLog.d(TAG, "execute:${queueData.execute}")
            if (!queueData.execute) {
                queueData.execute = true

                // A null type still leaves the entry marked executed, so it holds the queue until
                // it is finished.
                when (queueData.type) {
                    QueueDataType.MsgType -> {
                        LiveLog.d(TAG, "send async queue:$queue key:${queueData.key}")

                        CourseMessageDispatch.withMsgIfNotNull()
                            .sendAsyncMessage(queueData.key, queueData.data, queueData.token)
                    }
                    QueueDataType.Event -> {
                        LiveLog.d(TAG, "send async queue:$queue key:${queueData.key}")

                        CourseMessageDispatch.withEventIfNotNull().sendAsyncMessage(
                            queueData.key as Int, queueData.data, queueData.token
                        )
                    }
                    else -> {}
                }
                break
            } else {
                LiveLog.d(TAG, "continue  queue:$queue count:${arrQueue?.size}")
                break
            }
        }
    }

    fun onDestroy() {
        arrayMap.clear()
    }

    companion object {
        private const val TAG = "MessageQueue"
    }
}
