/*
 * Bridges X5 web view events to the host's X5WebChromeClientCallBack and can answer resource
 * requests from local streams. Most lifecycle and error hooks first call isWebViewDestroyed and
 * drop the event once an X5BaseWebView has been destroyed. Each intercepted request passes through
 * Utils.filterNoHttps17Zuoye. When the callback enables local loading and supplies a stream, the
 * request gets a 200 response built around that stream; otherwise the default X5 handling applies.
 * Navigation goes through WebViewJumpFilter before the default decision.
 */
package com.sybelio.library.tbs

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build

import androidx.annotation.RequiresApi

import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.sybelio.logger.YrLogger
import com.sybelio.network.https.UpdateCertManager
import com.sybelio.utils.Utils
import com.sybelio.webkit.WebViewJumpFilter
import com.sybelio.webkit.hydra.IHydraWebView

import java.io.InputStream

class X5WebViewClient(
    private val webview: IHydraWebView,
    private val webViewJumpFilter: WebViewJumpFilter,
    private val clientCallBack: X5WebChromeClientCallBack
) : WebViewClient() {

    /**
     * Only X5BaseWebView carries a destroyed flag; any other IHydraWebView is treated as still
     * alive.
     */
    private fun isWebViewDestroyed(): Boolean {
        return when (webview) {
            is X5BaseWebView -> {
                webview.mIsDestroy
            }
            else -> false
        }
    }

    private fun shouldLoadLocalRes(): Boolean {
        return clientCallBack.isOpenLoadLocalRes()
    }

    /**
     * After destruction the callback is skipped, but the super call still runs either way.
     */
    override fun onLoadResource(view: WebView?, url: String?) {
        if (!isWebViewDestroyed()) {
            clientCallBack?.onLoadResource(url)
        }
        super.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (isWebViewDestroyed()) {
            return
        }
        clientCallBack?.let {
            it.onPageFinished(url)
        }
    }

    /**
     * There is no destroyed check here, so page starts are forwarded whatever the view's state.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        clientCallBack?.let {
            it.onPageStarted(url, favicon)
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if (isWebViewDestroyed()) {
            return
        }
        clientCallBack?.let {
            it.onReceivedError(errorCode, description, failingUrl)
        }
    }

    /**
     * The wrapped request and response are forwarded only on Lollipop or later; earlier versions
     * get just the default handling.
     */
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clientCallBack?.let {
                it.onReceivedHttpError(
                    X5WebViewResourceRequest(request),
                    X5WebViewResourceResponse(errorResponse)
                )
            }
        }
    }

    /**
     * 证书有问题时可能是系统时间不正确: 开启证书校验时通过错误回调提示, 否则取消加载
     */
    override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?) {

        if (isWebViewDestroyed()) {
            return
        }
        // With certificate checking on, the failure is reported through onReceivedError with the
        // current page URL, and the handler is neither proceeded nor cancelled on that path. With
        // checking off, the load is cancelled.
        if (UpdateCertManager.INSTANCE.isHttpsCert()) {
            clientCallBack?.let {
                it.onReceivedError(
                    3006, "该网站的安全证书存在问题" +
                            "(可能由于设备系统时间不正确导致,请先校验设备系统时间)", webView?.url
                )
            }
        } else {
            handler?.cancel()
        }

    }

    /**
     * Returns a local response only when local loading is enabled and the callback supplies a
     * stream. Every other path, including a null request or any exception, ends in the default
     * interception result.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {

        var webResourceResponse: WebResourceResponse? = null
        try {
            val uri = request!!.url
            val theUrl = uri.toString()
            // Runs for every request, before the local-loading switch is consulted.
            Utils.filterNoHttps17Zuoye(theUrl)
            if (!shouldLoadLocalRes()) {
                return super.shouldInterceptRequest(view, request)
            }
            val requestHeaders: MutableMap<String, String>? = request.requestHeaders
            val inputStream = openLocalStream(uri)
            YrLogger.i(
                javaClass.name,
                "inputStream========>" + inputStream.toString() + "===" + uri.path
            )
            inputStream?.let {
                // The header goes into the request's header map, and that map is then passed as
                // the response headers below.
                request.requestHeaders.put("Access-Control-Allow-Origin", "*")
                val contentType = requestHeaders?.get("Accept")
                val mimeType = when {
                    Utils.isStringEmpty(contentType) -> "*/*"
                    contentType?.contains("text/html") == true -> "text/html"
                    else -> contentType?.substringBefore(',')?.substringBefore(';')?.trim()
                }
                // Encoding is fixed to UTF-8 and status to 200 OK, whatever the stream holds.
                webResourceResponse = WebResourceResponse(
                    mimeType,
                    "UTF-8",
                    200,
                    "OK",
                    request.requestHeaders,
                    inputStream
                )
            }
        } catch (e: Exception) {

        }

        return if (webResourceResponse == null) super.shouldInterceptRequest(
            view,
            request
        ) else webResourceResponse
    }

    private fun openLocalStream(uri: Uri): InputStream? {
        return clientCallBack?.getLocalInputStream(uri)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Below Lollipop the jump filter can claim the URL first. From Lollipop on, this overload
        // defers to the default, and filtering happens in the request-based overload.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            webViewJumpFilter.shouldOverrideUrlLoadingImp(webview, url) || super.shouldOverrideUrlLoading(
                view,
                url
            )
        } else {
            super.shouldOverrideUrlLoading(view, url)
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request turns into the string "null" here, since toString is called on a nullable
        // Uri.
        return webViewJumpFilter.shouldOverrideUrlLoadingImp(webview, request?.url.toString()) || super.shouldOverrideUrlLoading(
            view,
            request
        )
    }

}
