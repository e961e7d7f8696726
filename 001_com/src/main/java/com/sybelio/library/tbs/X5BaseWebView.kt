/*
 * Wraps the SDK WebView with fixed settings, a user-agent suffix, cookie syncing before each HTTP
 * load, a proxy switch driven by the logged-in user's network state, and forwarding of page and
 * chrome events. The view passes itself to X5WebChromeClient and X5WebViewClient as both callback
 * targets. Those clients call back into the page, error, title and file-chooser overrides here,
 * which forward to the listeners set through setOnLocalJsCallBackListener and
 * setOnWebViewCallBackListener. Both overridden loadUrl overloads end in the two-argument one,
 * which runs the URL filter and syncCookies before the real load. Events that arrive before a
 * listener is set are ignored by the null-safe calls.
 */
package com.sybelio.library.tbs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.download.CacheManager
import com.sybelio.logger.upload.LogHandlerManager
import com.sybelio.network.NetConnManHelper
import com.sybelio.network.NetConnSwitchManager
import com.sybelio.network.cookie.PersistentCookieJar
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils
import com.sybelio.webkit.OnInterceptloadurlListener
import com.sybelio.webkit.OnLocalJsCallBack
import com.sybelio.webkit.OnWebViewCallBack
import com.sybelio.webkit.WebViewJumpFilter
import com.sybelio.webkit.hydra.ICustomViewCallback
import com.sybelio.webkit.hydra.IHydraWebView
import com.sybelio.webkit.hydra.IValueCallback
import com.sybelio.webkit.hydra.IWebResourceRequest
import com.sybelio.webkit.hydra.IWebResourceResponse
import java.io.InputStream
import java.util.LinkedHashMap
import org.json.JSONObject

/**
 * Subclasses hook in through appendUserAgent, getFilterUrls and syncExtCookes. The first two are
 * called from init, before any property of the subclass is initialized, so their overrides must
 * not rely on subclass state.
 */
open class X5BaseWebView(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs), IHydraWebView, OnLocalJsCallBack, X5WebChromeClientCallBack {

    private var localJsCallBack: OnLocalJsCallBack? = null
    private var webViewCallBack: OnWebViewCallBack? = null

    /**
     * Set by onReceivedError and cleared by onPageFinished, so an error during a load suppresses
     * the success callback for that load only.
     */
    private var pageLoadFailed = false

    /**
     * When true, dispatchTouchEvent drops every touch event before it reaches the page.
     */
    private var interceptTouch = false

    /**
     * Set in destroy before the SDK teardown; X5WebChromeClient reads it to cancel JavaScript
     * alerts on a destroyed view.
     */
    var mIsDestroy = false

    /**
     *
     * 保留上次使用代理信息   proxyPort 代理是否改变 useProxy 代理使用状态
     */
    private var proxyPort = -1
    /**
     * proxyPort is -1 whenever useProxy is false; both fields are only updated while a user id is
     * stored.
     */
    private var useProxy: Boolean = false
    private var mContext: Context? = null

    /**
     * JSON object text read by the one-argument loadUrl to build request headers; an empty value
     * means no headers are added.
     */
    private var webviewRefer: String? = ""

    private var jumpFilter: WebViewJumpFilter? = null


    //logged user id
    private val mUserId: String by lazy {
        // Read once on first access and cached for the life of the view, so a later login or
        // logout is not seen by the proxy or cookie code. An empty id turns off the proxy handling
        // in init and onResume.
        SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")
    }

    private var activity: Activity? = null

    init {
        mContext = context
        if (context is Activity) {
            activity = context
        }

        settings.builtInZoomControls = false
        settings.setSupportZoom(false)
        settings.useWideViewPort = true
        settings.textZoom = 100
        settings.setJavaScriptEnabled(true)
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.setDomStorageEnabled(true)

        settings.setAppCacheEnabled(true)
        //隐藏缩放控件
        settings.setDisplayZoomControls(false)
        settings.setAllowFileAccess(true)
        // API 15-16 上禁止 file URL 跨域访问
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1..Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false)
            settings.setAllowFileAccessFromFileURLs(false)
        }

        //开启第三方cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance()
                .setAcceptThirdPartyCookies(this, true)
        }

        // When the cache manager reports no directory, the app cache path is left unset.
        CacheManager.getInstance().getCacheDirectory()?.apply {
            settings.setAppCachePath(absolutePath)
        }

        //同步userAgent
        syncUserAgent()
        // Returning true consumes the long click, so the page's default long-press handling never
        // runs.
        setOnLongClickListener {
            //屏蔽长按
            true
        }
        // The same filter is handed to X5WebViewClient below, so later calls to setOpenFilterUrl
        // and the listener setters reach the client through it.
        jumpFilter = WebViewJumpFilter(context)
        jumpFilter?.setFilterUrls(getFilterUrls())

        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // Passing this as both arguments routes chrome events back into this class's overrides.
        setWebChromeClient(X5WebChromeClient(this, this))
        setWebViewClient(X5WebViewClient(this, jumpFilter!!, this))
        setDownloadListener(object :DownloadListener{
            // The download is handed to whatever app handles ACTION_VIEW for the URL. A null URL
            // or a missing handler throws inside the try, and the exception is only printed.
            override fun onDownloadStart(
                url: String?,
                userAgent: String?,
                contentDisposition: String?,
                mimetype: String?,
                contentLength: Long
            ) {
                // 点击下载 调用浏览器下载
                try {
                    val downloadUri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, downloadUri)
                    mContext?.startActivity(intent)
                }catch (t:Throwable){
                    t.printStackTrace()
                }

            }

        })

        // Records the proxy state at creation so onResume can detect a change; with no user id
        // both fields keep false and -1 and the proxy is never touched.
        if (!Utils.isStringEmpty(mUserId)) {
            val manager = NetConnSwitchManager.getInstance()
            useProxy = manager.isUseProxy
            if (useProxy) {
                proxyPort = NetConnManHelper.proxyLocalPort()
                NetConnManHelper.setXWalkProxy(true)
            } else {
                NetConnManHelper.setXWalkProxy(false)
                proxyPort = -1
            }
        }
    }

    //http 地址时同步 cookies
    private fun syncCookiesIfHttp(url: String?) {
        if (!Utils.isStringEmpty(url)) {
            // The lowercase "http" prefix also matches https, while file: or about: URLs skip the
            // sync.
            if (url!!.toLowerCase().startsWith("http")) {
                syncCookies(url)
            }
        }
    }


    //append user agent
    override fun appendUserAgent(): String = ""

    override fun attachActivity(activity: Activity?) {
        this.activity = activity
    }

    override fun openFileChooser(
        valueCallBack: IValueCallback<Uri?>?,
        acceptType: String?
    ) {
        localJsCallBack?.openFileChooser(valueCallBack, acceptType)
    }

    override fun openFileChooser(uploadMsg: IValueCallback<Array<Uri>>?) {
        localJsCallBack?.openFileChooser(uploadMsg)
    }

    override fun onShowCustomView(
        view: View?,
        callBack: ICustomViewCallback?
    ) {
        localJsCallBack?.onShowCustomView(view, callBack)
    }

    override fun onHideCustomView() {
        localJsCallBack?.onHideCustomView()
    }

    override fun onReceivedTitle(title: String?) {
        localJsCallBack?.onReceivedTitle(title)
    }

    override fun getLocalInputStream(uri: Uri?): InputStream? = null

    override fun setWebviewRefer(refer: String?) {
        this.webviewRefer = refer
    }

    override fun loadUrl(url: String?) {
        val headerMap = LinkedHashMap<String, String>()

        if (!Utils.isStringEmpty(webviewRefer)) {
            try {
                val jsonObject = JSONObject(this.webviewRefer)
                var key: String

                val it = jsonObject.keys()
                if (it.hasNext()) {
                    key = it.next()
                    headerMap[key] = jsonObject.optString(key)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        loadUrl(url, headerMap)
    }

    override fun loadUrl(
        url: String?,
        headerMap: MutableMap<String, String>?
    ) {
        // Cookies are synced before super.loadUrl so the first request already carries them. If
        // Utils.filterNoHttps17Zuoye throws, the exception is printed and the page is not loaded.
        try {
            Utils.filterNoHttps17Zuoye(url)
            //自动同步 cookie
            syncCookiesIfHttp(url)

            super.loadUrl(url, headerMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onPageLoadProgress(progress: Int) {

    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {

    }

    override fun onLoadResource(url: String?) {

    }

    override fun onReceivedHttpError(
        request: IWebResourceRequest?,
        errorResponse: IWebResourceResponse?
    ) {
    }

    override fun onPageFinished(url: String?) {
        // Success is reported only when no error has been received during this page load.
        if (!pageLoadFailed) {
            webViewCallBack?.onPageLoadSuccess(url)
            LogHandlerManager.loadUrlLog(url, "x5 Core=${getX5WebViewExtension()}", true)
        }
        // Reset after every finish so a failed load cannot suppress the success report of the next
        // one.
        pageLoadFailed = false
    }

    override fun onReceivedError(
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // Each call reports and logs the error; the flag makes the following onPageFinished skip
        // its success report.
        pageLoadFailed = true
        webViewCallBack?.onPageLoadError(failingUrl)
        LogHandlerManager.loadUrlLog(
            failingUrl,
            "X5 Core message=$errorCode=$description", false
        )
    }

    override fun setOnLocalJsCallBackListener(localJsCallBack: OnLocalJsCallBack?) {
        this.localJsCallBack = localJsCallBack
    }

    override fun setOnWebViewCallBackListener(callBackListener: OnWebViewCallBack?) {
        this.webViewCallBack = callBackListener
    }

    override fun setInterputeTounch(interpute: Boolean) {
        interceptTouch = interpute
    }

    override fun hasEnteredFullscreen(): Boolean {
        return false
    }

    override fun onFullscreenToggled(isFullscreen: Boolean) {

    }

    /**
     * Only sets system UI flags that hide the status bar and lay content out beneath it;
     * hasEnteredFullscreen still returns false and leaveFullscreen does nothing.
     */
    override fun setFullScreen() {
        systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    override fun leaveFullscreen() {

    }

    /**
     * Takes cookies from the first non-empty source, in order: PersistentCookieJar, the platform
     * android.webkit CookieManager, then the string saved in shared preferences. Each fallback is
     * logged. Every part is set on the URL's domain in the SDK cookie manager, then the
     * syncExtCookes entries are set and the store is persisted.
     */
    override fun syncCookies(url: String?) {
        //同步cookie
        try {
            if (Utils.isStringEmpty(url)) {
                return
            }
            val mUid = "uid=$mUserId"
            var cookie = PersistentCookieJar.getsIntance().getCookieByUrl(url)
            if (Utils.isStringEmpty(cookie)) {
                cookie = android.webkit.CookieManager.getInstance().getCookie(url)
                LogHandlerManager.onEventInfo(
                    "global",
                    "operation_manager_web_jar",
                    cookie,
                    url
                )
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(mContext)
            }
            val cookieManager = CookieManager.getInstance().apply {
                setAcceptCookie(true)
            }

            if (Utils.isStringEmpty(cookie)) {
                cookie = SharedPreferencesManager.getString(
                    "shared_preferences_set",
                    "shared_user_cookies",
                    ""
                )

                LogHandlerManager.onEventInfo(
                    "global",
                    "operation_share_web_jar",
                    cookie,
                    url
                )

            }
            if (!Utils.isStringEmpty(cookie)) {
                // Parts are not trimmed: "a=1; uid=42" is set as "a=1" and " uid=42".
                val splits = cookie.split(";")

                splits.forEach {
                    it?.apply {
                        cookieManager.setCookie(Utils.getCurrentDomain(url), it)
                    }
                }
            }

            syncExtCookes()?.forEach {
                cookieManager.setCookie(Utils.getCurrentDomain(url), it)
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush()
            } else {
                CookieSyncManager.getInstance().sync()
            }

            // Example: with mUserId "42", a cookie containing "uid=42" returns without logging. An
            // empty cookie is always logged. A non-empty cookie is logged only when it lacks the
            // uid pair and the URL contains "17zuoye".
            if (!Utils.isStringEmpty(cookie) && (cookie.contains(mUid)
                        || Utils.isStringEmpty(url) || !url!!.contains("17zuoye"))
            ) {
                return
            }
            LogHandlerManager.onEventInfo(
                "global",
                "operation_cookie_unavailable",
                cookie,
                url
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Compares the stored proxy state with the current one. Off to on reads the local port and
     * enables the proxy. On to off disables it and stores -1. When the proxy stays on but the port
     * differs from the stored one, the proxy is re-enabled. In every on case the current port is
     * stored.
     */
    override fun onResume() {
        super.onResume()
        if (!Utils.isStringEmpty(mUserId)) {
            val manager = NetConnSwitchManager.getInstance()

            val isProxyOn = manager.isUseProxy

            if (!useProxy && !isProxyOn) {
                //状态未变
                useProxy = false
                proxyPort = -1
            } else if (!useProxy && isProxyOn) {
                //改变状态
                useProxy = true
                proxyPort = NetConnManHelper.proxyLocalPort()
                NetConnManHelper.setXWalkProxy(true)
            } else if (useProxy && !isProxyOn) {
                //改变状态
                useProxy = false
                proxyPort = -1
                NetConnManHelper.setXWalkProxy(false)
            } else if (useProxy && isProxyOn) {
                //判断当前端口 设置proxy
                if (proxyPort != NetConnManHelper.proxyLocalPort()) {
                    NetConnManHelper.setXWalkProxy(true)

                }
                useProxy = true
                proxyPort = NetConnManHelper.proxyLocalPort()
            }
        }
    }


    override fun addJavascriptInterface(`object`: Any?, name: String?) {
        super.addJavascriptInterface(`object`, name)
    }

    /**
     * Registers the object under the JavaScript name "external"; a null object registers nothing.
     */
    override fun addJavascriptInterface(`object`: Any?) {
        `object`?.let {
            addJavascriptInterface(it, "external")
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false reports the event as unhandled to the parent without dispatching it to
        // the page.
        return if (interceptTouch) {
            false
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun setOpenFilterUrl(isOpen: Boolean) {
        jumpFilter?.setOpenFilterUrl(isOpen)
    }

    override fun getFilterUrls(): Array<String>? {
        return null
    }

    override fun addParentView(viewGroup: ViewGroup?) {
        viewGroup?.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun addParentView(viewGroup: ViewGroup?, params: ViewGroup.LayoutParams?) {
        viewGroup?.addView(this, params)
    }

    open override fun removeParentView(viewGroup: ViewGroup?) {
        var parentView: ViewGroup? = viewGroup
        // With a null argument the view removes itself from its current parent.
        if (viewGroup == null) {
            parentView = parent as ViewGroup
        }
        parentView?.removeView(this)
    }

    override fun setOnFilterJumpListener(
        filterJumpListener: WebViewJumpFilter.onFilterJumpLinkListener?
    ) {
        jumpFilter?.setOnFilterJumpListener(filterJumpListener)
    }

    override fun stOnInterceptloadurlListener(
        onInterceptloadurlListener: OnInterceptloadurlListener?
    ) {
        jumpFilter?.setOnInterceptloadurlListener(onInterceptloadurlListener)
    }

    /**
     * Appends to whatever user agent is current, so each call adds the suffix again. Example: "UA"
     * becomes "UA key 1.0 " with the default empty appendUserAgent, leaving a trailing space.
     */
    override fun syncUserAgent() {
        val appending = appendUserAgent()
        val oldUa = settings.userAgentString
        val sb = StringBuffer(oldUa).append(" ").append(BaseAppInfoConfig.getAppKey()).append(" ")
            .append(Utils.getVersionName(mContext)).append(" ")
            .append(appending)

        settings.userAgentString = sb.toString()
    }

    override fun isOpenLoadLocalRes(): Boolean {
        return false
    }

    override fun syncExtCookes(): Array<String>? {
        return null
    }


    override fun destroy() {
        try {
            // Set before super.destroy so the flag is true even if teardown throws; any Throwable
            // from the SDK is swallowed.
            mIsDestroy = true
            super.destroy()
        } catch (e: Throwable) {

        }

    }
}
