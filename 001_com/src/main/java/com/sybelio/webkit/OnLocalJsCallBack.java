package com.sybelio.webkit;

import android.net.Uri;
import android.view.View;

import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IValueCallback;

/**
 * What a web view hands to its host: file choosing, full-screen custom views (video) and the
 * page title.
 */
public interface OnLocalJsCallBack {
    void openFileChooser(IValueCallback<Uri> uploadFile, String acceptType);

    void openFileChooser(IValueCallback<Uri[]> uploadFiles);

    void onShowCustomView(View view, ICustomViewCallback callback);

    void onHideCustomView();

    void onFullscreenToggled(boolean enterFullscreen);

    void onReceivedTitle(String title);
}
