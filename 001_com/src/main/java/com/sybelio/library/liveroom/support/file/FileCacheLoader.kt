/*
 * Downloads a queue of URLs one at a time into a cache directory, driven by messages on
 * CourseLooperHandler. startLoad posts the list as MSG_FILE_LOAD, and handleMessage appends it to
 * urls and calls download, which takes the head of the queue. Each success, failure or skipped
 * entry clears loading and posts MSG_FILE_LOAD_NEXT so the next item follows. init must register
 * the instance with the handler before these messages can reach it, and stopAllLoad only empties
 * the queue, leaving a download in progress to finish.
 */
package com.sybelio.library.liveroom.support.file

import android.os.Message

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.common.utils.system.LiveRoomCacheUtil
import com.sybelio.library.liveroom.common.utils.system.handler.CourseLooperHandler
import com.sybelio.library.liveroom.common.utils.system.handler.HandlerMessage
import com.sybelio.library.liveroom.http.DownloadTools
import com.sybelio.utils.Utils

class FileCacheLoader : HandlerMessage, DownloadTools.OnDownloadListener {

    /**
     * Guards against starting a second download while one is in flight; every exit from a step
     * resets it so the chain can continue.
     */
    var loading = false
    var urls: MutableList<String> = mutableListOf()

    fun download() {
        if (loading) {
            return
        }
        loading = true
        if (urls.isEmpty()) {
            LiveLog.d(TAG, "download empty,exit!!!")
            loading = false
            return
        }
        val url = urls.removeAt(0)
        val localPath = getFilePath(url)
        LiveLog.d(TAG, "prepare download:$url savePath:$localPath")
        // An entry with no usable path or URL is skipped by posting the next step instead of
        // calling download directly.
        if (localPath.isNullOrEmpty() || url.isEmpty()) {
            loading = false
            CourseLooperHandler.default.sendEmptyMessage(MSG_FILE_LOAD_NEXT)
            return
        }
        // The current time serves as the token; the completion callbacks here do not check it.
        DownloadTools.download(url, localPath, System.currentTimeMillis().toString(), this)
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_FILE_LOAD_NEXT -> {
                LiveLog.d(TAG, "download next!")
                download()
            }
            MSG_FILE_LOAD -> {
                val loadUrls = msg.obj
                if (loadUrls is List<*>) {
                    loadUrls.forEach {
                        if (it is String) {
                            urls += it
                        }
                    }
                    // download is triggered for any non-empty list; if a download is already
                    // running, the loading flag makes this call return at once and the new URLs
                    // wait for the chain to reach them.
                    if (loadUrls.isNotEmpty()) {
                        download()
                    }
                }
            }
            MSG_FILE_UNLOAD -> {
                urls.clear()
            }
        }
    }

    fun init() {
        CourseLooperHandler.default.addWeakReference(this)
    }

    fun onDestory() {
        CourseLooperHandler.default.removeWeakReference(this)
    }

    override fun onDownloadFailed(throwable: Throwable?, originUrl: String?, token: String?) {
        LiveLog.d(TAG, "onDownloadFailed:$originUrl")
        loading = false
        CourseLooperHandler.default.sendEmptyMessage(MSG_FILE_LOAD_NEXT)
    }

    override fun onDownloadSuccess(savePath: String?, originUrl: String?, token: String?) {
        LiveLog.d(TAG, "onDownloadSuccess:$originUrl")
        loading = false
        CourseLooperHandler.default.sendEmptyMessage(MSG_FILE_LOAD_NEXT)
    }

    companion object {
        private const val TAG = "FileCacheLoader"
        private const val LIVE_ROOM_FILE_CACHE_DIR = "liveroom_file_cache"
        const val MSG_FILE_LOAD_NEXT = 300001
        const val MSG_FILE_LOAD = 300002
        const val MSG_FILE_UNLOAD = 300003
        private val instance: FileCacheLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FileCacheLoader() }
        @JvmStatic
        fun getDefault(): FileCacheLoader {
            return instance
        }
        fun getFileCacheDir(): String? {
            return "${LiveRoomCacheUtil.getFileRootDir()}/${LIVE_ROOM_FILE_CACHE_DIR}"
        }
        /**
         * The file name is the md5 of the URL, so the same URL always maps to the same cached
         * path; a null key gives null, which download treats as a skip.
         */
        fun getFilePath(key: String?): String? {
            return if (key == null) {
                null
            } else "${getFileCacheDir()}/${Utils.md5(key)}"
        }
        fun startLoad(urls: List<String>?) {
            LiveLog.d(TAG, "startLoad：${urls?.size ?: 0}")
            val obtainMessage = CourseLooperHandler.default.obtainMessage()
            obtainMessage.what = MSG_FILE_LOAD
            obtainMessage.obj = urls
            CourseLooperHandler.default.sendMessage(obtainMessage)
        }
        fun stopAllLoad() {
            LiveLog.d(TAG, "stopAllLoad")
            CourseLooperHandler.default.sendEmptyMessage(MSG_FILE_UNLOAD)
        }
    }

}
