// Stand-in for Crosswalk (org.xwalk.core; not served by any registry): only the members this app calls.
// Called by XWalkView from the hosted WebView's WebChromeClient.
package org.xwalk.core;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

public class XWalkUIClient {
    public enum ConsoleMessageType {
        DEBUG,
        ERROR,
        LOG,
        INFO,
        WARNING
    }

    public enum JavascriptMessageType {
        JAVASCRIPT_ALERT,
        JAVASCRIPT_CONFIRM,
        JAVASCRIPT_PROMPT,
        JAVASCRIPT_BEFOREUNLOAD
    }

    private final XWalkView view;

    public XWalkUIClient(XWalkView view) {
        this.view = view;
    }

    public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId,
                                    ConsoleMessageType messageType) {
        return false;
    }

    public void onReceivedTitle(XWalkView view, String title) {
    }

    /**
     * Answers null at once, so no picker ever opens; Crosswalk's default instead shows a file
     * chooser and passes back the picked file.
     */
    public void openFileChooser(XWalkView view, ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    /** false lets the WebView show its own alert. */
    public boolean onJsAlert(XWalkView view, String url, String message, XWalkJavascriptResult result) {
        return false;
    }

    public boolean onJsConfirm(XWalkView view, String url, String message, XWalkJavascriptResult result) {
        return false;
    }

    public boolean onJsPrompt(XWalkView view, String url, String message, String defaultValue, XWalkJavascriptResult result) {
        return false;
    }

    public void onFullscreenToggled(XWalkView view, boolean enterFullscreen) {
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public void onPageLoadStarted(XWalkView view, String url) {
    }
}
