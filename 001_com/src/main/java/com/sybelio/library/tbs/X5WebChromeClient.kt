/*
 * Adapts the SDK chrome client callbacks to the app's own callback interfaces. Titles, custom
 * views and file choosers go to OnLocalJsCallBack, and progress goes to X5WebChromeClientCallBack.
 * SDK callback objects are wrapped in X5WebCustomViewCallback, X5WebValuesCallBack or
 * X5WebValueCallBack before being handed on. X5BaseWebView passes itself as both arguments, so
 * these calls arrive at its overrides.
 */
package com.sybelio.library.tbs

import android.net.Uri
import android.view.View
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.view.toast.YQZYToast
import com.sybelio.webkit.OnLocalJsCallBack

/**
 * X5的webchromeclient
 */
class X5WebChromeClient(localJsCallBack: OnLocalJsCallBack,
                        clientCallBack: X5WebChromeClientCallBack) : WebChromeClient() {

    private var localJsCallBack: OnLocalJsCallBack? = localJsCallBack
    private var clientCallBack: X5WebChromeClientCallBack? = clientCallBack

    /**
     * Error-level console messages are shown as a toast only in the test environment; every
     * message still goes to the default handling.
     */
    override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
        //是测试环境 js异常打印在   屏幕上
        if (message != null) {
            if (message.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                if (BaseAppInfoConfig.isTestEnv()) {
                    // 测试环境将js console message 回调弹窗出来
                    YQZYToast.getCustomToast("js_error:$message").show()
                }
            }
        }
        return super.onConsoleMessage(message)
    }

    override fun onHideCustomView() {
        localJsCallBack?.onHideCustomView()
    }

    override fun onJsAlert(
        webview: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {

        // On a destroyed X5BaseWebView the alert is cancelled and reported as handled, so no
        // dialog opens; any other view gets the default handling.
        if (webview is X5BaseWebView) {
            if (webview.mIsDestroy) {
                result?.cancel()
                return true
            }
            return super.onJsAlert(webview, url, message, result)
        }
        return super.onJsAlert(webview, url, message, result)

    }


    override fun onProgressChanged(webview: WebView?, progress: Int) {
        clientCallBack?.onPageLoadProgress(progress)
    }

    override fun onReceivedTitle(webview: WebView?, title: String?) {
        localJsCallBack?.onReceivedTitle(title)
        super.onReceivedTitle(webview, title)

    }

    override fun onShowCustomView(view: View?, callBack: IX5WebChromeClient.CustomViewCallback?) {
        localJsCallBack?.onShowCustomView(view, X5WebCustomViewCallback(callBack))
    }

    /**
     * Returning true tells the SDK the request is handled; the wrapped callback is answered only
     * by the OnLocalJsCallBack.
     */
    override fun onShowFileChooser(
        webview: WebView?,
        valueCallBack: ValueCallback<Array<Uri>>?,
        fileChooseParams: FileChooserParams?
    ): Boolean {
        val valuesCallBack = X5WebValuesCallBack(valueCallBack)
        localJsCallBack?.openFileChooser(valuesCallBack)
        return true
    }

    /**
     * Single-file chooser path: acceptType is forwarded and capture is not used.
     */
    override fun openFileChooser(
        valueCallBack: ValueCallback<Uri>?,
        acceptType: String?,
        capture: String?
    ) {
        val unit = X5WebValueCallBack(valueCallBack)
        localJsCallBack?.openFileChooser(unit, acceptType)
    }

}
