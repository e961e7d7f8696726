// Stand-in for Crosswalk (org.xwalk.core; not served by any registry): only the members this app calls.
// Called by XWalkView from the hosted WebView's WebViewClient.
package org.xwalk.core;

import android.net.http.SslError;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public class XWalkResourceClient {
    public static final int ERROR_OK = 0;
    public static final int ERROR_UNKNOWN = -1;

    private final XWalkView view;

    public XWalkResourceClient(XWalkView view) {
        this.view = view;
    }

    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        return false;
    }

    /** Deprecated in Crosswalk; still called by the request form's default. */
    public WebResourceResponse shouldInterceptLoadRequest(XWalkView view, String url) {
        return null;
    }

    public XWalkWebResourceResponse shouldInterceptLoadRequest(XWalkView view, XWalkWebResourceRequest request) {
        WebResourceResponse r = shouldInterceptLoadRequest(view, request.getUrl().toString());
        if (r == null) {
            return null;
        }
        return createXWalkWebResourceResponse(r.getMimeType(), r.getEncoding(), r.getData(),
                r.getStatusCode(), r.getReasonPhrase(), r.getResponseHeaders());
    }

    public XWalkWebResourceResponse createXWalkWebResourceResponse(String mimeType, String encoding, InputStream data) {
        return new XWalkWebResourceResponse(mimeType, encoding, data, 200, "OK", null);
    }

    public XWalkWebResourceResponse createXWalkWebResourceResponse(String mimeType, String encoding, InputStream data,
                                                                   int statusCode, String reasonPhrase,
                                                                   Map<String, String> responseHeaders) {
        return new XWalkWebResourceResponse(mimeType, encoding, data, statusCode, reasonPhrase, responseHeaders);
    }

    public void onLoadStarted(XWalkView view, String url) {
    }

    public void onLoadFinished(XWalkView view, String url) {
    }

    public void onProgressChanged(XWalkView view, int progressInPercent) {
    }

    public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
    }

    /** As in Crosswalk: by default the load does not go on. */
    public void onReceivedSslError(XWalkView view, ValueCallback<Boolean> callback, SslError error) {
        callback.onReceiveValue(false);
    }
}
