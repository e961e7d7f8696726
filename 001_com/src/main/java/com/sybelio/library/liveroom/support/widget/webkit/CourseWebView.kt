/*
 * A web view for course pages that hands its load bookkeeping to a lazily created
 * CourseWebViewLoader. loadUrl and reload notify the loader before the base view starts work,
 * resource requests are answered through the loader's local cache, and page success and HTTP or
 * network errors are forwarded to it. Callers get and configure the loader through
 * getWebViewLoader before loading. onStop and onDestroy detach and drop the loader, so the next
 * getWebViewLoader call builds a new one; onDestroy also destroys the view.
 */
package com.sybelio.library.liveroom.support.widget.webkit

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.support.widget.webkit.loader.CourseWebViewLoader
import com.sybelio.utils.Utils
import com.sybelio.webkit.BaseWebView
import com.sybelio.webkit.OnWebViewCallBack
import com.sybelio.webkit.hydra.IWebResourceRequest
import com.sybelio.webkit.hydra.IWebResourceResponse
import java.io.InputStream

class CourseWebView(context: Context?, attrs: AttributeSet?) :
    BaseWebView(context, attrs) {
    private var _webLoader: CourseWebViewLoader?=null

    /**
     * 获取WebView加载耗时
     */
    fun getLoadTime(): Long {
        // Elapsed milliseconds since the loader's last loadUrl; 0 when no loader is attached.
        return _webLoader?.getLoadTime()?:0L
    }

    override fun getLocalInputStream(uri: Uri?): InputStream? {
        // The loader also uses each request to detect the tagged page, so this is where
        // onPageLoading originates; null when no loader is attached.
        return _webLoader?.getLocalInputStream(uri)
    }

    fun getWebViewLoader(): CourseWebViewLoader {
        if (_webLoader == null) {
            _webLoader = CourseWebViewLoader()
        }
        // Every call clears the loader's local-resource and tag flags, so settings from a previous
        // page must be applied again after this call.
        _webLoader?.reset()
        LiveLog.d(
            "CourseWebViewLoader setCacheDirKey",
            "${_webLoader?.isOpenLoadLocalRes()}"
        )
        // Passing null still goes through the override below, which installs the listener that
        // forwards page success to the loader.
        setOnWebViewCallBackListener(null)
        return _webLoader!!
    }

    override fun isOpenLoadLocalRes(): Boolean {
        return _webLoader?.isOpenLoadLocalRes() ?: false
    }

    override fun loadUrl(url: String) {
        // The loader runs first so its start time and timeout token are set before the base view
        // begins the request.
        _webLoader?.loadUrl(url)
        super.loadUrl(url)
    }

    fun onDestroy() {
        // Calls super directly so the listener is cleared without the override reinstalling the
        // forwarding wrapper.
        super.setOnWebViewCallBackListener(null)
        _webLoader?.setCourseWebViewCallback(null)
        _webLoader?.onDestory()
        // The loader is dropped before loading about:blank, so the blank page starts no timer and
        // fires no callbacks.
        _webLoader = null
        stopLoading()
        loadUrl("about:blank")
        clearHistory()
        destroy()
    }

    override fun onReceivedError(errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(errorCode, description, failingUrl)
        _webLoader?.onPageLoadError(errorCode, description, failingUrl)
    }


    override fun onReceivedHttpError(request: IWebResourceRequest, errorResponse: IWebResourceResponse) {
        super.onReceivedHttpError(request, errorResponse)
        // The HTTP status is passed as errorCode with an empty description; for example, a 404
        // becomes onPageLoadError(404, "", url).
        _webLoader?.onPageLoadError(errorResponse.statusCode, "", request.url.toString())
    }

    /**
     * Unlike onDestroy, this keeps the forwarding listener installed and does not destroy the
     * view, so a later getWebViewLoader can reuse it with a fresh loader.
     */
    fun onStop() {
        _webLoader?.setCourseWebViewCallback(null)
        _webLoader?.onDestory()
        _webLoader = null
        stopLoading()
        loadUrl("about:blank")
        clearHistory()
    }

    /**
     * 刷新页面
     */
    override fun reload() {
        _webLoader?.reload()
        super.reload()
    }

    override fun setOnWebViewCallBackListener(onWebViewCallBack: OnWebViewCallBack?) {
        // The wrapper reads _webLoader at call time, so it forwards to whichever loader is
        // current; errors reach the loader through onReceivedError instead.
        super.setOnWebViewCallBackListener(object : OnWebViewCallBack {
            override fun onPageLoadSuccess(s: String) {
                _webLoader?.onPageLoadSuccess(s)
            }

            override fun onPageLoadError(s: String) {
            }
        })
    }

    override fun syncUserAgent() {
        val settings = settings
        val userAgent = settings.userAgentString

        val appendUA = appendUserAgent()
        // The result is the default agent, then the app key, liveroom, android, the version name
        // and appendUserAgent(), each separated by one space.
        val stringBuffer = StringBuffer(userAgent)
        stringBuffer.append(" ")
        stringBuffer.append(BaseAppInfoConfig.getAppKey())
        stringBuffer.append(" ")
        stringBuffer.append("liveroom")
        stringBuffer.append(" ")
        stringBuffer.append("android")
        stringBuffer.append(" ")
        stringBuffer.append(Utils.getVersionName(context))
        stringBuffer.append(" ")
        stringBuffer.append(appendUA)

        val newUserAgent: String = stringBuffer.toString()
        settings.userAgentString = newUserAgent
    }

    companion object {
        const val JAVASCRIP_EXTERNAL = "__zyLiveNative"
        const val JAVASCRIP_EXTERNAL2 = "__zyLiveNative2"
        const val  JAVASCRIP_EXTERNAL_COURSEWARE= "__zyLiveCoursewareNative"
        const val JAVASCRIP_COURSEWARE_JS = "webCourseware"
        const val JAVASCRIP_JZT = "external"
    }

}
