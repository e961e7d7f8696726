/*
 * Decides how a WebView navigation is handled. A false return lets the WebView load the URL; true
 * means this class dealt with it or blocked it. In filter mode only hosts on the allowlist load,
 * and every other URL is reported to onFilterJumpLinkListener. Otherwise http, https, ftp and ftps
 * load in place unless they contain new_page and an intercept listener is set. intent: URLs are
 * rebuilt into a plain scheme URI and opened, with a browser fallback. Other schemes are opened as
 * ACTION_VIEW, tel URLs after a confirmation dialog, and jumpUri may finish the hosting Activity
 * according to query flags.
 */
package com.sybelio.webkit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.activity.ActivityManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.hydra.IHydraWebView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;

public class WebViewJumpFilter {
    /**
     * Told about each URL that filter mode blocks.
     */
    private onFilterJumpLinkListener mOnFilterJumpListener;
    /**
     * Host allowlist for filter mode; while null every URL is blocked.
     */
    private String[] mFilterUrls;
    /**
     * When true, the allowlist check replaces all other handling in shouldOverrideUrlLoadingImp.
     */
    private boolean mOpenFilterUrl = false;
    private Context mContext;
    /**
     * Last tel confirmation dialog; it is dismissed before a new one replaces it, so only one is
     * shown.
     */
    private Dialog dialog;
    /**
     * Receives http-like URLs containing new_page.
     */
    private OnInterceptloadurlListener mListener;

    public WebViewJumpFilter(Context context) {
        mContext = context;
    }

    /**
     * Returns false (allowed) when the host equals an entry or ends with a dot plus the entry,
     * ignoring case. The entry example.com matches example.com and m.example.com but not
     * badexample.com. A URL with no host makes host.toLowerCase throw; the catch lets it fall
     * through to blocking.
     */
    private boolean isFilterJumpLink(String url) {
        if (mFilterUrls != null) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (mFilterUrls != null) {
                    for (int i = 0; i < mFilterUrls.length; i++) {
                        String callUrl = mFilterUrls[i];
                        if (host.toLowerCase().equals(callUrl.toLowerCase())
                                || host.toLowerCase().endsWith("." + callUrl.toLowerCase())) {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached with no list, no match or a parse failure.
        if (mOnFilterJumpListener != null) {
            //url为非指定的http跳转页面
            mOnFilterJumpListener.onFilterJumpLink(url);
        }
        return true;
    }

    private void jumpUri(Uri uri) {
        // startActivity sits outside the try, so an exception such as ActivityNotFoundException
        // when no app handles the URI reaches the caller, which relies on it to try a fallback
        // URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
        try {
            // The Activity is finished only after the launch succeeded and only when the context
            // is an Activity. getBooleanQueryParameter treats the values false and 0 as false and
            // any other present value as true.
            if (Utils.isStringEquals(uri.getQueryParameter("page_close"), "1")
                    && mContext instanceof Activity) {
                ((Activity) mContext).finish();
                return;
            }
            if (uri.getBooleanQueryParameter("close_page", false)
                    && mContext instanceof Activity) {
                ((Activity) mContext).finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFilterUrls(String[] urls) {
        mFilterUrls = urls;
    }

    public void setOnFilterJumpListener(onFilterJumpLinkListener onFilterJumpListener) {
        mOnFilterJumpListener = onFilterJumpListener;
    }

    public void setOnInterceptloadurlListener(OnInterceptloadurlListener onInterceptloadurlListener) {
        mListener = onInterceptloadurlListener;
    }

    public void setOpenFilterUrl(boolean openFilterUrl) {
        mOpenFilterUrl = openFilterUrl;
    }

    /**
     * Without a WebView, browser fallback URLs cannot be loaded.
     */
    public boolean shouldOverrideUrlLoadingImp(String url) {
        return shouldOverrideUrlLoadingImp(null, url);
    }

    public boolean shouldOverrideUrlLoadingImp(final IHydraWebView webView, final String url) {
        // In filter mode the result is decided only by the allowlist.
        if (mOpenFilterUrl) {
            return isFilterJumpLink(url);
        }
        if (!Utils.isStringEmpty(url)) {
            Utils.filterNoHttps17Zuoye(url);
            // These schemes load in the WebView itself.
            if (url.toLowerCase(Locale.getDefault()).startsWith("http:")
                    || url.toLowerCase(Locale.getDefault()).startsWith("https:")
                    || url.toLowerCase(Locale.getDefault()).startsWith("ftp:")
                    || url.toLowerCase(Locale.getDefault()).startsWith("ftps:")) {
                //不能拦截本身
                if (mListener != null && url.contains("new_page")) {
                    // Any URL containing new_page goes to the listener and is kept out of this
                    // WebView; without a listener it loads in place.
                    mListener.onInterceptUrl(url);
                    return true;
                }
                return false;
            } else if (url.startsWith("intent:")) {
                try {
                    HashMap<String, String> fmap = new HashMap<>();

                    String[] sList = url.split("\\;");
                    Uri base = Uri.parse(sList[0]);

                    int index = 1;
                    while (index < sList.length) {
                        String[] split = sList[index].split("\\=", 2);
                        if (split.length == 2) {
                            fmap.put(split[0], split[1]);
                        }
                        index++;
                    }

                    String scheme = fmap.get("scheme");
                    String pck = fmap.get("package");
                    String typepath = fmap.get("S.type_path");

                    Uri newUri;
                    Uri.Builder builder = new Uri.Builder();
                    if (!Utils.isStringEmpty(typepath)) {
                        String host = base.getAuthority();
                        Uri sub = Uri.parse(typepath);
                        newUri = builder.scheme(scheme).authority(host).path(sub.getPath()).encodedQuery(sub.getEncodedQuery()).build();
                    } else {
                        newUri = builder.scheme(scheme).authority(base.getHost()).path(base.getPath()).encodedQuery(base.getEncodedQuery()).build();
                    }

                    // When launching fails, S.browser_fallback_url is URL-decoded and loaded only
                    // if it is http or https.
                    try {
                        jumpUri(newUri);
                    } catch (Exception e) {
                        String fallback_url = fmap.get("S.browser_fallback_url");
                        if (webView != null && !Utils.isStringEmpty(fallback_url)) {
                            String decodedFallback = URLDecoder.decode(fallback_url);
                            String lowerFallback = decodedFallback.toLowerCase(Locale.ROOT);
                            if (lowerFallback.startsWith("http://") || lowerFallback.startsWith("https://")) {
                                webView.loadUrl(decodedFallback);
                            }
                        }
                    }
                    // True whether the launch or the fallback worked; an exception while
                    // rebuilding falls through to the generic handling below.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Other schemes, and intent: URLs that failed to rebuild, are opened as ACTION_VIEW.
            // With a null context nothing is opened, but true is still returned.
            if (mContext != null) {
                try {
                    final Uri uri = Uri.parse(url);
                    try {
                        // A URL starting with tel needs a visible top Activity to host the dialog;
                        // otherwise it is launched directly. The first listener only dismisses the
                        // dialog; the second dismisses it and then launches the URI.
                        if (url.startsWith("tel") && ActivityManager.getInstance().getTopActivity() != null) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            dialog = Utils.getAlertDialog(ActivityManager.getInstance().getTopActivity(), new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    try {
                                        jumpUri(uri);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            dialog.show();
                        } else {
                            jumpUri(uri);
                        }
                    } catch (Exception e) {
                        // Uri.getQueryParameter throws UnsupportedOperationException for opaque
                        // URIs such as tel: numbers; the outer catch absorbs that.
                        String fallback_url = uri.getQueryParameter("browser_fallback_url");
                        if (webView != null && !Utils.isStringEmpty(fallback_url)) {
                            String decodedFallback = URLDecoder.decode(fallback_url);
                            String lowerFallback = decodedFallback.toLowerCase(Locale.ROOT);
                            if (lowerFallback.startsWith("http://") || lowerFallback.startsWith("https://")) {
                                webView.loadUrl(decodedFallback);
                            }
                        }
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Empty URLs and every non-http-like URL return true, so the WebView never loads them
        // itself.
        return true;
    }

    /**
     * Callback for URLs blocked in filter mode.
     */
    public interface onFilterJumpLinkListener {

        void onFilterJumpLink(String url);
    }
}
