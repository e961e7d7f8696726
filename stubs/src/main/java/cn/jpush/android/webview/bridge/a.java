// Stand-in for JPush internals (cn.jiguang.sdk jpush, not served by any registry): only the members the repo file cn/jpush/android/u/b.java calls.
package cn.jpush.android.webview.bridge;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Chrome client of in-app message pages: shows progress and title when given views for them. */
public class a extends WebChromeClient {
    private final String mInjectedName;
    private final Class<?> mInjectedClass;
    private final ProgressBar mProgressBar;
    private final TextView mTitleView;

    public a(String injectedName, Class<?> injectedClass, ProgressBar progressBar, TextView titleView) {
        mInjectedName = injectedName;
        mInjectedClass = injectedClass;
        mProgressBar = progressBar;
        mTitleView = titleView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
        super.onReceivedTitle(view, title);
    }
}
