/*
 * Generic web page screen. The starting intent supplies load_url, load_title and an optional
 * open-type class, and the page loads at once behind a loading view. Web view callbacks switch
 * between the page and an error view whose tap reloads the same URL. Titles are remembered per
 * URL, so a page reached by back navigation gets its title again. Back steps through web history
 * first, and finishing opens GuideActivity when an open type was given.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.CustomErrorInfoView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.webkit.NativeCallJsUtils;
import com.sybelio.webkit.OnWebViewCallBack;
import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IValueCallback;

import java.util.HashMap;
import java.util.Map;

public class MainCommonWebViewActivity extends BaseWebViewActivity
        implements OnWebViewCallBack {

    /** 打开类型 key */
    public static final String KEY_OPEN_TYPE = "webview_open_type";

    /**
     * Names the page function invoked by refreshData(); being static, it is shared by all
     * instances.
     */
    public static NativeCallJsFunctionName refreshDataFunction = new NativeCallJsFunctionName("refreshData", "vox.task");

    /** 要加载页面的地址 */
    private String url = "";

    private String title;

    private CommonHeaderView headerView;

    private CustomErrorInfoView errorView;
    /**
     * Only whether this is non-null matters, since finish opens GuideActivity for any value.
     */
    private Class<?> openTargetClass;

    // webview页面加载失败
    private boolean loadFailed;
    // 保存url，title 对应的Map,title正确显示，失败的时候返回显示 “详情”
    private Map<String, String> urlTitleMap = new HashMap<String, String>();

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.main_common_webview_activity);
        url = getIntent().getStringExtra("load_url");
        title = getIntent().getStringExtra("load_title");
        openTargetClass = (Class<?>) getIntent().getSerializableExtra(KEY_OPEN_TYPE);
        initView();
        // The loading state stays until onPageFinished or onReceivedError replaces it.
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
    }

    private void initView() {
        headerView = (CommonHeaderView) this.findViewById(R.id.main_class_rule_fragment_header);
        headerView.setImageVisible(0);
        headerView.setOnClickBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainCommonWebViewActivity.this.onBackPressed();
            }
        });

        headerView.setCenterText(title);
        webView = (CommonWebView) findViewById(R.id.webView);
        errorView = (CustomErrorInfoView) findViewById(R.id.main_error_view);
        errorView.setBackgroundResource(android.R.color.transparent);
        // The URL is formatted before loading and stored back, so the error view's retry loads the
        // same formatted URL.
        url = ToolUtil.formatUrl(url);
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
        webView.setOnWebViewCallBack(this);
    }

    @Override
    public void onBackPressed() {
        // Back moves through web history first; the activity closes only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageFinished(String loadUrl) {
        // Reset on each finished load so that later titles show normally instead of as 详情.
        loadFailed = false;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showErrorState(true, "");
                // Titles are looked up by the finished URL, so returning to an earlier page
                // restores the title recorded in onReceivedTitle.
                String title = urlTitleMap.get(loadUrl);
                if (!Utils.isStringEmpty(title)) {
                    headerView.setCenterText(title);
                }
            }
        });
    }

    @Override
    public void onReceivedError(String failingUrl) {
        // Set before the UI update so that onReceivedTitle shows 详情 for the failed page.
        loadFailed = true;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showErrorState(false, getString(R.string.main_error_webview_data));
            }
        });
    }

    @Override
    public void onReceivedTitle(String pageTitle) {
        // Stored even when the title is empty; an empty entry is then skipped in onPageFinished.
        if (!Utils.isStringEmpty(webView.getUrl())) {
            urlTitleMap.put(webView.getUrl(), pageTitle);
        }
        if (!TextUtils.isEmpty(pageTitle)) {
            // A failed load keeps the header on 详情 rather than the error page's own title.
            if (loadFailed) {
                headerView.setCenterText("详情");
            } else {
                headerView.setCenterText(pageTitle);
            }
        }
    }

    /**
     * true shows the page behind a transparent error view with no click handler; false hides the
     * page and shows errorStr with tap-to-retry.
     */
    private void showErrorState(boolean isSuccess, String errorStr) {
        if (isSuccess) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
            errorView.setBackgroundResource(android.R.color.transparent);
            webView.setVisibility(View.VISIBLE);

        } else {
            errorView.setBackgroundResource(R.drawable.main_study_main_item_record_bg);
            webView.setVisibility(View.GONE);
            errorView.setStateWithText(CustomErrorInfoView.ErrorViewState.ERROR, errorStr);
            errorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    // The retry reuses the formatted url from initView, not the current history
                    // entry.
                    webView.loadUrl(url);
                }
            });
        }

    }

    @Override
    public void onShowCustomView(View cView, ICustomViewCallback cCallback) {

    }

    @Override
    public void onHideCustomView() {

    }

    protected void refreshData() {
        if (!isFinishing()) {
            // Skipped once the activity is finishing; passes a single empty-string argument.
            NativeCallJsUtils.invokeJsFunction(webView, refreshDataFunction, new String[] {""});
        }
    }

    @Override
    public void onCanShowChanged(boolean canShow) {

    }

    /**
     * Empty override of the base single-file chooser, so in this activity such a request does not
     * reach the base picker.
     */
    @Override
    public void openFileChooser(IValueCallback<Uri> mUploadMessage, String acceptType) {

    }

    @Override
    public void showFileChooser(IValueCallback<Uri[]> mUploadMessages) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        super.onHandleEvent(eventMessage);
    }

    @Override
    public String provideInitParams() {
        // Replaces the base value (currentUrl) with params built from an empty string.
        return ToolUtil.buildInitParams("");
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before super.onDestroy runs.
        if (null != webView) {
            webView.stopLoading();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    @Override
    public void finish() {
        // GuideActivity opens for any non-null open type before this activity finishes, including
        // when back closes the screen.
        if (openTargetClass != null) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        }
        super.finish();
    }
}
