/*
 * Shows a page in a WebView under a header, with an error overlay on top. onCreate sets up the
 * status bar, inflates the layout and wires the views, then reads the address and title from the
 * launching intent and starts the load. The WebViewClient and the retry buttons share the url
 * field and the hasLoadError flag. An error sets the flag, which stops onPageFinished from briefly
 * showing the overlay; a retry clears the flag and reloads url. Back navigation walks the WebView
 * history before the activity closes.
 */
package com.Vellavio.mobile.homework.main.webview;

import android.app.Activity;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.CustomErrorView;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.network.https.UpdateCertManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议WebView
 */
public class ProtocolWebViewActivity extends Activity {
    protected WebView webView;
    protected CustomErrorView errorView;
    /**
     * Empty until loadIntentData replaces it with the intent extra, which is null if the extra is
     * absent. Retries reload this value.
     */
    private String url;
    private String title;
    private final Map<String, String> paramMap = new HashMap<>();
    private StatusBarUtil statusBarUtil;
    /**
     * Set by load and SSL errors and cleared on retry or on each in-page navigation.
     * onPageFinished reads it to choose whether to show the overlay.
     */
    private boolean hasLoadError;

    private CommonHeaderView headerView;

    public ProtocolWebViewActivity() {
        url = "";
    }

    private void initViews() {
        //初始化标题
        headerView = findViewById(R.id.main_class_rule_fragment_header);
        headerView.setImageVisible(View.VISIBLE);
        headerView.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //初始化错误页面
        errorView = findViewById(R.id.main_error_view);
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setRetryBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before reloading so that the next onPageFinished shows the overlay and
                // then hides it after the delay.
                hasLoadError = false;
                webView.loadUrl(url);
            }
        });

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Skipped after an error so the state set by onReceivedError stays on screen.
                // Otherwise the overlay shows state 1 and is hidden 1500 ms later on the main
                // thread.
                if (!hasLoadError) {
                    errorView.show(1);
                    errorView.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            errorView.setVisibility(View.GONE);
                        }
                    }, 1500);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hasLoadError = true;
                errorView.setVisibility(View.VISIBLE);
                errorView.show(3);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // When the cert manager returns true, state 5 is shown and the retry listener is
                // replaced with one that does the same reset and reload as the listener set in
                // initViews. Otherwise the load is cancelled.
                if (UpdateCertManager.INSTANCE.isHttpsCert()) {
                    hasLoadError = true;
                    errorView.show(5);
                    errorView.setRetryBtnOnClickListen(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hasLoadError = false;
                            webView.loadUrl(url);
                        }
                    });
                } else {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every non-empty URL is loaded in this same WebView, and true is always returned,
                // so the system never handles the navigation. An empty URL is dropped without
                // loading.
                if (!TextUtils.isEmpty(url)) {
                    hasLoadError = false;

                    errorView.show(1);
                    errorView.setVisibility(View.VISIBLE);

                    view.loadUrl(url);
                }
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);            //不使用缓存
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); //优先加载webview
        webSettings.setUseWideViewPort(true);                           //使用广泛的视角
        //允许webView打开本地存储
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Pages opened through shouldOverrideUrlLoading build up history, so back steps through
        // them before the activity closes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadIntentData must run after initViews because it uses webView and headerView.
        initStatusBar();
        setContentView(R.layout.protocol_webview_activity);
        initViews();
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        // webView stays null only if initViews never ran. statusBarUtil was created with this
        // activity and is released here.
        if (webView != null) {
            webView.stopLoading();
        }
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }
        super.onDestroy();
    }

    private void loadIntentData() {
        url = getIntent().getStringExtra("load_url");
        title = getIntent().getStringExtra("load_title");
        webView.loadUrl(url);
        headerView.setCenterText(title);
    }

    protected void initStatusBar() {
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)//true表示黑色字体
                .navigationBarEnable(false)
                .init();
    }

}
