// Stand-in for Crosswalk (org.xwalk.core; not served by any registry): only the members this app calls.
// No Crosswalk runtime: the view hosts an android.webkit.WebView and hands every call on to it,
// turning its WebViewClient / WebChromeClient / DownloadListener callbacks into the
// XWalkResourceClient / XWalkUIClient / XWalkDownloadListener ones. (The runtime check in the app,
// org.xwalk.core.internal.XWalkViewDelegate, is deliberately absent, so the app reports Crosswalk
// as unsupported and picks its other web view.)
package org.xwalk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.xwalk.core.extension.XWalkExternalExtensionManagerImpl;

import java.util.HashMap;
import java.util.Map;

public class XWalkView extends FrameLayout {
    public static final int RELOAD_NORMAL = 0;
    public static final int RELOAD_IGNORE_CACHE = 1;

    private final WebView webView;
    private final XWalkSettings settings;
    private XWalkUIClient uiClient;
    private XWalkResourceClient resourceClient;
    private XWalkExternalExtensionManager extensionManager;

    public XWalkView(Context context) {
        this(context, (AttributeSet) null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        settings = new XWalkSettings(webView.getSettings());
        uiClient = new XWalkUIClient(this);
        resourceClient = new XWalkResourceClient(this);
        webView.setWebViewClient(new BridgeViewClient());
        webView.setWebChromeClient(new BridgeChromeClient());
    }

    /** The hosted android.webkit.WebView. */
    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        webView.loadUrl(url, additionalHttpHeaders);
    }

    /** Loads content (when given) with url as its base, else loads url. */
    public void load(String url, String content) {
        if (content == null || content.isEmpty()) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
        }
    }

    public void load(String url, String content, Map<String, String> headers) {
        if (content == null || content.isEmpty()) {
            webView.loadUrl(url, headers);
        } else {
            load(url, content);
        }
    }

    /**
     * Ignores content and loads url as a plain page, unlike Crosswalk, which reads content as a
     * web app manifest and loads the start page it names.
     */
    public void loadAppFromManifest(String url, String content) {
        load(url, null);
    }

    public void reload(int mode) {
        // Bypassing the cache here means emptying the in-memory cache first (false keeps disk
        // files), whereas Crosswalk reloads past the cache without clearing it.
        if (mode == RELOAD_IGNORE_CACHE) {
            webView.clearCache(false);
        }
        webView.reload();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public XWalkSettings getSettings() {
        return settings;
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String userAgent) {
        settings.setUserAgentString(userAgent);
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client != null ? client : new XWalkUIClient(this);
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client != null ? client : new XWalkResourceClient(this);
    }

    public void setDownloadListener(final XWalkDownloadListener listener) {
        if (listener == null) {
            webView.setDownloadListener(null);
            return;
        }
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    /** The object's methods are reachable from JS as they are through android.webkit.WebView. */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        // The platform WebView exposes only methods annotated with
        // android.webkit.JavascriptInterface, so methods marked only with
        // org.xwalk.core.JavascriptInterface, which Crosswalk exposes, cannot be called from JS
        // here.
        webView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return new XWalkNavigationHistory(webView);
    }

    public XWalkExternalExtensionManager getExtensionManager() {
        if (extensionManager == null) {
            extensionManager = new XWalkExternalExtensionManagerImpl(getContext());
        }
        return extensionManager;
    }

    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    public void clearFormData() {
        webView.clearFormData();
    }

    public void pauseTimers() {
        webView.pauseTimers();
    }

    public void resumeTimers() {
        webView.resumeTimers();
    }

    public void onHide() {
        webView.onPause();
    }

    public void onShow() {
        webView.onResume();
    }

    public void onDestroy() {
        removeView(webView);
        webView.destroy();
    }

    /**
     * A fixed string in this stub, unlike Crosswalk, which reports the version of the runtime it
     * has loaded.
     */
    public String getXWalkVersion() {
        return "0.0.0-standin";
    }

    /**
     * Ignored here, unlike Crosswalk, which passes the flag to the surface it draws web content
     * into.
     */
    public void setZOrderOnTop(boolean onTop) {
    }

    private static Map<String, String> headersOf(WebResourceRequest request) {
        Map<String, String> headers = request.getRequestHeaders();
        return headers != null ? headers : new HashMap<String, String>();
    }

    private class BridgeViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return resourceClient.shouldOverrideUrlLoading(XWalkView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return resourceClient.shouldOverrideUrlLoading(XWalkView.this, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            resourceClient.onLoadStarted(XWalkView.this, url);
            uiClient.onPageLoadStarted(XWalkView.this, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            resourceClient.onLoadFinished(XWalkView.this, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                resourceClient.onReceivedLoadError(XWalkView.this, error.getErrorCode(),
                        String.valueOf(error.getDescription()), request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            resourceClient.onReceivedSslError(XWalkView.this, new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean proceed) {
                    if (Boolean.TRUE.equals(proceed)) {
                        handler.proceed();
                    } else {
                        handler.cancel();
                    }
                }
            }, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, final WebResourceRequest request) {
            final Map<String, String> headers = headersOf(request);
            XWalkWebResourceResponse r = resourceClient.shouldInterceptLoadRequest(XWalkView.this, new XWalkWebResourceRequest() {
                @Override
                public Uri getUrl() {
                    return request.getUrl();
                }

                @Override
                public boolean isForMainFrame() {
                    return request.isForMainFrame();
                }

                @Override
                public boolean hasGesture() {
                    return request.hasGesture();
                }

                @Override
                public String getMethod() {
                    return request.getMethod();
                }

                @Override
                public Map<String, String> getRequestHeaders() {
                    return headers;
                }
            });
            if (r == null) {
                return null;
            }
            return new WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getStatusCode(),
                    r.getReasonPhrase() == null ? "OK" : r.getReasonPhrase(), r.getResponseHeaders(), r.getData());
        }
    }

    private static XWalkJavascriptResult wrap(final JsResult result) {
        return new XWalkJavascriptResult() {
            @Override
            public void confirm() {
                result.confirm();
            }

            @Override
            public void confirmWithResult(String promptResult) {
                if (result instanceof JsPromptResult) {
                    ((JsPromptResult) result).confirm(promptResult);
                } else {
                    result.confirm();
                }
            }

            @Override
            public void cancel() {
                result.cancel();
            }
        };
    }

    private class BridgeChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            uiClient.onReceivedTitle(XWalkView.this, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            resourceClient.onProgressChanged(XWalkView.this, newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            XWalkUIClient.ConsoleMessageType type;
            switch (consoleMessage.messageLevel()) {
                case ERROR:
                    type = XWalkUIClient.ConsoleMessageType.ERROR;
                    break;
                case WARNING:
                    type = XWalkUIClient.ConsoleMessageType.WARNING;
                    break;
                case DEBUG:
                    type = XWalkUIClient.ConsoleMessageType.DEBUG;
                    break;
                case TIP:
                    type = XWalkUIClient.ConsoleMessageType.INFO;
                    break;
                default:
                    type = XWalkUIClient.ConsoleMessageType.LOG;
                    break;
            }
            return uiClient.onConsoleMessage(XWalkView.this, consoleMessage.message(), consoleMessage.lineNumber(),
                    consoleMessage.sourceId(), type);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return uiClient.onJsAlert(XWalkView.this, url, message, wrap(result));
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return uiClient.onJsConfirm(XWalkView.this, url, message, wrap(result));
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return uiClient.onJsPrompt(XWalkView.this, url, message, defaultValue, wrap(result));
        }

        @Override
        public void onShowCustomView(View view, final WebChromeClient.CustomViewCallback callback) {
            uiClient.onFullscreenToggled(XWalkView.this, true);
            uiClient.onShowCustomView(view, new org.xwalk.core.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    callback.onCustomViewHidden();
                }
            });
        }

        @Override
        public void onHideCustomView() {
            uiClient.onHideCustomView();
            uiClient.onFullscreenToggled(XWalkView.this, false);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            String[] types = fileChooserParams.getAcceptTypes();
            String acceptType = types == null || types.length == 0 ? "" : types[0];
            uiClient.openFileChooser(XWalkView.this, new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                }
            }, acceptType, fileChooserParams.isCaptureEnabled() ? "true" : "false");
            return true;
        }
    }
}
