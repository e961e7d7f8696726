// Stand-in for JPush internals (cn.jiguang.sdk jpush, not served by any registry): only the members the repo file cn/jpush/android/u/b.java calls.
package cn.jpush.android.webview.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/** The object an in-app message page reaches as "JPushWeb". */
public class d {
    private final Activity mActivity;
    private final cn.jpush.android.d.d mMessage;

    public d(Activity activity, cn.jpush.android.d.d message) {
        mActivity = activity;
        mMessage = message;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public cn.jpush.android.d.d getMessage() {
        return mMessage;
    }

    @JavascriptInterface
    public void close() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HostJsScope.close();
                }
            });
        }
    }
}
