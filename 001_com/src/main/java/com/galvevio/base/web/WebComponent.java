/*
 * Hosts a proxied web view beneath a loading overlay, an error overlay and a refresh button, and
 * drives page loads. load either performs a full navigation or rewrites the URL into a
 * window.sszClient.changeHash call; it rewrites when an app page is already shown and the URL
 * contains ConstDef.stBaseUrl. Load results go to the WebObserver as message 19, and error-page
 * requests go as message 13. Calls from the page's "ssz" interface pass through
 * handleInternalMessage first, then to the observer. pause, resume, pop and destroy call optional
 * window.sszClient hooks.
 */
package com.galvevio.base.web;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.util.ConstDef;

import java.util.HashMap;
import java.util.Map;

public class WebComponent extends FrameLayout implements WebViewErrorView.OnRetryListener {

    private static final float DEFAULT_SIZE = 80;
    private WebViewLoadingView loadingView;

    private WebObserver webObserver;
    private WebViewErrorView errorView;

    /**
     * True after a page whose URL contains stBaseUrl has finished loading, which switches load
     * into changeHash mode. It is cleared by reload, by load errors, by showRefreshButton and by a
     * non-app reset.
     */
    private boolean isAppPage = false;
    /**
     * URL last passed to loadUrl, in its rewritten form when a changeHash call was built.
     */
    private String currentUrl;

    private RefreshButton refreshButton;
    private SszWebViewProxy webView;

    public WebComponent(Context context) {
        super(context);
        webView = null;
        webObserver = null;
        currentUrl = "";
        initViews();
        initListeners();
    }

    public void destroy() {
        // Each hook call is guarded with &&, so a page lacking window.sszClient or the hook
        // evaluates to false instead of throwing. pause, pop and resume use the same pattern.
        webView.loadUrl("javascript:window.sszClient && window.sszClient.pageDestroy && window.sszClient.pageDestroy()");
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public View getWebView() {
        return webView.getWebView();
    }

    /**
     * Returns true only when history existed and a back step was taken; false leaves back handling
     * to the caller.
     */
    public boolean goBack() {
        if(webView.canGoBack()) {
            String url = webView.getUrl();
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The string goes straight to loadUrl, so it needs a javascript: prefix to run as script.
     */
    public void jsInject(String js) {
        webView.loadUrl(js);
    }

    public void load(String url) {
        load(url, false);
    }

    public void notifyFileChooser(Uri uri) {
        webView.notifyFileChooser(uri);
    }

    @Override
    public void onRetry(String retryUrl) {
        load(retryUrl);
    }

    public void pause() {
        webView.loadUrl("javascript:window.sszClient && window.sszClient.pagePause && window.sszClient.pagePause()");
    }

    public void pop() {
        webView.loadUrl("javascript:window.sszClient && window.sszClient.pagePop && window.sszClient.pagePop()");
    }

    /**
     * Clearing isAppPage first forces a full navigation instead of a changeHash call, and passing
     * true clears history once the page finishes.
     */
    public void reload(String url) {
        isAppPage = false;
        load(url, true);
    }

    /**
     * On an app page, the page is asked to hide itself, and history is cleared on finish while
     * isAppPage stays true. Otherwise a blank URL is loaded and isAppPage is cleared. In both
     * cases an error page becomes message 13 with the failing URL under key 11. webView.reset runs
     * right after the load is started, without waiting for it.
     */
    public void reset() {
        if(isAppPage) {
            webView.loadUrl("javascript:window.sszClient.hidePage()", new SszWebView.LoadListener() {
                @Override
                public void onPageFinished(String url) {
                    webView.clearHistory();
                }

                @Override
                public void onReceivedError(int errorCode, String description, String failingUrl) {

                }

                @Override
                public void onShowErrorPage(String failingUrl) {
                    if(webObserver != null) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(11, failingUrl);
                        webObserver.handleMessage(13, cargo, null);
                        cargo.release();
                    }
                }
            });
        } else {
            webView.loadUrl("", new SszWebView.LoadListener() {
                @Override
                public void onPageFinished(String url) {
                    webView.clearHistory();
                    isAppPage = false;
                }

                @Override
                public void onReceivedError(int errorCode, String description, String failingUrl) {
                    isAppPage = false;
                }

                @Override
                public void onShowErrorPage(String failingUrl) {
                    if(webObserver != null) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(11, failingUrl);
                        webObserver.handleMessage(13, cargo, null);
                        cargo.release();
                    }
                }
            });
        }
        webView.reset();
    }

    public void resume() {
        webView.loadUrl("javascript:window.sszClient && window.sszClient.pageResume && window.sszClient.pageResume()");
    }

    public void setKeyboardNumber(int count) {
        // %d sits inside quotes, so the page receives a string: a count of 3 produces
        // setKeyboardNumber('3').
        String js = String.format("javascript:window.sszClient && window.sszClient.setKeyboardNumber('%d')", count);
        webView.loadUrl(js);
    }

    /**
     * Besides the visibility, the same flag is stored on the loading view through setCanShow.
     */
    public void setLoadingViewVisible(boolean visible) {
        if(loadingView != null) {
            loadingView.setVisibility(visible ? VISIBLE : INVISIBLE);
            loadingView.setCanShow(visible);
        }
    }

    public void setWebBackgoundColor(int color) {
        webView.setBackgroundColor(color);
        // The component itself turns transparent so that only the web view's color shows.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setWebObserver(WebObserver observer) {
        this.webObserver = observer;
    }

    public void setWebViewEnabled(final boolean enabled) {

        if (webView != null) {
            // A touch listener that returns true consumes the event, so enabled=false swallows
            // every touch and true lets touches through. Each call replaces the previous listener.
            webView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return !enabled;
                }
            });
        }

    }

    /**
     * Children are added bottom to top (web view, loading overlay, error overlay, refresh button),
     * so later ones cover earlier ones. The refresh button is 36dp high, right-aligned, vertically
     * centered and starts hidden.
     */
    private void initViews() {

        Context context = getContext();

        webView = new SszWebViewProxy(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        loadingView = new WebViewLoadingView(context);
        errorView = new WebViewErrorView(context);

        refreshButton = new RefreshButton(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, ResourcesManager.instance().dipToPx(36));
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        refreshButton.setLayoutParams(lp);
        refreshButton.setVisibility(GONE);

        errorView.setOnRetryListener(this);

        addView(webView.getWebView());
        addView(loadingView);
        addView(errorView);
        addView(refreshButton);
    }

    private void initListeners() {
        // Internal handling runs first. The observer is asked only if that returns false, and with
        // no observer the call reports false.
        WebBridge webBridge =new WebBridge() {
                    @Override
                    public boolean handleMessage(int messageId, final IContainer cargo, IContainer result) {

                        if (WebComponent.this.handleInternalMessage(messageId, cargo, result)) {
                            return true;
                        }

                        if (webObserver != null) {
                            return webObserver.handleMessage(messageId, cargo, result);
                        }

                        return false;
                    }
                };
        WebBinder binder = new WebBinder(webBridge);
        binder.bindJs(webView, WebBinder.JS_INTERFACE_NAME);
        // Indicator requests from the web view map onto loadingView.show and hide, and chooser
        // requests are forwarded to the observer.
        webView.setSszWebListener(new SszWebView.SszWebListener() {
            @Override
            public void requestOpenFileChooser(String acceptType) {
                if(webObserver != null) {
                    webObserver.requestOpenFileChooser(acceptType);
                }
            }

            @Override
            public void showLoadingView(boolean show) {
                if(loadingView != null) {
                    if(show)
                        loadingView.show();
                    else
                        loadingView.hide();
                }
            }
        });

        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onRefreshClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showRefreshButton() {
        refreshButton.setVisibility(VISIBLE);
        // Also clears isAppPage, so the next load is a full navigation rather than a changeHash
        // call.
        isAppPage = false;
    }

    /**
     * When historyRest is true, history is cleared after the page finishes. Both overlays are
     * hidden first, and the loading view is shown again only for a full navigation.
     */
    public void load(String url, final boolean historyRest) {
        loadingView.hide();
        errorView.hide();
        final long beginTime = System.currentTimeMillis();
        if(isAppPage) {
            if(url.contains(ConstDef.stBaseUrl)) {
                // With stBaseUrl B and url "B/list?id=1", removing "B/" gives "list?id=1", and the
                // call becomes javascript:window.sszClient.changeHash('list?id=1'). Backslashes
                // are doubled before quotes are escaped, so the backslash added for a quote is not
                // doubled again: a'b becomes a\'b and stays inside the single-quoted string.
                url = url.replace(ConstDef.stBaseUrl + "/", "");
                url = "javascript:window.sszClient.changeHash('" + url.replace("\\", "\\\\").replace("'", "\\'") + "')";
            }
        } else {
            loadingView.show();
        }
        currentUrl = url;
        // A rewritten javascript: URL never passes isBaseUrl, so changeHash calls carry no
        // access-token header.
        Map<String, String> headers = null;
        // The access token header is sent only to URLs that start with stBaseUrl.
        if(url != null && isBaseUrl(url)) {
            headers = new HashMap<String, String>();
            headers.put("access-token", PersonManager.getInstance().getToken());
        }

        webView.loadUrl(url, new SszWebView.LoadListener() {

            @Override
            public void onPageFinished(String url) {
                // pagetype is decided before isAppPage is updated. A base-URL page that finishes
                // while app mode is already on is "app_page", the first one is "app_frame", and
                // anything else is "other_page".
                String pagetype = "other_page";
                if(url != null && url.contains(ConstDef.stBaseUrl)) {
                    pagetype = isAppPage ? "app_page" : "app_frame";
                }
                isAppPage = url != null && url.contains(ConstDef.stBaseUrl);
                // Success goes out as message 19 with the URL under key 11, "1" under 196, the
                // page type under 198, an empty 199, and the milliseconds since load began under
                // 197.
                if(webObserver != null && url != null) {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(11, url);
                    cargo.put(196, "1");
                    cargo.put(198, pagetype);
                    cargo.put(199, "");
                    cargo.put(197, String.valueOf(System.currentTimeMillis() - beginTime));
                    webObserver.handleMessage(19, cargo, null);
                    cargo.release();
                }
                loadingView.hide();
                if(historyRest) {
                    // Clearing after the finish leaves the newly loaded page as the only history
                    // entry.
                    webView.clearHistory();
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                String pagetype = "other_page";
                if(failingUrl != null && failingUrl.contains(ConstDef.stBaseUrl)) {
                    pagetype = isAppPage ? "app_page" : "app_frame";
                }
                if(webObserver != null && failingUrl != null && description != null) {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(11, failingUrl);
                    cargo.put(196, "0");
                    cargo.put(198, pagetype);
                    cargo.put(199, description);
                    cargo.put(197, String.valueOf(System.currentTimeMillis() - beginTime));
                    webObserver.handleMessage(19, cargo, null);
                    cargo.release();
                }
                isAppPage = false;
                loadingView.hide();
                errorView.show(errorCode, description, failingUrl);
                reset();
            }

            @Override
            public void onShowErrorPage(String failingUrl) {
                loadingView.hide();
                if(webObserver != null) {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(11, failingUrl);
                    webObserver.handleMessage(13, cargo, null);
                    cargo.release();
                }
            }
        }, headers);

    }

    /**
     * The character after the prefix must end it. With base B, the URLs "B", "B/x", "B?q" and
     * "B#h" match but "Bx" does not. If base ends with "/", any URL starting with it matches.
     */
    private static boolean isBaseUrl(String url) {
        String base = ConstDef.stBaseUrl;
        if (!url.startsWith(base)) return false;
        if (url.length() == base.length() || base.endsWith("/")) return true;
        char c = url.charAt(base.length());
        return c == '/' || c == '?' || c == '#';
    }

    private boolean handleInternalMessage(int messageId, IContainer cargo, IContainer result) {
        switch (messageId) {
            // Message 12 shows the refresh button but returns false, so the observer still
            // receives message 12.
            case 12:
                showRefreshButton();
                return false;
        }
        return false;
    }

    /**
     * Reloads the current page and hides the button until another message 12 arrives.
     */
    private void onRefreshClicked() {
        webView.reload();
        refreshButton.setVisibility(GONE);
    }
}
