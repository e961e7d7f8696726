/*
 * Groups one contract for every web engine into navigation, hosting, cookie and user-agent,
 * full-screen, page-event and local-resource calls, so callers drive each engine the same way. No
 * android.webkit type appears in any signature. Requests and responses pass as IWebResourceRequest
 * and IWebResourceResponse, and the host hears back through the webkit package's own listener
 * interfaces. Only the shape of each call is fixed here; what loading, syncing or interception
 * actually do is up to each implementing view.
 */
package com.sybelio.webkit.hydra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sybelio.webkit.OnInterceptloadurlListener;
import com.sybelio.webkit.OnLocalJsCallBack;
import com.sybelio.webkit.OnWebViewCallBack;
import com.sybelio.webkit.WebViewJumpFilter;

import java.io.InputStream;
import java.util.Map;

/**
 * A web view of any engine (system WebView, X5), as the web fragments use it. The view and
 * navigation methods are those of the engine's view class.
 */
public interface IHydraWebView {

    // ------------------------------------------------------------ view and navigation

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    /**
     * postData is the raw request body for a POST to url; this form takes no extra headers.
     */
    void postUrl(String url, byte[] postData);

    String getUrl();

    void reload();

    void stopLoading();

    boolean canGoBack();

    void goBack();

    void clearHistory();

    void onResume();

    void onPause();

    void destroy();

    void setVisibility(int visibility);

    void setBackgroundColor(int color);

    Drawable getBackground();

    void setSystemUiVisibility(int visibility);

    void setOnTouchListener(View.OnTouchListener listener);

    ViewParent getParent();

    void removeAllViews();

    // ------------------------------------------------------------ hosting

    void attachActivity(Activity activity);

    void addParentView(ViewGroup parent);

    void addParentView(ViewGroup parent, ViewGroup.LayoutParams params);

    void removeParentView(ViewGroup parent);

    void addJavascriptInterface(Object object);

    /**
     * Both overloads take any Object; this one also names it, while the one-argument form leaves
     * the name to the implementation.
     */
    void addJavascriptInterface(Object object, String name);

    void setOnLocalJsCallBackListener(OnLocalJsCallBack callBack);

    void setOnWebViewCallBackListener(OnWebViewCallBack callBack);

    void setOnFilterJumpListener(WebViewJumpFilter.onFilterJumpLinkListener listener);

    void stOnInterceptloadurlListener(OnInterceptloadurlListener listener);

    void setOpenFilterUrl(boolean isOpenFilter);

    String[] getFilterUrls();

    void setInterputeTounch(boolean intercept);

    void setWebviewRefer(String referJson);

    // ------------------------------------------------------------ cookies and user agent

    void syncCookies(String url);

    String[] syncExtCookes();

    void syncUserAgent();

    String appendUserAgent();

    // ------------------------------------------------------------ full screen

    boolean hasEnteredFullscreen();

    /**
     * Same signature as OnLocalJsCallBack.onFullscreenToggled.
     */
    void onFullscreenToggled(boolean enterFullscreen);

    void setFullScreen();

    void leaveFullscreen();

    // ------------------------------------------------------------ page events

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    /**
     * Load errors arrive in the older form of code, description and failing url; HTTP errors
     * arrive separately through onReceivedHttpError with the wrapped request and response.
     */
    void onReceivedError(int errorCode, String description, String failingUrl);

    void onLoadResource(String url);

    void onReceivedHttpError(IWebResourceRequest request, IWebResourceResponse errorResponse);

    // ------------------------------------------------------------ local resources

    InputStream getLocalInputStream(Uri uri);

    boolean isOpenLoadLocalRes();
}
