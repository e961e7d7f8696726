/*
 * Keeps a pool of three OrcWebView instances that preload the same H5 page so screens can reuse
 * them. init must run first: getWebView returns null until all three exist and maps any position
 * onto a slot by modulo. destroyWebView tears every view down and drops both the list and the
 * singleton. Each view's JavaScript interface is handed this manager, whose jsLoadSucceed
 * republishes the message as event 77038.
 */
package com.sybelio.library.papercalculaterecognition.manager;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.papercalculaterecognition.view.OrcWebView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.BaseWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 管理加载H5的容器webview的实例化与复用
 */
public class WebViewManager implements OrcjsCallNativeFunctionInterface {

    private WebViewManager() {
    }

    private static final int POOL_SIZE = 3;
    private static WebViewManager instance = null;
    public List<OrcWebView> webViews = new ArrayList<>();

    public static WebViewManager getIntance() {
        if (instance == null) {
            instance = new WebViewManager();
        }
        return instance;
    }

    public void destroyWebView() {
        for (OrcWebView webView : webViews) {
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            }
        }
        webViews.clear();
        // The old manager has no list after this; the next getIntance call builds a new one that
        // needs init again.
        webViews = null;
        instance = null;
    }

    public OrcWebView getWebView(int position) {
        // Positions wrap around the pool: 0, 3 and 6 all get slot 0, and 4 gets slot 1.
        int currentPosition = position % POOL_SIZE;
        if (webViews.size() == POOL_SIZE) {
            OrcWebView orcWebView = webViews.get(currentPosition);
            // A reused view must first leave its old parent, since Android refuses to add a view
            // that already has one.
            ViewParent parent = orcWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(orcWebView);
            }
            return orcWebView;
        } else {
            return null;
        }
    }


    public void init(Context context) {
        // Calling init again destroys the current views first, so the pool never holds more than
        // three.
        if (webViews.size() > 0) {
            for (OrcWebView oldWebView : webViews) {
                if (oldWebView != null) {
                    ViewParent oldParent = oldWebView.getParent();
                    if (oldParent != null) {
                        ((ViewGroup) oldParent).removeView(oldWebView);
                    }
                    oldWebView.stopLoading();
                    oldWebView.removeAllViews();
                    oldWebView.destroy();
                }
            }
            webViews.clear();
        }
        for (int i = 0; i < POOL_SIZE; i++) {
            // The preference key and the default are the same path, so a value stored under that
            // key replaces the page; the path is appended to the host before loading.
            String h5_url = SharedPreferencesManager.getString("shared_preferences_set",
                    "/resources/apps/hwh5/homework-apps/student-app-exam/v2.5.0/paper-tool/index.html",
                    "/resources/apps/hwh5/homework-apps/student-app-exam/v2.5.0/paper-tool/index.html");
            BaseWebView baseWebView = new OrcWebView(context, null);
            baseWebView.loadUrl(Utils.changeWebviewHost(BaseAppInfoConfig.getHost() + h5_url));
            baseWebView.addJavascriptInterface(new H5CallNativeFunctionInterface(this));
            webViews.add((OrcWebView) baseWebView);
        }
    }


    @Override
    public void jsLoadSucceed(String msg) {
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77038, msg));
    }

}
