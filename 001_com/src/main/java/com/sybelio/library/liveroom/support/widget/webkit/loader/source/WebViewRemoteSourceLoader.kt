/*
 * Downloads one URL on the HTTP client's background thread and copies the body into a pipe, whose
 * inputStream end a reader can consume while data arrives. startLoading creates the pipe and
 * enqueues the call. The OkHttp callback writes chunks, closes the write end and reports a code
 * through Callback. finished clears callback after invoking it, so later calls report nothing.
 * stop and onDestory cancel the call and, if nothing was reported yet, report a timeout whose
 * message depends on whether body reading had begun.
 */
package com.sybelio.library.liveroom.support.widget.webkit.loader.source

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.network.HttpManager

import java.io.IOException
import java.io.PipedInputStream
import java.io.PipedOutputStream

import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

import org.apache.commons.compress.utils.IOUtils

/**
 * 一个简单的loader
 * 通过 HttpManager 的网络客户端加载远程资源，并写入管道流供读取
 */
class WebViewRemoteSourceLoader(private var url: String?, private var callback: Callback?) {

    interface Callback {
        fun onFinished(url: String?, code: Int, msg: String?)
    }

    private var call: Call? = null
    private var outputStream: PipedOutputStream? = null
    var inputStream: PipedInputStream? = null
    /**
     * Set on the network thread and read by stop on the caller's thread; it picks between the read
     * and connect timeout messages.
     */
    @Volatile
    private var reading = false

    init {
        LiveLog.d(TAG, "===constructor:$url")
    }

    /**
     * 线程完成 直接回调
     */
    private fun finished(code: Int, msg: String?) {
        LiveLog.d(TAG, "===finished===")
        call = null
        callback?.onFinished(url, code, msg)
        callback = null
    }

    /**
     * 会话结束 取消加载
     */
    fun onDestory() {
        LiveLog.d(TAG, "===onDestory===")
        stop()
        callback = null
        IOUtils.closeQuietly(outputStream)
        outputStream = null
        inputStream = null
        call = null
    }

    /**
     * 开始加载
     */
    fun startLoading() {
        LiveLog.d(TAG, "===startLoading===")
        // A non-null inputStream means loading already started, so repeated calls return early
        // until onDestory clears it.
        if (inputStream != null) {
            return
        }
        try {
            outputStream = PipedOutputStream()
            // The pipe is connected before the request so a consumer can take inputStream at once.
            // PipedInputStream's default buffer is 1024 bytes, so writes block until the reader
            // drains it.
            inputStream = PipedInputStream(outputStream)
        } catch (ignored: Throwable) {
        }

        // The result is used as a builder, so build() creates a client for this call; initClient
        // is used when no client exists yet.
        val httpClientBuilder = HttpManager.getHttpClient() ?: HttpManager.initClient()
        LiveLog.d(TAG, "startLoading:$url")

        val request = Request.Builder().url(url).build()

        call = httpClientBuilder?.build()?.newCall(request)

        call?.enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                LiveLog.d(TAG, "onFailure:$url")
                IOUtils.closeQuietly(outputStream)
                outputStream = null
                // -100 marks a transport failure, the same code stop uses for both timeout cases.
                finished(-100, e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                LiveLog.d(TAG, "onResponse:$url code:${response.code().toString()}")
                // Any status other than exactly 200, including other 2xx codes, is reported with
                // the server's own code and message.
                if (response.code() != 200) {
                    IOUtils.closeQuietly(response)
                    IOUtils.closeQuietly(outputStream)
                    outputStream = null
                    finished(response.code(), response.message())
                } else {
                    try {
                        reading = true
                        val body = response.body()!!
                        val stream = body.byteStream()
                        // Copies 8192 bytes at a time until read returns -1; each write blocks
                        // while the pipe is full, so this thread is paced by the reader.
                        val buffer = ByteArray(8192)
                        var count: Int
                        while (true) {
                            count = stream.read(buffer)
                            if (count < 0) {
                                break
                            }
                            outputStream?.write(buffer, 0, count)
                        }
                        outputStream?.flush()
                        IOUtils.closeQuietly(stream)
                        // Closing the write end lets the reader reach end of stream after the last
                        // buffered bytes.
                        IOUtils.closeQuietly(outputStream)
                        outputStream = null
                        finished(response.code(), "successful")
                        LiveLog.d(TAG, "onResponse successful:$url")
                    } catch (ex: Throwable) {
                        LiveLog.d(TAG, "onResponse read data error:$url")
                        IOUtils.closeQuietly(response)
                        IOUtils.closeQuietly(outputStream)
                        outputStream = null
                        // -500 separates errors while copying the body, such as a write to a
                        // closed pipe, from connection failures.
                        finished(-500, "local read data error!!!")
                    }

                }
            }
        })
    }

    /**
     * 停止加载
     */
    fun stop() {
        LiveLog.d(TAG, "===stop===")
        if (call?.isExecuted() == true) {
            call?.cancel()
        }
        // 尚未回调时，按是否已开始读取数据报告超时类型
        if (callback != null) {
            if (reading) {
                LiveLog.d(TAG, "onResponse read data timeout:$url")
                finished(-100, "read data timeout")
            } else {
                LiveLog.d(TAG, "onResponse connect timeout:$url")
                finished(-100, "connect timeout")
            }
        }
    }

    companion object {
        const val TAG = "WebviewRemoteLoader"
    }
}
