/*
 * Wraps an X5 web view so that each load reports back through a one-shot LoadListener, toggles a
 * loading indicator through an SszWebListener, and sends load failures to SszStatisticsManager.
 * loadUrl stores the listener and clears httpErrorOccurred; for http(s) URLs it also records
 * loadStartTime. Whichever of onPageFinished, onReceivedError or a main-frame onReceivedHttpError
 * fires first uses up that listener. File chooser requests keep their callback in a field until
 * notifyFileChooser supplies a result or reset cancels it. Without an SszWebListener, indicator
 * changes and chooser requests reach no one.
 */
package com.galvevio.base.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.galvevio.student.service.statistics.SszStatisticsManager;
import com.galvevio.student.service.statistics.StatisticsBean;
import com.galvevio.student.util.AppUtil;
import com.sybelio.library.tbs.X5BaseWebView;
import com.sybelio.webkit.hydra.IValueCallback;
import com.sybelio.webkit.hydra.IWebResourceRequest;
import com.sybelio.webkit.hydra.IWebResourceResponse;

import java.util.Map;

public class SszXWebView extends X5BaseWebView {

    private static final String TAG = SszXWebView.class.getSimpleName();

    /**
     * Wall-clock start of the last http(s) load. Error statistics report now minus this value as
     * timespan, so a javascript: load does not restart the clock.
     */
    private long loadStartTime;

    /**
     * Pending single-URI chooser callback. It is answered at most once, by a later chooser request
     * (with null), by notifyFileChooser or by reset, and then nulled.
     */
    private IValueCallback<Uri> fileUploadCallback;
    /**
     * Pending multi-URI chooser callback. It follows the same rule but is answered with a
     * one-element array or with null.
     */
    private IValueCallback<Uri[]> fileUploadCallbackLollipop;

    /**
     * One-shot listener for the current load. Each listener-taking loadUrl replaces it, and it is
     * nulled after it is notified.
     */
    private SszWebView.LoadListener loadListener;
    private SszWebView.SszWebListener sszWebListener;

    private boolean httpErrorOccurred;

    public SszXWebView(Context context) {
        super(context, null);
        try {
            // The statistics binding is wrapped so that any exception it throws is only printed
            // and initSettings still runs.
            SensorsDataAPIManager.getInstance().bindingXWalkView(this);
        }catch(Exception e){
            e.printStackTrace();
        }
        initSettings();
    }

    /**
     * Builds "<code>_<NAME>" for -1 to -15, using names that match the WebViewClient ERROR_
     * constants, and just "<code>_" for anything else. For example, -8 gives "-8_ERROR_TIMEOUT",
     * while an HTTP status of 404 passed from onReceivedHttpError gives "404_".
     */
    private String getErrorCodeName(int errorCode) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(errorCode)).append("_");
        switch (errorCode) {
            case -15:
                sb.append("ERROR_TOO_MANY_REQUESTS");
                break;
            case -14:
                sb.append("ERROR_FILE_NOT_FOUND");
                break;
            case -13:
                sb.append("ERROR_FILE");
                break;
            case -12:
                sb.append("ERROR_BAD_URL");
                break;
            case -11:
                sb.append("ERROR_FAILED_SSL_HANDSHAKE");
                break;
            case -10:
                sb.append("ERROR_UNSUPPORTED_SCHEME");
                break;
            case -9:
                sb.append("ERROR_REDIRECT_LOOP");
                break;
            case -8:
                sb.append("ERROR_TIMEOUT");
                break;
            case -7:
                sb.append("ERROR_IO");
                break;
            case -6:
                sb.append("ERROR_CONNECT");
                break;
            case -5:
                sb.append("ERROR_PROXY_AUTHENTICATION");
                break;
            case -4:
                sb.append("ERROR_AUTHENTICATION");
                break;
            case -3:
                sb.append("ERROR_UNSUPPORTED_AUTH_SCHEME");
                break;
            case -2:
                sb.append("ERROR_HOST_LOOKUP");
                break;
            case -1:
                sb.append("ERROR_UNKNOWN");
                break;
            default:
                break;
        }
        return sb.toString();
    }

    private void initSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 播放音视频不需要手势触发
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        String databasePath = "path: " + getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // File access is switched on explicitly only below KitKat; newer versions keep whatever
        // default the settings object has.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getSettings().setAllowFileAccess(true);
        }

        updateUserAgent();
    }

    private void updateUserAgent() {
        // Takes the current user agent, passes it through AppUtil.filterAbnormalChar and then
        // AppUtil.appendUserAgentExtraParameter, and writes the result back.
        String ua = getSettings().getUserAgentString();
        ua = AppUtil.filterAbnormalChar(ua);
        ua = AppUtil.appendUserAgentExtraParameter(getContext(), ua);
        getSettings().setUserAgentString(ua);
    }

    public void loadUrl(String url, SszWebView.LoadListener listener) {
        loadUrl(url, listener, null);
    }

    /**
     * Null headers take the plain loadUrl(url) path. The listener and the error flag are set
     * before the load starts, so callbacks raised by it see them. url must not be null, because
     * startsWith is called on it.
     */
    public void loadUrl(String url, SszWebView.LoadListener listener, Map<String, String> additionalHttpHeaders) {
        String msg = "load Url : " + url;
        loadListener = listener;
        httpErrorOccurred = false;
        if(additionalHttpHeaders != null) {
            loadUrl(url, additionalHttpHeaders);
        } else {
            loadUrl(url);
        }
        // "http" also matches https. Other schemes, such as javascript:, neither show the
        // indicator nor reset loadStartTime.
        if(url.startsWith("http")) {
            if(sszWebListener != null) {
                sszWebListener.showLoadingView(true);
            }
            loadStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Delivers the picked URI to whichever callback is pending, then drops it. A null uri reaches
     * the multi-URI callback as a null array rather than an array holding null.
     */
    public void notifyFileChooser(Uri uri) {
        if (fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(uri);
            fileUploadCallback = null;
        }

        if (fileUploadCallbackLollipop != null) {
            if (null == uri) {
                fileUploadCallbackLollipop.onReceiveValue(null);
            } else {
                fileUploadCallbackLollipop.onReceiveValue(new Uri[]{uri});
            }
            fileUploadCallbackLollipop = null;
        }
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);

        // Clearing after delivery makes the listener one-shot, so a later finish, or an error
        // after a finish, does not notify it again.
        if(loadListener != null) {
            loadListener.onPageFinished(url);
            loadListener = null;
        }

        if(sszWebListener != null) {
            sszWebListener.showLoadingView(false);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // The listener is told of the error and asked to show its error page before it is dropped.
        // The statistics event below is sent whether or not a listener was set.
        if(loadListener != null) {
            loadListener.onReceivedError(errorCode, description, failingUrl);
            loadListener.onShowErrorPage(failingUrl);
            loadListener = null;
        }

        if(sszWebListener != null) {
            sszWebListener.showLoadingView(true);
        }

        StatisticsBean statisticsBean = new StatisticsBean();
        statisticsBean.put("e_c", "error");
        statisticsBean.put("e_a", "ne_webview");
        statisticsBean.put("e_v", description);
        statisticsBean.put("e_n", getErrorCodeName(errorCode));
        statisticsBean.put("url", failingUrl);
        // timespan measures from the last http(s) loadUrl call, not from this request.
        statisticsBean.put("timespan", String.valueOf(System.currentTimeMillis() - loadStartTime));
        SszStatisticsManager.getsInstance().netErrorStatistic(statisticsBean);
    }

    @Override
    public void onReceivedHttpError(IWebResourceRequest request, IWebResourceResponse errorResponse) {
        // Also runs for sub-resource responses. The indicator is hidden and a statistics event is
        // sent for every HTTP error; only the listener step checks isForMainFrame.
        super.onReceivedHttpError(request, errorResponse);

        if (loadListener != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || request.isForMainFrame())) {
            // Below LOLLIPOP the listener is cleared without being told, because the request URL
            // and reason phrase are read only on LOLLIPOP and later. Every HTTP error reaches the
            // listener as code -100111; a sub-resource error (an image, a favicon) does not.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                loadListener.onShowErrorPage(request.getUrl().toString());
                loadListener.onReceivedError(-100111, errorResponse.getReasonPhrase(), request.getUrl().toString());
            }
            loadListener = null;
        }

        if(sszWebListener != null) {
            sszWebListener.showLoadingView(false);
        }

        StatisticsBean statisticsBean = new StatisticsBean();
        statisticsBean.put("e_c", "error");
        statisticsBean.put("e_a", "ne_webview");
        // Below Lollipop the event carries only e_c, e_a and timespan. From Lollipop on, e_n is
        // the HTTP status run through getErrorCodeName, so 500 becomes "500_".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statisticsBean.put("e_v", errorResponse.getReasonPhrase());
            statisticsBean.put("e_n", getErrorCodeName(errorResponse.getStatusCode()));
            statisticsBean.put("url", request.getUrl().toString());
        }
        statisticsBean.put("timespan", String.valueOf(System.currentTimeMillis() - loadStartTime));
        SszStatisticsManager.getsInstance().netErrorStatistic(statisticsBean);
        httpErrorOccurred = true;
    }

    @Override
    public void openFileChooser(IValueCallback<Uri> uploadFile, String acceptType) {
        // An older pending callback is answered with null before it is replaced, so it is not left
        // waiting. The accept type is passed to the listener, which opens the picker.
        super.openFileChooser(uploadFile, acceptType);
        if (fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(null);
        }
        fileUploadCallback = uploadFile;

        if(sszWebListener != null) {
            sszWebListener.requestOpenFileChooser(acceptType);
        }

    }

    @Override
    public void openFileChooser(IValueCallback<Uri[]> filePathCallback) {
        super.openFileChooser(filePathCallback);
        if (fileUploadCallbackLollipop != null) {
            fileUploadCallbackLollipop.onReceiveValue(null);
        }
        fileUploadCallbackLollipop = filePathCallback;
        if(sszWebListener != null) {
            sszWebListener.requestOpenFileChooser("*/*");
        }
    }

    /**
     * Cancels both pending chooser callbacks with null. A later notifyFileChooser then finds
     * nothing to deliver.
     */
    public void reset() {

        if (fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(null);
            fileUploadCallback = null;
        }

        if (fileUploadCallbackLollipop != null) {
            fileUploadCallbackLollipop.onReceiveValue(null);
            fileUploadCallbackLollipop = null;
        }

    }

    /**
     * Needed for both loading-indicator changes and chooser requests to go anywhere; the chooser
     * callbacks are stored even without it.
     */
    public void setSszWebListener(SszWebView.SszWebListener listener) {
        sszWebListener = listener;
    }
}
