/*
 * Adds per-load callbacks, file chooser bookkeeping and error statistics to BaseWebView. loadUrl
 * stores a LoadListener that hears one outcome: the first of onPageFinished, onReceivedError or a
 * qualifying HTTP error clears it, and later events skip it until the next loadUrl. SszWebListener
 * is kept until replaced and is asked to show or hide the loading view and to open a file chooser.
 * Chooser callbacks from the page stay pending until notifyFileChooser, reset or a newer chooser
 * request answers them.
 */
package com.galvevio.base.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.galvevio.student.service.statistics.SszStatisticsManager;
import com.galvevio.student.service.statistics.StatisticsBean;
import com.galvevio.student.util.AppUtil;
import com.sybelio.webkit.BaseWebView;
import com.sybelio.webkit.hydra.IValueCallback;
import com.sybelio.webkit.hydra.IWebResourceRequest;
import com.sybelio.webkit.hydra.IWebResourceResponse;

import java.util.Map;

/**
 * WebView 的加载过程：
 * 1. onPageStarted 开始加载网页，出现提示圈
 * 2. onPageFinished 加载完成，去掉提示圈
 * 3. onReceivedError || onReceivedHttpError
 *      网络发生了异常，通知调用方显示错误页面，并上报统计
 */

public class SszWebView extends BaseWebView {

    private LoadListener loadListener;

    /**
     * Pending chooser answers: the single-Uri and Uri[] callbacks come from the two
     * openFileChooser forms, and non-null means the page is still waiting.
     */
    private IValueCallback<Uri> fileCallback;
    private IValueCallback<Uri[]> fileArrayCallback;

    private SszWebListener webListener;

    /**
     * Set in onPageStarted and subtracted in both error reports to give load time in milliseconds;
     * before any page start it is 0, so timespan is then the raw clock value.
     */
    private long loadStartTime;
    private boolean httpErrorOccurred;

    public SszWebView(Context context) {
        super(context, null);
        // Any exception from the analytics binding is only printed, so initWebSettings still runs.
        try {
            SensorsDataAPIManager.getInstance().bindingWebView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initWebSettings();
    }

    private static final String TAG = SszWebView.class.getSimpleName();

    private void initWebSettings() {

        WebSettings settings = getSettings();

        // Lets media start playing without a user tap; the method exists from API 17 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        String path = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        String pathMessage = "path: " + path;

        // Below KitKat only: enable file access, cap the app cache at 8 * 1024 * 1024 = 8,388,608
        // bytes and set a database directory under the package's data folder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String fileAccessMessage = "allow file access: : " + settings.getAllowFileAccess();
            settings.setAllowFileAccess(true);
            settings.setAppCacheMaxSize(8 * 1024 * 1024);
            settings.setDatabasePath("/data/data/" + getContext().getPackageName() + "/databases/");
        }

        settings.setAppCachePath(path);

        setCustomUA(settings);

        // Remote debugging of page contents is turned on only in debug, test or staging
        // configurations; other builds leave the setting as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if ((StudentCoreConfig.isDebugMode() || StudentCoreConfig.isTestEnv() || StudentCoreConfig.isStagingEnv())){
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    private void setCustomUA(WebSettings settings) {
        // Filtering happens before the extra parameters are appended, so the appended part is not
        // passed through filterAbnormalChar.
        String userAgent = AppUtil.filterAbnormalChar(settings.getUserAgentString());
        settings.setUserAgentString(AppUtil.appendUserAgentExtraParameter(getContext(), userAgent));
    }

    public void loadUrl(String targetUrl, LoadListener listener) {
        // Null headers make the three-argument form call plain loadUrl(url).
        loadUrl(targetUrl, listener, null);
    }

    public void notifyFileChooser(Uri uri) {
        // Both pending callbacks, if any, get the same uri, a null uri reaching the array callback
        // as null rather than as an array; each is cleared after answering, so a repeated call
        // does nothing.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(uri);
            fileCallback = null;
        }
        if (fileArrayCallback != null) {
            if (uri == null) {
                fileArrayCallback.onReceiveValue(null);
            } else {
                fileArrayCallback.onReceiveValue(new Uri[]{uri});
            }
            fileArrayCallback = null;
        }
    }

    /**
     * 加载完成时通知监听者，并隐藏加载圈
     * @param url
     */
    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (loadListener != null) {
            loadListener.onPageFinished(url);
            // Only the first finish after loadUrl reaches the listener; later finishes, such as of
            // following navigations, only update the loading view.
            loadListener = null;
        }
        if (webListener != null) {
            webListener.showLoadingView(false);
        }
    }

    /**
     * 开始加载时显示加载圈，并记录开始时间
     * @param url
     * @param favicon
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
        if (webListener != null) {
            webListener.showLoadingView(true);
        }
        loadStartTime = System.currentTimeMillis();
    }

    /**
     * 加载出错时通知监听者显示错误页面，并上报统计
     * @param errorCode
     * @param description
     * @param url
     */
    @Override
    public void onReceivedError(int errorCode, String description, String url) {
        // Here the listener hears onReceivedError before onShowErrorPage, then is dropped so no
        // finish or further error reaches it.
        if (loadListener != null) {
            loadListener.onReceivedError(errorCode, description, url);
            loadListener.onShowErrorPage(url);
            loadListener = null;
        }
        if (webListener != null) {
            webListener.showLoadingView(true);
        }
        // The report is sent on every call, whether or not a listener was waiting; e_n is the
        // label from describeError and timespan is milliseconds since the last page start.
        StatisticsBean statisticsBean = new StatisticsBean();
        statisticsBean.put("e_c", "error");
        statisticsBean.put("e_a", "ne_webview");
        statisticsBean.put("e_v", description);
        statisticsBean.put("e_n", describeError(errorCode));
        statisticsBean.put("url", url);
        statisticsBean.put("timespan", String.valueOf(System.currentTimeMillis() - loadStartTime));
        SszStatisticsManager.getsInstance().netErrorStatistic(statisticsBean);
    }

    /**
     * HTTP 错误时通过 {@link LoadListener#onShowErrorPage(String)} 显示错误页面，并上报统计
     * @param request
     * @param errorResponse
     */
    @Override
    public void onReceivedHttpError(IWebResourceRequest request, IWebResourceResponse errorResponse) {
        super.onReceivedHttpError(request, errorResponse);
        // Below Lollipop every HTTP error qualifies but the listener is only cleared, not called,
        // because request details are read only from Lollipop on; from Lollipop only main-frame
        // errors qualify, so a failing subresource leaves the listener in place.
        if (loadListener != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || request.isForMainFrame())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Order here is onShowErrorPage first, then onReceivedError with the fixed code
                // -100111 and the reason phrase instead of the HTTP status.
                loadListener.onShowErrorPage(request.getUrl().toString());
                loadListener.onReceivedError(-100111, errorResponse.getReasonPhrase(), request.getUrl().toString());
            }
            loadListener = null;
        }
        if (webListener != null) {
            webListener.showLoadingView(false);
        }

        StatisticsBean statisticsBean = new StatisticsBean();
        statisticsBean.put("e_c", "error");
        statisticsBean.put("e_a", "ne_webview");

        // Below Lollipop the report carries only e_c, e_a and timespan; for a status such as 404,
        // describeError yields "404_" since no ERROR_ constant matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statisticsBean.put("e_v", errorResponse.getReasonPhrase());
            statisticsBean.put("e_n", describeError(errorResponse.getStatusCode()));
            statisticsBean.put("url", request.getUrl().toString());
        }
        statisticsBean.put("timespan", String.valueOf(System.currentTimeMillis() - loadStartTime));
        SszStatisticsManager.getsInstance().netErrorStatistic(statisticsBean);

        httpErrorOccurred = true;
    }

    @Override
    public void openFileChooser(IValueCallback<Uri> uploadFile, String acceptTypes) {
        super.openFileChooser(uploadFile, acceptTypes);

        // An earlier unanswered callback is given null before being replaced, so the page is not
        // left waiting on it.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = uploadFile;
        if (webListener != null) {
            webListener.requestOpenFileChooser(acceptTypes);
        }
    }

    public void reset() {
        // Cancels both pending chooser callbacks by answering null and dropping them; with none
        // pending it does nothing.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        if (fileArrayCallback != null) {
            fileArrayCallback.onReceiveValue(null);
            fileArrayCallback = null;
        }
    }

    public void setSszWebListener(SszWebListener webListener) {
        this.webListener = webListener;
    }

    public void loadUrl(String url, LoadListener listener, Map<String, String> headers) {
        String loadMessage = "load Url : " + url;
        // A listener from an earlier, unfinished load is replaced without being told.
        this.loadListener = listener;
        httpErrorOccurred = false;
        if (headers != null) {
            loadUrl(url, headers);
        } else {
            loadUrl(url);
        }
    }

    @Override
    public void openFileChooser(IValueCallback<Uri[]> filePathCallback) {
        super.openFileChooser(filePathCallback);

        if (fileArrayCallback != null) {
            fileArrayCallback.onReceiveValue(null);
        }
        fileArrayCallback = filePathCallback;
        if (webListener != null) {
            webListener.requestOpenFileChooser("*/*");
        }
    }

    private String describeError(int errorCode) {
        // Returns the code, an underscore and the WebViewClient constant name, e.g. -2 gives
        // "-2_ERROR_HOST_LOOKUP"; a code with no match keeps just "code_".
        String result = errorCode + "_";
        switch (errorCode) {
            case WebViewClient.ERROR_AUTHENTICATION:
                result += "ERROR_AUTHENTICATION";
                break;
            case WebViewClient.ERROR_BAD_URL:
                result += "ERROR_BAD_URL";
                break;
            case WebViewClient.ERROR_CONNECT:
                result += "ERROR_CONNECT";
                break;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                result += "ERROR_FAILED_SSL_HANDSHAKE";
                break;
            case WebViewClient.ERROR_FILE:
                result += "ERROR_FILE";
                break;
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                result += "ERROR_FILE_NOT_FOUND";
                break;
            case WebViewClient.ERROR_HOST_LOOKUP:
                result += "ERROR_HOST_LOOKUP";
                break;
            case WebViewClient.ERROR_IO:
                result += "ERROR_IO";
                break;
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                result += "ERROR_PROXY_AUTHENTICATION";
                break;
            case WebViewClient.ERROR_REDIRECT_LOOP:
                result += "ERROR_REDIRECT_LOOP";
                break;
            case WebViewClient.ERROR_TIMEOUT:
                result += "ERROR_TIMEOUT";
                break;
            case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                result += "ERROR_TOO_MANY_REQUESTS";
                break;
            case WebViewClient.ERROR_UNKNOWN:
                result += "ERROR_UNKNOWN";
                break;
            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                result += "ERROR_UNSUPPORTED_AUTH_SCHEME";
                break;
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                result += "ERROR_UNSUPPORTED_SCHEME";
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * Receives the outcome of a single loadUrl call and is cleared after the first finish or
     * error.
     */
    public interface LoadListener {

        void onPageFinished(String url);

        void onReceivedError(int errorCode, String description, String failingUrl);

        void onShowErrorPage(String errorUrl);
    }

    /**
     * Longer-lived UI hooks: show or hide the loading view, and open a picker for the given MIME
     * type whose result comes back through notifyFileChooser.
     */
    public interface SszWebListener {

        void requestOpenFileChooser(String mimeType);

        void showLoadingView(boolean show);
    }
}
