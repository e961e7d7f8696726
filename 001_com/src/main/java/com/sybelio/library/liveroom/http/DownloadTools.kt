/*
 * Downloads a URL to a local file asynchronously through OkHttp, and deletes directory trees.
 * download gets a client builder from HttpManager through okHttpBuilder, builds a fresh client
 * from it and enqueues the request. When the response arrives, isExistDir creates the parent
 * folders of the save path and the body is streamed into the file. The result reaches the caller
 * only through OnDownloadListener, on OkHttp's callback thread, and the token passed in comes back
 * unchanged so one listener can tell concurrent downloads apart. delAllFile and delFolder call
 * each other to empty a folder and then remove it.
 */
package com.sybelio.library.liveroom.http

import com.sybelio.network.HttpManager
import com.sybelio.utils.IOUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 轻量级下载文件类
 */
object DownloadTools {

    var limitSpeed: Long = 0

    /**
     * Receives a download's outcome; both methods get back the original URL and token, and on
     * success savePath is the absolute path of the written file.
     */
    interface OnDownloadListener {
        /**
         * 下载成功
         */
        fun onDownloadSuccess(savePath: String?, originUrl: String?, token: String?)

        /**
         * 下载失败
         */
        fun onDownloadFailed(throwable: Throwable?, originUrl: String?, token: String?)
    }

    private fun getNameFromUrl(url: String): String {
        return url.substring(url.lastIndexOf("/") + 1)
    }

    /**
     * Creates any missing parent folders of savePath and returns its absolute form, e.g.
     * "/sdcard/dl/a.mp4" makes "/sdcard/dl" if absent; the file itself is not created here.
     */
    private fun isExistDir(savePath: String): String {
        val downloadFile: File = File(savePath)
        if (!downloadFile.parentFile.exists()) {
            downloadFile.parentFile.mkdirs()
        }
        return downloadFile.absolutePath
    }

    /**
     * 获取HttpManager的OkHttpClient.Builder
     * 如果HttpManager没有配置，则创建一个新的
     *
     * @return OkHttpClient.Builder
     */
    val okHttpBuilder: OkHttpClient.Builder?
        get() {
            val httpClient: OkHttpClient.Builder? = HttpManager.getHttpClient()
            // Falls back to HttpManager.initClient() only when HttpManager has no builder yet.
            return httpClient ?: HttpManager.initClient()
        }

    /**
     * 下载文件
     *
     * @param url             文件链接
     * @param _savePath       文件保存路径
     * @param token           唯一的标记字符串，回调
     * @param listener        回调
     */
    fun download(url: String, _savePath: String,
        token: String?,
        listener: OnDownloadListener?
    ): Unit {
        val request: Request =
            Request.Builder().url(url).build()

        val okHttpBuilder: OkHttpClient.Builder? = this.okHttpBuilder
        if (okHttpBuilder == null) {
            listener?.onDownloadFailed(Throwable(""), url, token)
        } else {
            // A new client is built from the shared builder for each download, so later changes to
            // that builder affect only later downloads.
            val okHttpClient: OkHttpClient? = okHttpBuilder.build()

            if (okHttpClient == null) {
                listener?.onDownloadFailed(Throwable(""), url, token)
            } else {
                val call: Call? = okHttpClient.newCall(request)
                // enqueue returns at once; the callbacks below run on OkHttp's dispatcher thread,
                // not on the caller's thread.
                call?.enqueue(object : Callback {

                    override fun onFailure(call: Call, e: IOException?) {
                        // A null IOException is replaced by an empty-message Throwable, so this
                        // path always hands the listener a non-null throwable.
                        listener?.onDownloadFailed(e ?: Throwable(""), url, token)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        val buffer: ByteArray = ByteArray(8192)
                        var len: Int
                        val savePath: String = isExistDir(_savePath)
                        var inputStream: InputStream? = null
                        var fos: FileOutputStream? = null
                        var throwable: Throwable? = null
                        try {
                            // For a non-2xx status such as 404, the body is closed and "HTTP 404"
                            // is thrown; the catch below routes it to onDownloadFailed, and no
                            // file is opened.
                            if (!response.isSuccessful) {
                                response.body()?.close()
                                throw IOException("HTTP " + response.code())
                            }
                            val theInputStream = response.body()!!.byteStream()
                            inputStream = theInputStream
                            val file: File = File(savePath)
                            val theFos: FileOutputStream = FileOutputStream(file)
                            fos = theFos
                            // Copies in 8192-byte chunks until read returns -1 at end of stream;
                            // an existing file at savePath is overwritten, because
                            // FileOutputStream opens without append.
                            len = theInputStream.read(buffer)
                            while (len != -1) {
                                theFos.write(buffer, 0, len)
                                len = theInputStream.read(buffer)
                            }
                            theFos.flush()
                            IOUtils.closeStream(theInputStream)
                            IOUtils.closeStream(theFos)
                            // Both streams are closed already, nothing is left for the cleanup below
                            inputStream = null
                            fos = null
                        } catch (e: Throwable) {
                            throwable = e
                        }
                        if (throwable == null) {
                            try {
                                // If the success callback itself throws, the error is caught and
                                // delivered through onDownloadFailed, so a listener can receive
                                // both callbacks for one download.
                                listener?.onDownloadSuccess(File(savePath).path, url, token)
                                IOUtils.closeStream(inputStream)
                                IOUtils.closeStream(fos)
                                return
                            } catch (t: Throwable) {
                                throwable = t
                            }
                        }
                        try {
                            listener?.onDownloadFailed(throwable, url, token)
                        } finally {
                            IOUtils.closeStream(inputStream)
                            IOUtils.closeStream(fos)
                        }
                    }
                })
                // Reports a failure when newCall produced no Call, since nothing was enqueued in
                // that case.
                if (call == null) {
                    listener?.onDownloadFailed(Throwable(""), url, token)
                }
            }
        }
    }

    /**
     * 递归删除文件夹下面的所有文件
     *
     * @param path 文件夹完整绝对路径
     * @return 是否删除了子文件夹
     */
    fun delAllFile(path: String): Boolean {
        // Deletes plain files in path directly and empties and removes each subdirectory. The
        // result is true only when at least one subdirectory was found; a missing path or a plain
        // file returns false and nothing is touched.
        var flag: Boolean = false
        val file: File = File(path)
        if (!file.exists()) {
            return flag
        }
        if (!file.isDirectory) {
            return flag
        }
        val tempList: Array<String> = file.list()
        var temp: File
        for (i in tempList.indices) {
            // Avoids doubling the separator: "/a/" + "x" and "/a" + "/" + "x" both give "/a/x".
            if (path.endsWith(File.separator)) {
                temp = File(path + tempList[i])
            } else {
                temp = File(path + File.separator + tempList[i])
            }
            if (temp.isFile) {
                temp.delete()
            }
            if (temp.isDirectory) {
                delAllFile(path + "/" + tempList[i])
                // File.delete fails on a non-empty directory, so the child is emptied first;
                // delFolder repeats that emptying, finds nothing left and then removes the folder.
                delFolder(path + "/" + tempList[i])
                flag = true
            }
        }
        return flag
    }

    /**
     * 删除指定文件夹及其下所有文件
     *
     * @param folderPath 文件夹完整路径
     */
    fun delFolder(folderPath: String) {
        try {
            // The folder has to be emptied before delete can remove it; delete's false result is
            // ignored, and exceptions are printed and swallowed, so the caller gets no signal of
            // failure.
            delAllFile(folderPath)
            val file: File = File(folderPath)
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
