// Stand-in for Crosswalk (org.xwalk.core; not served by any registry): only the members this app calls.
// Reads the history of the hosted android.webkit.WebView.
package org.xwalk.core;

import android.webkit.WebBackForwardList;
import android.webkit.WebView;

public class XWalkNavigationHistory {
    public enum Direction {
        BACKWARD,
        FORWARD
    }

    private final WebView webView;

    XWalkNavigationHistory(WebView webView) {
        this.webView = webView;
    }

    public int size() {
        WebBackForwardList list = webView.copyBackForwardList();
        return list == null ? 0 : list.getSize();
    }

    public int getCurrentIndex() {
        WebBackForwardList list = webView.copyBackForwardList();
        return list == null ? -1 : list.getCurrentIndex();
    }

    public boolean hasItemAt(int index) {
        return index >= 0 && index < size();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public void navigate(Direction direction, int steps) {
        webView.goBackOrForward(direction == Direction.BACKWARD ? -steps : steps);
    }

    public void clear() {
        webView.clearHistory();
    }
}
