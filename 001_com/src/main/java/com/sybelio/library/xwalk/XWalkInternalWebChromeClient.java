/*
 * Relays Crosswalk UI events for a view to an OnLocalJsCallBack. Titles, file-chooser requests
 * wrapped in XWalkValueCallback, and fullscreen changes are forwarded, while console messages are
 * logged by type. XWalkBaseWebView passes itself as that callback, so events go through its own
 * forwarding methods. Alerts from a view that has been destroyed are cancelled instead of shown.
 */
package com.sybelio.library.xwalk;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.view.toast.YQZYToast;
import com.sybelio.webkit.OnLocalJsCallBack;

import org.xwalk.core.CustomViewCallback;
import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class XWalkInternalWebChromeClient extends XWalkUIClient {

    /** YQZYLOG */
    private YrLogger logger = new YrLogger("XInternalWebChromeClient");

    /** 警告信息 */
    private static final int MESSAGE_LEVEL_WARNING = 1;

    /** 运行信息 */
    private static final int MESSAGE_LEVEL_TIP = 2;

    /** 日志信息 */
    private static final int MESSAGE_LEVEL_LOG = 0;

    /**
     * May be null, and every forward checks it first.
     */
    private final OnLocalJsCallBack jsCallBack;

    private ValueCallback<Uri> uploadCallback;

    public XWalkInternalWebChromeClient(XWalkView view, OnLocalJsCallBack jsCallBack){
        super(view);
        this.jsCallBack = jsCallBack;
        logger.debug("init");
    }

    @Override
    public boolean onConsoleMessage(XWalkView view, String message, int lineNumber,
            String sourceId, ConsoleMessageType messageType) {

        // Errors are logged at info and error level and, in the test environment, shown as a
        // toast; every other type goes to debug. The message is always passed on to the
        // superclass, which decides the return value.
        switch (messageType) {
            case ERROR:
                logger.info(message + "------>" + sourceId + "====" + lineNumber);
                YrLogger.logError(message + " : " + sourceId);
                if (BaseAppInfoConfig.isTestEnv()) {
                    YQZYToast.getCustomToast("js_error:" + message).show();
                }
                break;

            default:
                logger.debug(message + "------>" + sourceId + "====" + lineNumber);
                break;
        }

        return super.onConsoleMessage(view, message, lineNumber, sourceId, messageType);
    }

    @Override
    public void onReceivedTitle(XWalkView view, String title) {
        if (null != jsCallBack) {
            logger.debug("openFileChooser openFileChooser");
            jsCallBack.onReceivedTitle(title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void openFileChooser(XWalkView view, ValueCallback<Uri> uploadFile, String acceptType,
            String capture) {
        logger.debug("openFileChooser openFileChooser");
        if (null != jsCallBack) {
            logger.debug("openFileChooser openFileChooser");
            // The Crosswalk callback is wrapped so the receiver works with IValueCallback; the
            // capture argument is not passed on.
            jsCallBack.openFileChooser(new XWalkValueCallback(uploadFile),acceptType);
        }
    }

    @Override
    public boolean onJsAlert(XWalkView view, String url, String message, XWalkJavascriptResult result) {

        if (view instanceof XWalkBaseWebView) {

            XWalkBaseWebView xw = (XWalkBaseWebView) view;
            // Cancelling the result and returning true marks the alert as handled, so no dialog
            // opens for a destroyed view.
            if (xw.destroyed) {
                result.cancel();
                return true;
            }
        }

        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onFullscreenToggled(XWalkView view, boolean enterFullScreen) {
        // The superclass handles the switch first, and then the callback is told.
        super.onFullscreenToggled(view, enterFullScreen);

        if (null != jsCallBack) {
            jsCallBack.onFullscreenToggled(enterFullScreen);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

}
