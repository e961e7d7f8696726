/*
 * Wraps one IHydraWebView so callers use a single type; the constructor creates an SszXWebView.
 * Calls the interface offers are forwarded directly, while listener, file chooser, layout and
 * reset calls check the concrete class, SszWebView first and then SszXWebView, cast and forward;
 * if it is neither, they do nothing, and getTitle and getWebView return "" and null.
 */
package com.galvevio.base.web;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.sybelio.webkit.hydra.IHydraWebView;

import java.util.Map;

public class SszWebViewProxy {

    /**
     * Created once in the constructor and never replaced here, so every call goes to the same
     * view.
     */
    private IHydraWebView webView;

    private Context context;

    public SszWebViewProxy(Context context) {
        this.context = context;
        webView = new SszXWebView(context);
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public String getTitle() {
        if (webView instanceof SszWebView) {
            return ((SszWebView) webView).getTitle();
        } else if (webView instanceof SszXWebView) {
            return ((SszXWebView) webView).getTitle();
        }
        return "";
    }

    public String getUrl() {
        return webView.getUrl();
    }

    /**
     * Returns the wrapped object typed as View so it can be added to a layout.
     */
    public View getWebView() {
        if (webView instanceof SszWebView) {
            return (SszWebView) webView;
        } else if (webView instanceof SszXWebView) {
            return (SszXWebView) webView;
        }
        return null;
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * With the view made in the constructor this is true.
     */
    public boolean isXwalk() {
        return webView instanceof SszXWebView;
    }

    /**
     * Goes through the interface without a LoadListener, so this overload registers no load
     * callbacks.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Pass the picked uri, or null, after a requestOpenFileChooser callback so the page's pending
     * chooser is answered.
     */
    public void notifyFileChooser(Uri uri) {
        if (webView instanceof SszWebView) {
            ((SszWebView) webView).notifyFileChooser(uri);
        } else if (webView instanceof SszXWebView) {
            ((SszXWebView) webView).notifyFileChooser(uri);
        }
    }

    public void reload() {
        webView.reload();
    }

    /**
     * Forwards to reset, which in SszWebView answers pending choosers with null.
     */
    public void reset() {
        if (webView instanceof SszWebView) {
            ((SszWebView) webView).reset();
        } else if (webView instanceof SszXWebView) {
            ((SszXWebView) webView).reset();
        }
    }

    public void setBackgroundColor(int color) {
        if (webView instanceof SszWebView) {
            ((SszWebView) webView).setBackgroundColor(color);
        } else if (webView instanceof SszXWebView) {
            webView.setBackgroundColor(color);
        }
    }

    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        if (webView instanceof SszWebView) {
            ((SszWebView) webView).setLayoutParams(layoutParams);
        } else if (webView instanceof SszXWebView) {
            ((SszXWebView) webView).setLayoutParams(layoutParams);
        }
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        if (webView instanceof SszWebView) {
            ((SszWebView) webView).setOnTouchListener(listener);
        } else if (webView instanceof SszXWebView) {
            ((SszXWebView) webView).setOnTouchListener(listener);
        }
    }

    public void setSszWebListener(SszWebView.SszWebListener listener) {
        if (webView instanceof SszWebView) {
            ((SszWebView) webView).setSszWebListener(listener);
        } else if (webView instanceof SszXWebView) {
            ((SszXWebView) webView).setSszWebListener(listener);
        }
    }

    /**
     * Registers the listener for this load along with extra request headers; a null header map
     * falls back to a plain load in SszWebView.
     */
    public void loadUrl(String url, SszWebView.LoadListener loadListener, Map<String, String> header) {
        if (webView instanceof SszWebView) {
            ((SszWebView) webView).loadUrl(url, loadListener, header);
        } else if (webView instanceof SszXWebView) {
            ((SszXWebView) webView).loadUrl(url, loadListener, header);
        }
    }

    /**
     * Same as the three-argument form with no headers.
     */
    public void loadUrl(String url, SszWebView.LoadListener loadListener) {
        if (webView instanceof SszWebView) {
            ((SszWebView) webView).loadUrl(url, loadListener);
        } else if (webView instanceof SszXWebView) {
            ((SszXWebView) webView).loadUrl(url, loadListener);
        }
    }
}
