/*
 * Hosts web pages in a Crosswalk view and adapts it to the app's IHydraWebView contract. The
 * constructor fixes zoom, user agent and jump filtering. It then installs a resource client that
 * tracks load errors, can serve requests from local streams and asks the user about SSL errors. It
 * also installs a UI client that feeds title, file-chooser and fullscreen events into this view's
 * OnLocalJsCallBack methods, which forward them to a registered callback. Loads go through
 * loadUrl, which copies the login cookies into the Crosswalk cookie store first. onShow keeps the
 * Crosswalk proxy in step with the network switch, and the overridable hooks near the end let
 * subclasses add user-agent text, cookies, filter URLs and local resources.
 */
package com.sybelio.library.xwalk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.config.BaseConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.OnInterceptloadurlListener;
import com.sybelio.webkit.OnLocalJsCallBack;
import com.sybelio.webkit.OnWebViewCallBack;
import com.sybelio.webkit.WebViewJumpFilter;
import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IHydraWebView;
import com.sybelio.webkit.hydra.IValueCallback;
import com.sybelio.webkit.hydra.IWebResourceRequest;
import com.sybelio.webkit.hydra.IWebResourceResponse;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkDownloadListener;
import org.xwalk.core.XWalkExternalExtensionManager;
import org.xwalk.core.XWalkNativeExtensionLoader;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkView;
import org.xwalk.core.XWalkWebResourceRequest;
import org.xwalk.core.XWalkWebResourceResponse;
import org.xwalk.core.extension.XWalkExternalExtensionManagerImpl;

public class XWalkBaseWebView extends XWalkView implements OnLocalJsCallBack, IHydraWebView {

    private YrLogger logger = new YrLogger("WebViewForFlash");

    public static final String EXTERNAL_JS_NAME = "external";

    private OnLocalJsCallBack localJsCallBack = null;

    private Context context = null;

    private OnWebViewCallBack webViewCallBack = null;

    /**
     * Cleared when a load starts or when a navigation is handed to the jump filter, and set by
     * onReceivedError. onPageFinished reports success only while it is still false, so a page that
     * failed and then finished is reported only as an error.
     */
    private boolean hasLoadError = false;

    /**
     * While true, dispatchTouchEvent returns false, so no touch reaches the page; set through
     * setInterputeTounch.
     */
    private boolean touchBlocked = false;

    /**
     * Public so the UI client can read it. It is set only after super.onDestroy returns without
     * throwing, and the load-finished, load-error and JavaScript-alert callbacks check it so they
     * stop reaching the app after destruction.
     */
    public boolean destroyed = false;


    /**
     * Kept so that a new SSL error can dismiss a dialog that is still showing, leaving at most one
     * on screen.
     */
    private Dialog sslErrorDialog;

    private WebViewJumpFilter jumpFilter;

    /**
     * Network state recorded when the proxy was last enabled, or -1 while the proxy switch is off;
     * onShow compares it with the current state to decide whether to reapply the proxy.
     */
    private int savedNetConnState = -1;
    private boolean netConnSwitchEnabled = false;
    /**
     * JSON object text set by setWebviewRefer; the one-argument loadUrl turns each of its keys
     * into a request header.
     */
    private String extraHeaders = "";

    public XWalkBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Native extensions are registered before any setting or client is installed; a failure
        // there is only printed and construction goes on.
        registerNativeExtensions();
        this.context = context;
        XWalkSettings webSettings = getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        // Text zoom is fixed at 100 percent, and together with zoom controls and zoom support
        // turned off this keeps pages at their own scale.
        webSettings.setTextZoom(100);
        // Overrides of appendUserAgent and getFilterUrls are called from this constructor, so in a
        // subclass they run before that subclass's own fields are initialized.
        syncUserAgent();
        jumpFilter = new WebViewJumpFilter(this.context);
        jumpFilter.setFilterUrls(getFilterUrls());
        // Consuming every long press keeps the view's default long-press handling from running.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The UI client gets this view as its OnLocalJsCallBack, so its title, file-chooser and
        // fullscreen events arrive in the forwarding methods below.
        setUIClient(new XWalkInternalWebChromeClient(this, this));

        setResourceClient(new XWalkResourceClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                // A new navigation starts with no error, and the jump filter alone decides whether
                // the URL is taken over instead of loaded.
                hasLoadError = false;
                return jumpFilter.shouldOverrideUrlLoadingImp(url);
            }

            @Override
            public WebResourceResponse shouldInterceptLoadRequest(XWalkView view,
                    String url) {
                return super.shouldInterceptLoadRequest(view, url);
            }

            @Override
            public XWalkWebResourceResponse shouldInterceptLoadRequest(XWalkView view, XWalkWebResourceRequest request) {
                // Local serving is off unless a subclass overrides isOpenLoadLocalRes and
                // getLocalInputStream; with the defaults every request falls through to the
                // network.
                final boolean webPreReadEnable = XWalkBaseWebView.this.isOpenLoadLocalRes();
                final Uri requestUri = request.getUrl();
                Utils.checkUrl(requestUri.toString());
                if (webPreReadEnable) {
                    try {
                        final Map<String, String> headers = request.getRequestHeaders();
                        final InputStream inputStream = XWalkBaseWebView.this.getLocalInputStream(requestUri);
                        YrLogger.log(getClass().getName(), "inputStream========>" + inputStream + "===" + requestUri.getPath());
                        if (null != inputStream) {
                            // The response reuses the request's header map, so it carries the
                            // request headers plus a wildcard Access-Control-Allow-Origin entry.
                            request.getRequestHeaders().put("Access-Control-Allow-Origin", "*");
                            String mimeType = "*/*";
                            if (!Utils.isStringEmpty(headers.get("Accept"))) {
                                mimeType = headers.get("Accept").split(",")[0].split(";")[0].trim();
                            }
                            return createXWalkWebResourceResponse(
                                    mimeType, "UTF-8", inputStream, 200, "OK", request.getRequestHeaders());
                        }
                    } catch (Exception e) {
                    }
                }
                // Reached when local serving is off, when no stream exists, or when building the
                // local response threw.
                return super.shouldInterceptLoadRequest(view, request);
            }

            @Override
            public void onLoadStarted(XWalkView view, String url) {
                super.onLoadStarted(view, url);
            }

            @Override
            public void onLoadFinished(XWalkView view, String url) {
                logger.info("___________________onPageFinished ");
                if (!destroyed) {
                    XWalkBaseWebView.this.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
                logger.info("___________________onReceivedError ");
                if (!destroyed) {
                    XWalkBaseWebView.this.onReceivedError(errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(XWalkView view, ValueCallback<Boolean> callback, SslError error) {
                if (sslErrorDialog != null && sslErrorDialog.isShowing()) {
                    sslErrorDialog.dismiss();
                }
                // The first listener refuses the certificate and, when the view was created with
                // an Activity context, finishes that Activity. The second accepts the certificate
                // and lets the load continue. Which button each listener belongs to is set by
                // Utils.createSslErrorDialog.
                sslErrorDialog = Utils.createSslErrorDialog(XWalkBaseWebView.this.context, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onReceiveValue(false);
                        if (XWalkBaseWebView.this.context instanceof Activity) {
                            Activity act = (Activity) XWalkBaseWebView.this.context;
                            act.finish();
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onReceiveValue(true);
                    }
                });
                sslErrorDialog.show();
            }

        });

        setDownloadListener(new XWalkDownloadListener(getContext()){

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                logger.info("-----------onDownloadStart ");
                try {
                    // Downloads are not saved here: the URL is handed to whatever app handles
                    // ACTION_VIEW, and any failure to start it is only printed.
                    Uri uri = Uri.parse(url);
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                    XWalkBaseWebView.this.getContext().startActivity(viewIntent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        });

        // Records the proxy state at creation. With the switch on, the current network state is
        // saved and Crosswalk is put on the proxy. Otherwise the proxy is turned off and -1 marks
        // that nothing is saved.
        netConnSwitchEnabled = NetConnSwitchManager.getInstance().isUseProxy();
        if (netConnSwitchEnabled) {
            savedNetConnState = NetConnManHelper.getCurrentNetState();
            NetConnManHelper.setXWalkProxy(true);
        } else {
            NetConnManHelper.setXWalkProxy(false);
            savedNetConnState = -1;
        }
    }

    @Override
    public void loadUrl(String s, Map<String, String> bytes) {
        // Every load resets the error flag and calls the onPageStarted hook, then copies login
        // cookies for this URL before the request is issued, so the first request already carries
        // them. A null header map loads without headers, and any exception is only printed.
        hasLoadError = false;
        try {
            onPageStarted(s, null);
            if (bytes != null) {
                Utils.checkUrl(s);
                syncCookies(s);
                super.loadUrl(s, bytes);
            } else {
                Utils.checkUrl(s);
                syncCookies(s);
                super.loadUrl(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadUrl(String url) {

        // Example: extraHeaders {"Referer":"x"} yields a map with Referer set to x. Empty text
        // gives an empty map, and malformed JSON is printed and also leaves the map empty. The map
        // is never null, so this path always takes the header branch of the two-argument loadUrl.
        Map<String, String> headerKeyValues = new HashMap<String, String>();
        if (!Utils.isStringEmpty(this.extraHeaders)) {
            try {
                JSONObject object = new JSONObject(extraHeaders);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    headerKeyValues.put(key, object.optString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadUrl(url, headerKeyValues);
    }

    @Override
    public void openFileChooser(IValueCallback<Uri> uri, String acceptType) {
        // Each OnLocalJsCallBack method here forwards to the callback set by
        // setOnLocalJsCallBackListener and does nothing when none is set.
        if (localJsCallBack != null) {
            localJsCallBack.openFileChooser(uri, acceptType);
        }
    }

    @Override
    public void openFileChooser(IValueCallback<Uri[]> uri) {
        if (localJsCallBack != null) {
            localJsCallBack.openFileChooser(uri);
        }
    }

    @Override
    public void onReceivedTitle(String s) {
        if (localJsCallBack != null) {
            localJsCallBack.onReceivedTitle(s);
        }
    }

    @Override
    public void onShowCustomView(View view, ICustomViewCallback iCustomViewCallback) {
        if (localJsCallBack != null) {
            localJsCallBack.onShowCustomView(view, iCustomViewCallback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (localJsCallBack != null) {
            localJsCallBack.onHideCustomView();
        }
    }

    @Override
    public void onFullscreenToggled(boolean enterFullScreen) {
        if(localJsCallBack != null) {
            localJsCallBack.onFullscreenToggled(enterFullScreen);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onShow() {
        // Reconciles the proxy with the switch in four cases. Off and still off clears the saved
        // state. Off to on saves the network state and enables the proxy. On to off clears the
        // state and disables the proxy. On and still on reapplies the proxy only when the saved
        // state differs from the current one, for example saved 1 against current 2, and then
        // saves the new state.
        boolean connAvaliable = NetConnSwitchManager.getInstance().isUseProxy();
        if (!netConnSwitchEnabled && !connAvaliable) {
            netConnSwitchEnabled = false;
            savedNetConnState = -1;
        }

        // The blocks run in order on the updated fields, so the off-to-on case also passes the
        // last block, which finds the state it just saved and does nothing more.
        if (!netConnSwitchEnabled && connAvaliable) {
            netConnSwitchEnabled = true;
            savedNetConnState = NetConnManHelper.getCurrentNetState();
            NetConnManHelper.setXWalkProxy(true);
        }

        if (netConnSwitchEnabled && !connAvaliable) {
            netConnSwitchEnabled = false;
            savedNetConnState = -1;
            NetConnManHelper.setXWalkProxy(false);
        }

        if (netConnSwitchEnabled && connAvaliable) {

            if (savedNetConnState != NetConnManHelper.getCurrentNetState()) {
                NetConnManHelper.setXWalkProxy(true);
            }

            netConnSwitchEnabled = true;
            savedNetConnState = NetConnManHelper.getCurrentNetState();
        }
        super.onShow();
    }

    @Override
    public void destroy() {
        logger.info("CommonWebView destroy ");
        try {
            // Errors raised by the Crosswalk teardown are swallowed along with exceptions, and in
            // either case destroyed stays false.
            super.onDestroy();
            destroyed = true;
            logger.info("--------------------------------------CommonWebView destroy ");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchBlocked) {
            return false;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void setInterputeTounch(boolean block) {
        this.touchBlocked = block;
    }

    @Override
    public void addJavascriptInterface(Object localCall) {
        if (null != localCall) {
            // Pages reach the object under the global name external; a null object is ignored.
            addJavascriptInterface(localCall, EXTERNAL_JS_NAME);
        }
    }

    @Override
    public void reload() {
        // Every reload bypasses the cache.
        reload(XWalkView.RELOAD_IGNORE_CACHE);
    }

    @Override
    public void onResume() {
        // Resume and pause map to show and hide, so resuming also rechecks the proxy state.
        onShow();
    }

    @Override
    public void onPause() {
        onHide();
    }

    @Override
    public void postUrl(String s, byte[] bytes) {
        // XWalkView has no POST load, so the page is loaded without the body.
        loadUrl(s);
    }

    @Override
    public boolean canGoBack() {
        // Navigation history can be null; then back navigation is reported as unavailable, and
        // goBack and clearHistory do nothing.
        XWalkNavigationHistory history = getNavigationHistory();
        if (null != history) {
            return history.canGoBack();
        }
        return false;
    }

    @Override
    public void goBack() {
        XWalkNavigationHistory history = getNavigationHistory();
        if (null != history) {
            // Moves back exactly one entry.
            history.navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
        }
    }

    @Override
    public void clearHistory() {
        XWalkNavigationHistory history = getNavigationHistory();
        if (null != history) {
            if (history.size() > 0) {
                history.clear();
            }
        }
    }

    @Override
    public void addParentView(ViewGroup interfaceParams) {
        // The view fills the parent in both directions.
        interfaceParams.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addParentView(ViewGroup parent, ViewGroup.LayoutParams param) {
        parent.addView(this, param);
    }

    @Override
    public void removeParentView(ViewGroup parent) {
        ViewGroup target = parent;
        // With no parent given, the view's current parent is used; if the view is not attached
        // either, nothing happens.
        if (null == target) {
            target = (ViewGroup) getParent();
        }

        if (null != target) {
            target.removeView(this);
        }
    }

    @Override
    public void setWebviewRefer(String headers) {
        this.extraHeaders = headers;
    }

    @Override
    public void setOnWebViewCallBackListener(OnWebViewCallBack localJsCallBack) {
        this.webViewCallBack = localJsCallBack;
    }

    @Override
    public void stOnInterceptloadurlListener(OnInterceptloadurlListener listener) {
        jumpFilter.setOnInterceptloadurlListener(listener);
    }

    @Override
    public void setOnLocalJsCallBackListener(OnLocalJsCallBack localJsCallBack) {
        this.localJsCallBack = localJsCallBack;
    }

    @Override
    public void syncCookies(String loadUrl) {
        try {
            // Only URLs starting with http, which includes https, are handled. The key is uid=
            // followed by the stored login user id.
            if (!Utils.isStringEmpty(loadUrl) && loadUrl.startsWith("http")) {
                String key = "uid=" + SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");

                String cookie = SharedPreferencesManager.getString("shared_preferences_set", "shared_user_cookies", "");
                // The cookie string is looked up in three places, each tried only while the
                // previous result is empty or lacks the key: the stored user cookies, then the
                // system CookieManager, then the Crosswalk store.
                if (Utils.isStringEmpty(cookie) || !cookie.contains(key)) {
                    cookie = CookieManager.getInstance().getCookie(loadUrl);
                }
                if (Utils.isStringEmpty(cookie) || !cookie.contains(key)) {
                    cookie = XWalkCordovaCookieManager.getInstance().getCookie(loadUrl);
                }

                if (!Utils.isStringEmpty(cookie) && cookie.contains(key)) {
                    // Each pair separated by a semicolon is written to the URL's host under
                    // BaseConfig.urlScheme, so "uid=7; t=x" sets "uid=7" and " t=x" separately.
                    // Extra cookies from syncExtCookes go to the bare host, and the store is
                    // flushed once at the end.
                    String[] cookies = cookie.split(";");
                    XWalkCordovaCookieManager.getInstance().setAcceptCookie(true);
                    for (String s : cookies) {
                        XWalkCordovaCookieManager.getInstance().setCookie(
                                BaseConfig.urlScheme + "://" + Utils.getHost(loadUrl), s);
                    }

                    String[] hostCookies = syncExtCookes();
                    if (hostCookies != null) {
                        for (String s : hostCookies) {
                            XWalkCordovaCookieManager.getInstance().setCookie(Utils.getHost(loadUrl), s);
                        }
                    }
                    XWalkCordovaCookieManager.getInstance().flushCookieStore();
                } else if (Utils.isStringEmpty(cookie) || ((!cookie.contains(key)) && (!Utils.isStringEmpty(loadUrl) && loadUrl.contains(".exampleschool.")))) {
                    // 如果cookie为空，或者不是登陆用户却请求指定域名的url则清除所有cookie信息
                    XWalkCordovaCookieManager.getInstance().removeAllCookies();
                    // Logs the cookie and URL that caused the clear. A cookie that lacks the key
                    // on a URL without that domain fragment reaches neither branch, so the store
                    // is left as it is.
                    LogHandlerManager.onEventInfo("global", "operation_cookie_unavailable", cookie, loadUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void syncUserAgent() {
        // The result is the engine's agent followed by " <app key> android <app info> " and then
        // appendUserAgent's text, so with the default empty extra it ends in a space. Each call
        // starts from the current agent string, so the suffix is added again on every call.
        String userAgentString = getSettings().getUserAgentString();
        String extra = appendUserAgent();
        StringBuffer agentBuffer = new StringBuffer(userAgentString);
        agentBuffer.append(" ").append(BaseAppInfoConfig.getAppKey());
        agentBuffer.append(" ").append("android").append(" ");
        agentBuffer.append(Utils.getAppInfo(context)).append(" ");
        StringBuffer buffer = agentBuffer.append(extra);
        getSettings().setUserAgentString(buffer.toString());
    }

    @Override
    public void setFullScreen() {
        // Lays the content out under the status bar area and hides the status bar, keeping the
        // layout stable when the bars change.
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                );
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        if (!hasLoadError && webViewCallBack != null) {
            webViewCallBack.onPageLoadSuccess(url);
            logger.info("-----------onPageFinished " + url);
        }

        // The load log is written as a success even when the callback was skipped because of an
        // earlier error.
        LogHandlerManager.loadUrlLog(url, "", true);
    }

    @Override
    public void onLoadResource(String url) {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String getFailingUrl) {
        // Setting the flag first keeps a later onPageFinished for the same load from reporting
        // success. The log joins code and description with no separator: code -2 with "net error"
        // gives "message=-2net error".
        hasLoadError = true;
        if (webViewCallBack != null) {
            webViewCallBack.onPageLoadError(getFailingUrl);
            logger.info("-----------onReceivedError " + errorCode);
        }
        LogHandlerManager.loadUrlLog(getFailingUrl, "message=" + errorCode + description, false);
    }

    @Override
    public void onReceivedHttpError(IWebResourceRequest request, IWebResourceResponse response) {

    }

    /**
     * 设置一些公共的UA，可以继承修改
     */
    @Override
    public String appendUserAgent() {
        return "";
    }

    @Override
    public boolean isOpenLoadLocalRes() {
        return false;
    }

    @Override
    public InputStream getLocalInputStream(Uri url) {
        return null;
    }

    //设置需要额外注入的cookie
    @Override
    public String[] syncExtCookes() {
        // Null means no extra cookies; non-null entries are set on the bare host of each loaded
        // URL whose cookie has the login key.
        return null;
    }

    @Override
    public void setOpenFilterUrl(boolean enable) {
        jumpFilter.setOpenFilterUrl(enable);
    }

    @Override
    public String[] getFilterUrls() {
        // Called only from the constructor, which passes the result to the jump filter.
        return null;
    }

    @Override
    public void attachActivity(Activity activity) {
    }

    @Override
    public boolean hasEnteredFullscreen() {
        return false;
    }

    @Override
    public void leaveFullscreen() {
    }

    @Override
    public void setOnFilterJumpListener(WebViewJumpFilter.onFilterJumpLinkListener listener) {
        jumpFilter.setOnFilterJumpListener(listener);
    }

    /**
     * 设置原生解析扩展
     */
    private void registerNativeExtensions() {

        try {
            // Reaches the private mNativeExtensionLoader of the extension manager implementation
            // and calls its registerNativeExtensionsInPath method by reflection. This runs only
            // when the manager is that implementation class, and any reflection failure is printed
            // and ignored.
            XWalkExternalExtensionManager em = getExtensionManager();
            if (em instanceof XWalkExternalExtensionManagerImpl) {
                XWalkExternalExtensionManagerImpl emImpl = (XWalkExternalExtensionManagerImpl) em;
                Field f = emImpl.getClass().getDeclaredField("mNativeExtensionLoader");
                f.setAccessible(true);
                Object instance = f.get(emImpl);

                Method m = XWalkNativeExtensionLoader.class.getDeclaredMethod("registerNativeExtensionsInPath", String.class);
                m.setAccessible(true);
                m.invoke(instance, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
