/*
 * Keeps a token-scoped download task list: download fetches the first queued URL into a file under
 * the CacheManager cache directory, and callbacks whose token differs from loadToken are ignored.
 */
package com.sybelio.library.liveroom.support.file

import android.os.Message

import com.sybelio.download.CacheManager
import com.sybelio.library.liveroom.common.utils.system.handler.HandlerMessage
import com.sybelio.library.liveroom.http.DownloadTools
import com.sybelio.utils.Utils

class FileLoader : HandlerMessage, DownloadTools.OnDownloadListener {

    /**
     * clear resets this token, so any download or callback carrying an earlier token is
     * disregarded.
     */
    private var loadToken = ""
    private var mTask = mutableListOf<String>()

    fun add(urls: List<String>?) {

    }

    fun clear() {
        loadToken = ""
    }

    fun download(token: String) {
        if (loadToken != token) {
            return
        }
        val url = mTask.firstOrNull() ?: return
        val savePath = getFilePath(url)
        savePath?.let {
            DownloadTools.download(url!!, it, token, this)
        }
    }

    override fun onDownloadFailed(throwable: Throwable?, originUrl: String?, token: String?) {
        if (loadToken != token) {
            return
        }
    }

    override fun handleMessage(msg: Message?) {

    }

    override fun onDownloadSuccess(savePath: String?, originUrl: String?, token: String?) {
        if (loadToken != token) {
            return
        }

    }

    companion object {
        private const val LIVE_ROOM_FILE_CACHE_DIR = "liveroom_file"

        /**
         * Names the file by the md5 of the URL inside the liveroom_file folder of the CacheManager
         * cache directory; unlike FileCacheLoader.getFilePath, it does not return null for a null
         * URL.
         */
        fun getFilePath(url: String?): String? {
            return "${getSaveRootDir()}/${Utils.md5(url)}"
        }

        fun getSaveRootDir(): String? {
            val instance = CacheManager.getInstance()
            val cacheDirectory = instance.cacheDirectory
            return "${cacheDirectory.path}/${LIVE_ROOM_FILE_CACHE_DIR}"
        }

        @JvmStatic
        fun start(urls: List<String>?) {

        }

        @JvmStatic
        fun stop() {
        }
    }

}
