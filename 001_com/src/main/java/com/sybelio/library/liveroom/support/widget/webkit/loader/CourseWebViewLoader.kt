/*
 * Tracks one course page load for CourseWebView. It times the load, serves resources from
 * downloaded cache directories, reports the first request that matches a tag URL as the page
 * starting to load, and raises a timeout through the course message dispatcher. loadUrl and reload
 * stamp a new token and schedule a delayed LOAD_WEBVIEW_TIMEOUT message carrying it. handleMessage
 * reports a timeout only while that token is still current. Configuration (setCacheDirKey,
 * setMatchTagUrl, setLoadTimeout, setCourseWebViewCallback) comes before loadUrl, while success
 * and error reports are passed straight to the callback.
 */
package com.sybelio.library.liveroom.support.widget.webkit.loader

import android.net.Uri
import com.sybelio.library.liveroom.kvo.message.MessageData
import com.sybelio.library.liveroom.kvo.observer.CourseEventObserver
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch
import com.sybelio.library.liveroom.manager.webcache.CourseWebCacheDownloadLoader
import com.sybelio.library.liveroom.support.widget.webkit.loader.source.WebViewLocalSourceLoader
import java.io.InputStream

/**
 * Subscribes to message LOAD_WEBVIEW_TIMEOUT on creation; onDestory unsubscribes, so a loader is single-use after
 * that.
 */
class CourseWebViewLoader : CourseEventObserver {
    private var async = false
    private var cacheDirs: Array<String>? = null
    private var courseWebViewCallback: CourseWebViewCallback? = null

    /**
     * 加载地址计时
     */
    private var initTime: Long = 0L
    private var isOpenLoadLocalRes = false
    /**
     * Set once the first request matching matchUrl has been reported, so onPageLoading fires at
     * most once until reset or reload clears it.
     */
    private var isTag = false
    /**
     * True means matchUrl must be a prefix of the request URL; false means it may appear anywhere
     * in it.
     */
    private var matchFromFirst: Boolean = true
    private var matchUrl: String? = ""
    private var mWebUrl: String = ""
    /**
     * Delay in milliseconds for the timeout message; zero or below, including the initial -1,
     * schedules nothing.
     */
    private var timeout = -1L
    /**
     * Identifies the current load; it is taken from the clock in loadUrl and reload and carried in
     * each timeout message.
     */
    private var token: String = ""

    init {
        CourseMessageDispatch.withEventIfNotNull().subscribe(this, CourseMessageCommonEvent.LOAD_WEBVIEW_TIMEOUT)
    }


    /**
     * Cancels any pending timeout message, so onPageLoadTimeout is not raised for the current
     * load.
     */
    fun clearTimeout() {
        CourseMessageDispatch.withEventIfNotNull().removeMessages(CourseMessageCommonEvent.LOAD_WEBVIEW_TIMEOUT)
    }

    /**
     * 获取WebView加载耗时
     */
    fun getLoadTime(): Long {
        return System.currentTimeMillis() - initTime
    }

    fun getLocalInputStream(uri: Uri?): InputStream? {
        // The favicon and the two listed hosts are never looked up in the cache and never count
        // toward tag matching.
        if (uri != null && uri.toString().endsWith("favicon.ico")) {
            return null
        }
        if (uri != null && uri.toString().contains("log-report.vendor.example")) {
            return null
        }
        if (uri != null && uri.toString().contains("log.vendor.example")) {
            return null
        }
        // Expects setCacheDirKey to have run first, since cacheDirs is dereferenced with !!.
        val inputStream: InputStream? =
            WebViewLocalSourceLoader.getInputStreamForLocal(uri, *cacheDirs!!)
        // Example: with matchUrl "abc", a request for "x/abc/page.html" matches when
        // matchFromFirst is false but not when it is true; on a match, local reports whether the
        // cache gave a stream.
        if (!isTag) {
            if(matchFromFirst){
                if (uri.toString()
                        .startsWith(matchUrl!!)
                ) {
                    isTag = true
                    courseWebViewCallback?.onPageLoading(
                        uri.toString(),
                        matchUrl,
                        inputStream != null
                    )
                }
            }else{
                if(uri.toString().contains(
                        matchUrl!!)){
                    isTag = true
                    courseWebViewCallback?.onPageLoading(
                        uri.toString(),
                        matchUrl,
                        inputStream != null
                    )
                }
            }

        }
        return inputStream
    }

    fun isOpenLoadLocalRes(): Boolean {
        return isOpenLoadLocalRes
    }

    fun loadAsync(async: Boolean) {
        this.async = async
    }

    fun loadUrl(url: String) {
        // Restarts the clock read by getLoadTime; reload keeps it, so a reloaded page is timed
        // from the original loadUrl.
        initTime = System.currentTimeMillis()
        mWebUrl = url
        token = System.currentTimeMillis().toString()
        if (timeout > 0) {
            val data = LoadTimeoutData().apply {
                this.token = this@CourseWebViewLoader.token
                this.url = mWebUrl
            }
            // Removing first leaves at most one timeout pending; with a 10000 ms timeout, loading
            // at t and again at t+3 s gives one message at t+13 s.
            CourseMessageDispatch.withEventIfNotNull()
                .removeMessages(CourseMessageCommonEvent.LOAD_WEBVIEW_TIMEOUT)
            CourseMessageDispatch.withEventIfNotNull()
                .sendMessageDelayed(
                    CourseMessageCommonEvent.LOAD_WEBVIEW_TIMEOUT,
                    data,
                    timeout
                )
        }
    }

    fun onDestory() {
        courseWebViewCallback = null
        CourseMessageDispatch.withEventIfNotNull().unsubscribe(this)
    }

    fun onPageLoadError(errorCode: Int, description: String?, failingUrl: String?) {
        this.courseWebViewCallback?.onPageLoadError(errorCode, description, failingUrl)
    }

    fun onPageLoadSuccess(s: String) {
        this.courseWebViewCallback?.onPageLoadSuccess(s)
    }

    fun reload() {
        isOpenLoadLocalRes = false
        isTag = false
        // initTime and mWebUrl are kept, so a timeout after a reload still reports the URL given
        // to loadUrl.
        token = System.currentTimeMillis().toString()
        if (timeout > 0) {
            val data = LoadTimeoutData().apply {
                this.token = this@CourseWebViewLoader.token
                this.url = mWebUrl
            }
            CourseMessageDispatch.withEventIfNotNull()
                .removeMessages(CourseMessageCommonEvent.LOAD_WEBVIEW_TIMEOUT)
            CourseMessageDispatch.withEventIfNotNull()
                .sendMessageDelayed(
                    CourseMessageCommonEvent.LOAD_WEBVIEW_TIMEOUT,
                    data,
                    timeout
                )
        }
    }

    /**
     * Clears only per-load flags; matchUrl, cacheDirs, timeout and callback survive, but local
     * loading stays off until setCacheDirKey or setOpenLoadLocalRes is called.
     */
    fun reset() {
        isOpenLoadLocalRes = false
        isTag = false
        matchFromFirst = true
    }

    /**
     * Turns local loading on and resolves the given keys to directories through
     * CourseWebCacheDownloadLoader.
     */
    fun setCacheDirKey(vararg cacheDir: String) {
        isOpenLoadLocalRes = true
        cacheDirs = CourseWebCacheDownloadLoader.getSaveDir(*cacheDir)
    }

    fun setCourseWebViewCallback(courseWebViewCallback: CourseWebViewCallback?) {
        this.courseWebViewCallback = courseWebViewCallback
    }

    fun setLoadTimeout(timeout: Long) {
        this.timeout = timeout
    }

    /**
     * Leaves matchFromFirst as it is; the two-argument form switches between prefix and substring
     * matching.
     */
    fun setMatchTagUrl(matchUrl: String?) {
        this.matchUrl = matchUrl
    }

    fun setOpenLoadLocalRes(isOpenLoadLocalRes: Boolean) {
        this.isOpenLoadLocalRes = isOpenLoadLocalRes
    }

    fun setMatchTagUrl(matchUrl: String?, matchFromFirst:Boolean) {
        this.matchUrl = matchUrl
        this.matchFromFirst=matchFromFirst
    }


    override fun handleMessage(what: Int, data: Any?, messageData: MessageData<Int>?) {
        when (what) {
            CourseMessageCommonEvent.LOAD_WEBVIEW_TIMEOUT -> {
                // A payload of another type yields a null token, which never equals the non-null
                // current token, so it is ignored.
                val d = data as? LoadTimeoutData
                if (token == d?.token ) {
                    courseWebViewCallback?.onPageLoadTimeout(mWebUrl)
                }
            }
        }
    }


    class LoadTimeoutData {
        var token: String = ""
        var url: String = ""
    }

    companion object {
        /**
         * Ten seconds in milliseconds; timeout itself starts at -1, so a value has to be passed to
         * setLoadTimeout.
         */
        const val DEFAULT_TIMEOUT = 10000L
    }
}
