package com.sybelio.webkit.hydra;

import android.net.Uri;

import java.util.Map;

/**
 * A resource request of a web page, whatever web engine is in use.
 */
public interface IWebResourceRequest {
    String getMethod();

    Map<String, String> getRequestHeaders();

    Uri getUrl();

    boolean hasGesture();

    boolean isForMainFrame();

    boolean isRedirect();
}
