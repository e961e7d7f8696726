/*
 * Lazily creates one shared background executor and passes Runnables to it. onDestory shuts the
 * executor down and clears the reference, so the next instance access builds a fresh pool.
 */
package com.sybelio.library.liveroom.common.utils.system

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class CourseThreadPool private constructor() {
    private val executorService: ExecutorService

    init {
        // With a core size of 0, tasks are queued first, and one thread starts when none is
        // running. A second thread is added only once the 1024-slot queue is full. With both
        // threads busy and the queue full, the oldest queued task is dropped. Idle threads exit at
        // once because keep-alive is 0.
        executorService = ThreadPoolExecutor(
            0, 2, 0L,
            TimeUnit.MILLISECONDS, LinkedBlockingQueue(1024),
            object : ThreadFactory {
                override fun newThread(r: Runnable): Thread {
                    return Thread(r, "netThread")
                }
            }, ThreadPoolExecutor.DiscardOldestPolicy()
        )
    }

    private fun shutdown() {
        try {
            if (null != executorService && !executorService.isShutdown && !executorService.isTerminated) {
                executorService.shutdown()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Null runnables are ignored.
     */
    fun execute(runnable: Runnable?) {
        if (null != executorService && runnable != null) {
            executorService.execute(runnable)
        }
    }

    companion object {
        private var cachedThreadPool: CourseThreadPool? = null

        @JvmStatic
        val instance: CourseThreadPool?
            get() {
                if (cachedThreadPool == null) {
                    synchronized(CourseThreadPool::class.java) {
                        if (cachedThreadPool == null) {
                            cachedThreadPool = CourseThreadPool()
                        }
                    }
                }
                return cachedThreadPool
            }

        /**
         * shutdown lets queued tasks finish but refuses new ones.
         */
        @JvmStatic
        fun onDestory() {
            if (cachedThreadPool != null) {
                cachedThreadPool!!.shutdown()
                cachedThreadPool = null
            }
        }
    }
}
