/*
 * Configures an Android WebView with JavaScript, DOM storage, cookie syncing, an optional local
 * proxy and a URL jump filter, then routes WebView and chrome-client callbacks into overridable
 * hook methods and listener objects. The constructor builds an anonymous WebViewClient and a
 * BaseWebChromeClient that both call back into this view, so every page event passes through these
 * hooks before reaching the OnWebViewCallBack or OnLocalJsCallBack listeners. Navigations and
 * loadUrl calls first push cookies into CookieManager. They also reset mIsOpenUrlError, which
 * onReceivedError sets and onPageFinished reads to choose between success and error reporting.
 * mIsDestroy, set in destroy, makes most later client callbacks return early.
 */
package com.sybelio.webkit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.CacheManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.network.cookie.PersistentCookieJar;
import com.sybelio.network.https.UpdateCertManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IHydraWebView;
import com.sybelio.webkit.hydra.IValueCallback;
import com.sybelio.webkit.hydra.IWebResourceRequest;
import com.sybelio.webkit.hydra.IWebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as both the hydra WebView implementation and the OnLocalJsCallBack handed to its own
 * chrome client, which forwards those calls on to mLocalJsCallFunction.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BaseWebView extends WebView implements IHydraWebView, OnLocalJsCallBack {
    /**
     * Name under which the single-argument addJavascriptInterface registers its object for page
     * JavaScript.
     */
    public static final String JAVASCRIP_EXTERNAL = "external";
    private WebViewClient mWebViewClient;
    private BaseWebChromeClient mBaseWebChromeClient;
    private YrLogger mLogger = new YrLogger("WebViewForFlash");
    private Context mContext = null;
    private OnWebViewCallBack mOnWebViewCallBack = null;
    private OnLocalJsCallBack mLocalJsCallFunction = null;
    /**
     * Set by onReceivedError and cleared when a navigation or load begins, so onPageFinished
     * reports success only for loads that produced no error in between.
     */
    private boolean mIsOpenUrlError = false;
    private WebViewJumpFilter mJumpFilter;
    private Dialog mDialog;
    private Activity mActivity;
    /**
     * While true, dispatchTouchEvent returns false without dispatching, so this view and its
     * content handle no touches.
     */
    private boolean mInterputeTounch = false;
    private static boolean mGoOnLoaded = false;
    /**
     * Set at the start of destroy, before super.destroy, so client callbacks that still arrive
     * afterwards can return early.
     */
    public boolean mIsDestroy = false;
    /**
     * Local proxy port recorded when the proxy was last applied, or -1 while no proxy is in use;
     * onResume compares it with the current port.
     */
    private int mProxyPort = -1;
    private boolean mIsUseProxy = false;
    /**
     * JSON object text whose first key and value the one-argument loadUrl sends as an extra
     * request header; empty means no header.
     */
    private String mWebviewRefer = "";

    @Override
    public boolean hasEnteredFullscreen() {

        return false;
    }

    @Override
    public void onFullscreenToggled(boolean enterFullscreen) {

    }

    @Override
    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Called from this class's constructor, so a subclass override runs before that subclass's own
     * field initializers and cannot rely on them.
     */
    @Override
    public String[] getFilterUrls() {

        return null;
    }

    /**
     * Read by syncUserAgent during construction, with the same limit on subclass fields as
     * getFilterUrls.
     */
    @Override
    public String appendUserAgent() {

        return "";
    }

    /**
     * A non-null stream makes the intercept methods serve the request from it; null lets the
     * WebView load the resource over the network.
     */
    @Override
    public InputStream getLocalInputStream(Uri uri) {

        return null;
    }

    /**
     * Must return true, together with isOpenLoadLocalRes, before the pre-Lollipop string-URL
     * intercept tries getLocalInputStream.
     */
    protected boolean isOpenLoadLocalResBelow21() {
        return false;
    }

    @Override
    public boolean isOpenLoadLocalRes() {
        return false;
    }

    /**
     * Settings, user agent and jump filter are set up before the clients are created because the
     * client callbacks use them; the proxy is applied last.
     */
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }

        WebSettings mSettings = getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setBuiltInZoomControls(false);
        mSettings.setSupportZoom(false);
        mSettings.setDisplayZoomControls(false);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        mSettings.setUseWideViewPort(true);

        mSettings.setDomStorageEnabled(true);
        mSettings.setAppCacheEnabled(true);
        mSettings.setAllowFileAccess(true);

        mSettings.setTextZoom(100);

        // On API 18 and below, network images stay blocked until the chrome client sees progress
        // above 99 and unblocks them.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mSettings.setBlockNetworkImage(true);
        }

        // Blocks file-URL pages from reaching other file or universal origins on API 15 to 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            mSettings.setAllowUniversalAccessFromFileURLs(false);
            mSettings.setAllowFileAccessFromFileURLs(false);
        }

        // From Lollipop, HTTPS pages may load HTTP sub-resources, and this view accepts
        // third-party cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        // The app cache path is set only when CacheManager reports a directory; otherwise the
        // WebView default stays.
        if (CacheManager.getInstance().getCacheDirectory() != null) {
            mSettings.setAppCachePath(CacheManager.getInstance().getCacheDirectory().getAbsolutePath());
        }

        syncUserAgent();

        // Utils decides whether hardware rendering is turned off; if so the view draws with a
        // software layer.
        if (Utils.isCloseHardwareAccelerator()) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Returning true marks every long press as handled, so the WebView's default long-press
        // handling does not run.
        this.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // The filter is created here because shouldOverrideUrlLoading consults it on every
        // navigation.
        mJumpFilter = new WebViewJumpFilter(mContext);
        mJumpFilter.setFilterUrls(getFilterUrls());
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The final argument makes this view the OnLocalJsCallBack for custom views, titles and
        // file choosers.
        mBaseWebChromeClient = new BaseWebChromeClient(this, new BaseWebChromeClient.AbstractWebClientCallback() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Pairs with the image blocking set in the constructor on API 18 and below: images
                // are re-enabled once progress passes 99.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (newProgress > 99) {
                        getSettings().setBlockNetworkImage(false);
                    }
                }
                onPageLoadProgress(newProgress);
            }
        }, this);

        mWebViewClient = new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // Resource callbacks after destroy are dropped before reaching the onLoadResource
                // hook.
                if (mIsDestroy) {
                    return;
                }
                BaseWebView.this.onLoadResource(url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Logged before the destroy check, so it is written even after destroy.
                mLogger.e("___________________onPageFinished ");

                if (mIsDestroy) {
                    return;
                }
                BaseWebView.this.onPageFinished(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Unlike the other callbacks, page-start is forwarded without checking mIsDestroy.
                BaseWebView.this.onPageStarted(url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mLogger.e("___________________onReceivedError ");
                if (mIsDestroy) {
                    return;
                }

                // Goes to onReceivedError, which sets mIsOpenUrlError so the following
                // onPageFinished does not report success.
                BaseWebView.this.onReceivedError(errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // The wrappers are built only on Lollipop and later, where the request and
                // response types exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    BaseWebView.this.onReceivedHttpError(new WebViewResourceRequest(request), new WebViewResourceResponse(errorResponse));
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (mIsDestroy) {
                    return;
                }
                mLogger.e("-----------onReceivedSslError ");
                // With the certificate flag on, the SSL error is reported as error 3006 through
                // onReceivedError, using the current URL as the failing URL; otherwise the default
                // handling runs, which cancels the load.
                if (UpdateCertManager.INSTANCE.isHttpsCert()) {
                    BaseWebView.this.onReceivedError(3006,
                            "\u8be5\u7f51\u7ad9\u7684\u5b89\u5168\u8bc1\u4e66\u5b58\u5728\u95ee\u9898(\u53ef\u80fd\u7531\u4e8e\u8bbe\u5907\u7cfb\u7edf\u65f6\u95f4\u4e0d\u6b63\u786e\u5bfc\u81f4,\u8bf7\u5148\u6821\u9a8c\u8bbe\u5907\u7cfb\u7edf\u65f6\u95f4)",
                            BaseWebView.this.getUrl());
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation starts with a cleared error flag, so an error on a previous page
                // does not suppress success for this one.
                mIsOpenUrlError = false;
                Utils.filterNoHttps17Zuoye(url);
                sync17zuoyeCookies(url);
                boolean isStop = false;

                // The jump filter may stop the navigation; its result is ORed with super's, which
                // by default is false, so in practice the filter decides.
                isStop = mJumpFilter.shouldOverrideUrlLoadingImp(BaseWebView.this, url);

                boolean isWebViewUrlJump = super.shouldOverrideUrlLoading(view, url);
                return isWebViewUrlJump | isStop;
            }

            @TargetApi(21)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Defers to super only; this newer error callback calls no BaseWebView hook.
                super.onReceivedError(view, request, error);
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        Uri purl = request.getUrl();
                        String url = purl.toString();
                        Utils.filterNoHttps17Zuoye(url);
                        if (isOpenLoadLocalRes()) {
                            Map<String, String> headers = request.getRequestHeaders();
                            InputStream inputStream = getLocalInputStream(purl);
                            YrLogger.i(getClass().getName(), "inputStream========>" + inputStream + "===" + purl.getPath());
                            if (inputStream != null) {
                                // This header goes into the request's header map, and that same
                                // map is passed as the response headers below.
                                request.getRequestHeaders().put("Access-Control-Allow-Origin", "*");
                                String mimeType = "*/*";
                                String headerMimeType = headers.get("Accept");
                                if (Utils.isStringEmpty(headerMimeType)) {
                                    mimeType = "*/*";
                                } else {
                                    if (headerMimeType.contains("text/html")) {
                                        mimeType = "text/html";
                                    } else {
                                        mimeType = headerMimeType.split(",")[0].split(";")[0].trim();
                                    }
                                }

                                return new WebResourceResponse(mimeType, "UTF-8", 200, "OK", request.getRequestHeaders(), inputStream);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                // Reached when local loading is off, no stream is found, or an exception occurred,
                // so the WebView fetches the resource normally.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Utils.filterNoHttps17Zuoye(url);

                // On API 18 and below, WebP URLs are fetched by Utils, re-encoded as PNG at
                // quality 100 and returned under an image/webp content type; if the download or
                // decode fails, null is returned and the WebView loads the URL itself.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 && (url.toLowerCase().contains(".webp") || url.toLowerCase().contains("format,webp"))) {
                    WebResourceResponse webResource = null;
                    try {
                        Bitmap decodeBit = Utils.getNetWorkBitmap(url);
                        if (decodeBit != null) {
                            ByteArrayOutputStream fos = new ByteArrayOutputStream();

                            decodeBit.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            // The bitmap is recycled only after its PNG bytes are in fos, which
                            // backs the returned stream.
                            decodeBit.recycle();
                            InputStream inputStream = new ByteArrayInputStream(fos.toByteArray());
                            String contentType = "image/webp";
                            webResource = new WebResourceResponse(contentType, "UTF-8", inputStream);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return webResource;
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && isOpenLoadLocalResBelow21()) {
                    try {
                        if (isOpenLoadLocalRes()) {
                            Uri purl = Uri.parse(url);

                            InputStream inputStream = getLocalInputStream(purl);
                            YrLogger.i(getClass().getName(), "inputStream========>" + inputStream + "===" + purl.getPath());
                            if (inputStream != null) {
                                String mimeType = "*/*";
                                String headerMimeType = purl.getPath();
                                if (headerMimeType.endsWith(".html") || headerMimeType.endsWith(".htm") || headerMimeType.endsWith(".xhtml")
                                        || headerMimeType.endsWith(".xhtm")) {
                                    mimeType = "text/html";
                                } else {
                                    mimeType = "*/*";
                                }

                                return new WebResourceResponse(mimeType, "UTF-8", inputStream);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
        };
        // Both clients are attached only after they are fully built.
        setWebChromeClient(mBaseWebChromeClient);
        setWebViewClient(mWebViewClient);
        // Downloads are not handled in the view; the URL goes to an ACTION_VIEW intent, and a
        // Throwable, such as no matching activity, is printed and ignored.
        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    mLogger.e("-----------onDownloadStart ");
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // The proxy is set only when a login user id is stored; with no id, mProxyPort stays -1
        // and mIsUseProxy stays false.
        String loginUserId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        if (!Utils.isStringEmpty(loginUserId)) {
            mIsUseProxy = NetConnSwitchManager.getInstance().isUseProxy();
            if (mIsUseProxy) {
                mProxyPort = NetConnManHelper.proxyLocalPort();
                NetConnManHelper.setProxy(this, true);
            } else {
                NetConnManHelper.setProxy(this, false);
                mProxyPort = -1;
            }
        }
    }

    @Override
    public void setFullScreen() {
        // Lays content out behind the status bar and hides it, with stable insets.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
        this.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void syncUserAgent() {
        // Each call appends a space, the app key, a space, the version name and a space plus
        // appendUserAgent() to the current string, so calling it again adds the suffix a second
        // time.
        String oldAgent = getSettings().getUserAgentString();
        String appen = appendUserAgent();
        StringBuffer strBuf = new StringBuffer(oldAgent);
        strBuf.append(" " + BaseAppInfoConfig.getAppKey());
        strBuf.append(" " + Utils.getVersionName(mContext));
        strBuf.append(" " + appen);
        getSettings().setUserAgentString(strBuf.toString());
    }

    @Override
    public void setOnFilterJumpListener(WebViewJumpFilter.onFilterJumpLinkListener lisenter) {
        mJumpFilter.setOnFilterJumpListener(lisenter);
    }

    @Override
    public void stOnInterceptloadurlListener(OnInterceptloadurlListener lisenter) {
        mJumpFilter.setOnInterceptloadurlListener(lisenter);
    }

    @Override
    public void setOnWebViewCallBackListener(OnWebViewCallBack callBack) {
        mOnWebViewCallBack = callBack;
    }

    @Override
    public void setOnLocalJsCallBackListener(OnLocalJsCallBack callBack) {
        mLocalJsCallFunction = callBack;
    }

    /**
     * Success goes to the listener only when no error was flagged since the load started; the URL
     * log is written in both cases and marked successful.
     */
    @Override
    public void onPageFinished(String url) {
        if (!mIsOpenUrlError) {
            if (null != mOnWebViewCallBack) {
                mOnWebViewCallBack.onPageLoadSuccess(url);
                mLogger.e("-----------onPageFinished " + url);
            }
        }
        LogHandlerManager.loadUrlLog(url, "", true);
    }

    /**
     * Called by the chrome client on each progress change; empty here for subclasses to override.
     */
    public void onPageLoadProgress(int progress) {
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    /**
     * Also reached from the SSL branch with code 3006; the error code and description are joined
     * with no separator in the log message.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        mIsOpenUrlError = true;
        if (null != mOnWebViewCallBack) {
            mOnWebViewCallBack.onPageLoadError(failingUrl);
            mLogger.e("-----------onReceivedError " + errorCode);
        }
        LogHandlerManager.loadUrlLog(failingUrl, "message=" + errorCode + description, false);
    }

    /**
     * Called for each loaded resource until destroy; empty here for subclasses to override.
     */
    @Override
    public void onLoadResource(String view) {
    }

    @Override
    public void onReceivedHttpError(IWebResourceRequest request, IWebResourceResponse errorResponse) {
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public boolean canGoBack() {
        return super.canGoBack();
    }

    /**
     * With a logged-in user, the stored proxy state is brought in line with NetConnSwitchManager
     * before the WebView resumes, covering all four combinations of old and new.
     */
    @Override
    public void onResume() {
        String loginUserId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        if (!Utils.isStringEmpty(loginUserId)) {
            boolean isUseProxy = NetConnSwitchManager.getInstance().isUseProxy();
            if (mIsUseProxy == false && isUseProxy == false) {
                mIsUseProxy = false;
                mProxyPort = -1;
            }

            // Proxy newly turned on: the current local port is recorded and applied.
            if (mIsUseProxy == false && isUseProxy == true) {
                mIsUseProxy = true;
                mProxyPort = NetConnManHelper.proxyLocalPort();
                NetConnManHelper.setProxy(this, true);
            }

            // Proxy newly turned off: the port goes back to -1 and the proxy is removed.
            if (mIsUseProxy == true && isUseProxy == false) {
                mIsUseProxy = false;
                mProxyPort = -1;
                NetConnManHelper.setProxy(this, false);
            }

            // Proxy still on: it is applied again only if the port changed, for example from 8080
            // to 8081; the current port is then stored either way.
            if (mIsUseProxy == true && isUseProxy == true) {
                if (mProxyPort != NetConnManHelper.proxyLocalPort()) {
                    NetConnManHelper.setProxy(this, true);
                }
                mIsUseProxy = true;
                mProxyPort = NetConnManHelper.proxyLocalPort();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 注意:该方法会出现莫名奇妙的Error及Exception
     */
    @Override
    public void destroy() {
        mLogger.e("CommonWebView destroy ");
        try {
            mIsDestroy = true;
            super.destroy();
            mLogger.e("--------------------------------------CommonWebView destroy ");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
        }
    }

    @Override
    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return mBaseWebChromeClient;
    }

    /**
     * A null object is ignored; otherwise it is exposed to page JavaScript under
     * JAVASCRIP_EXTERNAL.
     */
    @Override
    public void addJavascriptInterface(Object object) {
        if (null != object) {
            addJavascriptInterface(object, JAVASCRIP_EXTERNAL);
        }
    }

    /**
     * Pushes cookies for the URL into CookieManager: PersistentCookieJar's cookies first, else
     * CookieManager's own, else the saved shared cookie string for matching hosts. Extra cookies
     * from syncExtCookes follow, then everything is persisted and diagnostic events are logged.
     */
    @Override
    public void syncCookies(String url) {
        try {
            if (Utils.isStringEmpty(url)) {
                return;
            }

            //记录cookie中缺少uid的情况，用于排查登录问题
            String loginUserId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
            String userCookie = "uid=" + loginUserId;

            String cookieValue = "";

            // When the app's jar has nothing for this URL, the WebView's existing cookies are used
            // and an event records that fallback.
            String appWebJarCookies = PersistentCookieJar.getsIntance().getCookieByUrl(url);
            if (Utils.isStringEmpty(appWebJarCookies)) {
                cookieValue = CookieManager.getInstance().getCookie(url);
                LogHandlerManager.onEventInfo("global", "operation_manager_web_jar", cookieValue, url);
            } else {
                cookieValue = appWebJarCookies;
            }
            // Before Lollipop, CookieSyncManager must exist before the sync() call further down.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(mContext);
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            String host = Uri.parse(url).getHost();
            String[] labels = host == null ? new String[0] : host.toLowerCase().split("\\.");
            if (Utils.isStringEmpty(cookieValue) && labels.length >= 2 && "17zuoye".equals(labels[labels.length - 2])) {
                cookieValue = SharedPreferencesManager.getString("shared_preferences_set", "shared_user_cookies", "");
                LogHandlerManager.onEventInfo("global", "operation_share_web_jar", cookieValue, url);
            }
            if (!Utils.isStringEmpty(cookieValue)) {
                // Each semicolon-separated piece is set on its own for the current domain, so
                // "a=1; b=2" sets "a=1" and " b=2".
                String[] cookieList = cookieValue.split(";");
                for (String cookie : cookieList) {
                    cookieManager.setCookie(Utils.getCurrentDomain(url), cookie);
                }
            }

            // Extra cookies from the syncExtCookes hook are set after the main ones, for the same
            // domain.
            String[] cookies = syncExtCookes();
            if (cookies != null) {
                for (String cookie : cookies) {
                    cookieManager.setCookie(Utils.getCurrentDomain(url), cookie);
                }
            }

            // Writes the cookies to storage so the next request made by the WebView sees them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
            // Diagnostics only: an empty cookie string is logged, and for matching URLs a string
            // without "uid=" plus the stored user id is logged too.
            if (Utils.isStringEmpty(cookieValue)) {
                LogHandlerManager.onEventInfo("global", "operate_cookie_empty", cookieValue, url);
            } else if (!cookieValue.contains(userCookie)) {
                if (!Utils.isStringEmpty(url) && url.contains("17zuoye")) {
                    LogHandlerManager.onEventInfo("global", "operate_cookie_unavailable", cookieValue, url, userCookie);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses to add cookie strings; null adds none.
     */
    @Override
    public String[] syncExtCookes() {

        return null;
    }

    /**
     * Only URLs whose lowercase form starts with "http", which includes https, trigger a cookie
     * sync.
     */
    private void sync17zuoyeCookies(String url) {
        if (!Utils.isStringEmpty(url) && url.toLowerCase().startsWith("http")) {
            syncCookies(url);
        }
    }

    /**
     * With a null argument the current parent is used; if the view has no parent, nothing happens.
     */
    @Override
    public void removeParentView(ViewGroup parent) {
        if (parent == null) {
            parent = (ViewGroup) getParent();
        }
        if (null != parent) {
            parent.removeView(BaseWebView.this);
        }
    }

    @Override
    public void addParentView(ViewGroup parent) {
        // Adds the view so it fills the parent in both directions.
        parent.addView(BaseWebView.this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addParentView(ViewGroup parent, ViewGroup.LayoutParams params) {
        parent.addView(BaseWebView.this, params);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        super.postUrl(url, postData);
    }

    /**
     * Returning false without calling super means the event is not dispatched to this view at all.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mInterputeTounch) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setInterputeTounch(boolean isTounch) {
        mInterputeTounch = isTounch;
    }

    @Override
    public void loadUrl(String url) {
        Map<String, String> headers = new HashMap<String, String>();
        if (!Utils.isStringEmpty(mWebviewRefer)) {
            try {
                JSONObject referJson = new JSONObject(mWebviewRefer);
                Iterator<String> iterator = referJson.keys();
                if (iterator.hasNext()) {
                    String key = iterator.next();
                    headers.put(key, referJson.optString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadUrl(url, headers);
    }

    @Override
    public void setWebviewRefer(String referJson) {
        mWebviewRefer = referJson;
    }

    /**
     * Clears the error flag and syncs cookies before loading; exceptions from these steps or the
     * load are printed and the load is abandoned.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mIsOpenUrlError = false;
        try {
            Utils.filterNoHttps17Zuoye(url);
            sync17zuoyeCookies(url);
            super.loadUrl(url, additionalHttpHeaders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOpenFilterUrl(boolean isOpenFliter) {
        mJumpFilter.setOpenFilterUrl(isOpenFliter);
    }

    /**
     * Forwarded only when a local JS callback has been set; otherwise the request is dropped.
     */
    @Override
    public void onShowCustomView(View view, ICustomViewCallback callback) {
        if (null != mLocalJsCallFunction) {
            mLocalJsCallFunction.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (null != mLocalJsCallFunction) {
            mLocalJsCallFunction.onHideCustomView();
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        if (null != mLocalJsCallFunction) {
            mLocalJsCallFunction.onReceivedTitle(title);
        }
    }

    /**
     * Older file-chooser form with a single Uri and accept type, forwarded like the other
     * callbacks.
     */
    @Override
    public void openFileChooser(IValueCallback<Uri> uploadFile, String acceptType) {
        if (null != mLocalJsCallFunction) {
            mLocalJsCallFunction.openFileChooser(uploadFile, acceptType);
        }
    }

    @Override
    public void openFileChooser(IValueCallback<Uri[]> uploadFile) {
        if (null != mLocalJsCallFunction) {
            mLocalJsCallFunction.openFileChooser(uploadFile);
        }
    }

    @Override
    public void leaveFullscreen() {

    }
}
