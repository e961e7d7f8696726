// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect, not served by any registry): only the members this app calls; QQ is not installed here, so login and share report an error.
package com.tencent.connect.common;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Reports to a listener, on the main thread, that the QQ app is not there. (Stand-in helper.) */
public final class QQNotInstalled {
    public static final int ERROR_CODE = -6;
    public static final String ERROR_MESSAGE = "QQ not installed";

    private QQNotInstalled() {
    }

    public static void report(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_CODE, ERROR_MESSAGE, "没有安装QQ"));
            }
        });
    }
}
