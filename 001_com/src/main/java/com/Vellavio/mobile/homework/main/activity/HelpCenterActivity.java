/*
 * Shows a help and customer-service web page inside a CommonWebView. initContent reads the intent
 * extras, and initViews builds pageUrl and loads it with caching off. pageUrl is either an
 * absolute URL or a path prefixed with the API base URL, plus default parameters. Web view
 * callbacks switch the error view between loading, success and error, and the retry reloads
 * pageUrl. Each received title is pushed onto titleHistory, and the back button pops it to restore
 * the previous title unless a custom title is set. Requests from the page open the
 * customer-service screen or the phone-input screen.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.main.webview.BaseWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.OnWebViewCallBack;
import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IValueCallback;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 描述：帮助和客服网页
 */
public class HelpCenterActivity extends BaseWebViewActivity implements OnWebViewCallBack {

    private CommonHeaderView headerView;
    private CustomErrorInfoView errorView;
    private String pageUrl = "";
    public static final String KEY_LOAD_URL = "load_url";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_FROM = "key_from";
    public static final String NOT_SUPPORT_HOMEWORK_LINK_PARAM = "not_support_homework_link_param";

    public static final String HOMEWORK_FEEDBACK_TYPE = "homework_feedback_type";
    public static final String HOMEWORK_FEEDBACK_CUSTOM_TYPE = "homework_feedback_custom_type";

    public static final String SERVICE_OPEN = "service_open";
    /**
     * Static, so all instances share it; each initContent overwrites it with the intent URL and
     * falls back to the junior help-center URL when that extra is empty.
     */
    private static String defaultUrl = StaticResourceDataManager.juniorHelpCenterUrl;
    private String customTitle;
    private String intentEtc;

    /**
     * 添加一个历史list，用来作为返回上一页的时候中间标题变化
     **/
    private LinkedList<String> titleHistory = new LinkedList<String>();

    @Override
    public String fillReportTitle() {
        // Any exception, for example headerView still being null, yields an empty title.
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String getInitParams() {
        // Built from an empty first argument and the final pageUrl, so it reflects the URL
        // actually loaded.
        return ToolUtil.buildInitParams("", pageUrl);
    }

    @Override
    public void jumpToCustomService(final String serviceParams) {
        if (isFinishing()) {
            return;
        }
        // runOnUiThread makes the activity start run on the UI thread, whichever thread the web
        // callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!Utils.isStringEmpty(intentEtc)) {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("info", intentEtc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent(HelpCenterActivity.this, CustomerServiceActivity.class);
                // The parameters from the page are forwarded unchanged under "service_params".
                intent.putExtra("service_params", serviceParams);
                HelpCenterActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void jumpToIdentifyByPhone(String companyPaperId) {
        Intent intent = new Intent(this, InputPhoneActivity.class);
        startActivity(intent);
    }

    @Override
    public void openFileChooser(IValueCallback<Uri> uploadMsg,
                                String acceptType) {
    }

    @Override
    public void openFileChooser(IValueCallback<Uri[]> uploadFile) {
    }

    @Override
    public void onPageLoadError(String type) {
        // Same UI-thread hop as the success callback, so the error view is only changed on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadState(false, getString(R.string.student_error_network_connect));
            }
        });
    }

    @Override
    public void onPageLoadSuccess(String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadState(true, "");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onReceivedTitle(String title) {
        // Null titles are ignored. A custom title always wins in the header, and the "page not
        // found" title is shown as "help and customer service" and is never added to the history.
        if (title != null) {
            if (!Utils.isStringEmpty(customTitle)) {
                headerView.setCenterText(customTitle);
            } else {
                headerView.setCenterText(title.equals("找不到网页") ? "帮助和客服" : title);
            }


            if (!title.equals("找不到网页")) {
                titleHistory.add(title);
            }

        }
    }

    @Override
    public void onFullscreenToggled(boolean isFullscreen) {
    }

    @Override
    public void onShowCustomView(View view, ICustomViewCallback callback) {
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.main_help_center);
        defaultUrl = getIntent().getStringExtra(KEY_LOAD_URL);
        customTitle = getIntent().getStringExtra(KEY_TITLE);
        // These four are inherited fields; here they only take the intent extras under the keys
        // named above.
        initParams = getIntent().getStringExtra(NOT_SUPPORT_HOMEWORK_LINK_PARAM);
        loadUrl = getIntent().getStringExtra(HOMEWORK_FEEDBACK_TYPE);
        pageTitle = getIntent().getStringExtra(HOMEWORK_FEEDBACK_CUSTOM_TYPE);
        isLoaded = getIntent().getBooleanExtra(SERVICE_OPEN, false);
        if (Utils.isStringEmpty(defaultUrl)) {
            defaultUrl = StaticResourceDataManager.juniorHelpCenterUrl;
        }
        initViews();
        // Stays in the loading state until onPageLoadSuccess or onPageLoadError replaces it.
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        // Starts each content setup with an empty title stack, so back navigation only sees titles
        // from this load.
        titleHistory.clear();
        intentEtc = getIntent().getStringExtra("intent_etc");
        if (!Utils.isStringEmpty(intentEtc)) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("info", intentEtc);

            } catch (Exception e) {
            }
        }
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.main_class_rule_fragment_header);
        headerView.setImageVisible(View.VISIBLE);
        if (!Utils.isStringEmpty(customTitle)) {
            headerView.setCenterText(customTitle);
        } else {
            headerView.setCenterText("");
        }
        headerView.setOnClickBackListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Example: history [Help, FAQ]; back calls goBack, pops FAQ and shows Help. With
                // no network after going back, the screen closes. If the web view cannot go back
                // at all, the screen finishes.
                if (webView.canGoBack()) {
                    webView.goBack();

                    if (titleHistory.size() > 0) {
                        titleHistory.removeLast();
                    }
                    // The second size check matters because popping the only entry leaves nothing
                    // to show, so the header keeps its current text.
                    if (titleHistory.size() > 0) {
                        if (!Utils.isStringEmpty(customTitle)) {
                            headerView.setCenterText(customTitle);
                        } else {
                            headerView.setCenterText(titleHistory.getLast());
                        }
                    }
                    if (!NetworkUtils.isNetworkAvailable()) {
                        finish();
                    }
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        webView = (CommonWebView) findViewById(R.id.main_webView);
        // LOAD_NO_CACHE makes every load, including retries, fetch from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        errorView = (CustomErrorInfoView) findViewById(R.id.main_error_view);
        // A value without an http or https scheme is treated as a path and concatenated to
        // StudentCoreConfig.apiBaseUrl as is, with no separator added.
        if (defaultUrl.startsWith("http://") || defaultUrl.startsWith("https://")) {
            pageUrl = defaultUrl;
        } else {
            pageUrl = StudentCoreConfig.apiBaseUrl + defaultUrl;
        }
        pageUrl = ToolUtil.buildUrlByDefaultParams(pageUrl);
        // The callback is set before loadUrl so the first page's load and title events reach this
        // activity.
        webView.setOnWebViewCallBackListener(HelpCenterActivity.this);
        webView.loadUrl(pageUrl);
        webView.setVisibility(View.VISIBLE);
    }

    private void showLoadState(boolean isSuccess, String msg) {
        // Success removes the retry handler. Failure shows the message and installs a retry that
        // returns to loading, clears the web history and reloads pageUrl from the start.
        if (isSuccess) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setErrorClick(null);
        } else {
            errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, msg);
            errorView.setErrorClick(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    webView.clearHistory();
                    webView.loadUrl(pageUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
