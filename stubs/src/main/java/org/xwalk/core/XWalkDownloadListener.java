// Stand-in for Crosswalk (org.xwalk.core; not served by any registry): only the members this app calls.
package org.xwalk.core;

import android.content.Context;

public abstract class XWalkDownloadListener {
    private final Context context;

    public XWalkDownloadListener(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    public abstract void onDownloadStart(String url, String userAgent, String contentDisposition,
                                         String mimetype, long contentLength);
}
