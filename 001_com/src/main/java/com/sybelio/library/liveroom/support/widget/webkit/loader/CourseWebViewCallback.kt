package com.sybelio.library.liveroom.support.widget.webkit.loader

interface CourseWebViewCallback {
    /**
     * 页面加载中
     */
    fun onPageLoading(url: String?, baseUrl: String?, local: Boolean)

    /**
     * errorCode is either a WebView error code or an HTTP status; for HTTP errors the description
     * is empty.
     */
    fun onPageLoadError(errorCode: Int, description: String?, failingUrl: String?)

    /**
     * 页面加载成功回调
     * @param url 页面加载中的url
     */
    fun onPageLoadSuccess(url: String?)

    /**
     * 页面加载超时回调
     * @param url 页面加载中的url
     */
    fun onPageLoadTimeout(url: String?)
}
