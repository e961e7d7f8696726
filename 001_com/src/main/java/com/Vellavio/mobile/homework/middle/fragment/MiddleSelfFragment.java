/*
 * Runs the self-study tab as a web page. onCreate picks the page URL: the tab URL from
 * MiddleUpdateTabRequestManager, or the score route on the H5 host when that is empty, and it logs
 * a navigation event. onViewCreated shows a white header with no side buttons and registers this
 * fragment as the web view's URL intercept listener. handleUploadResult opens a given URL in
 * MiddleCommonWebViewActivity. pageQueueNew and pull-to-refresh are forwarded to openFairylandPage
 * and reloadPage.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.fragment.webview.MiddleComonWebFragment;
import com.Vellavio.mobile.homework.middle.manager.MiddleUpdateTabRequestManager;
import com.Vellavio.mobile.homework.middle.view.MiddlePullToRefreshListener;
import com.sybelio.config.BaseConfig;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.webkit.OnInterceptloadurlListener;

public class MiddleSelfFragment extends MiddleComonWebFragment
        implements MiddlePullToRefreshListener, EventCenterManager.OnHandleEventListener, OnInterceptloadurlListener {
    private String scoreUrl = BaseConfig.URL_SCHEME + "://" + StudentConfig.H5_HOST + "/#/score";
    private String tabUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String tempTabUrl = MiddleUpdateTabRequestManager.getInstance().getTabUrl();
        // A null or empty tab URL from the manager falls back to scoreUrl.
        pageUrl = TextUtils.isEmpty(tempTabUrl) ? scoreUrl : tempTabUrl;
        StudentStatisticsManager.onEvent("m_GLRfsgJy", "C_Home_Home_NavigatButton_Click",
                new String[]{"selfstudy"});
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerView.setVisibility(View.VISIBLE);
        headerView.setHeaderColor(Color.WHITE);
        // Despite its name, tabUrl holds the manager's tab key, not a URL.
        tabUrl = MiddleUpdateTabRequestManager.getInstance().getTabKey();
        headerView.setLeftRightVisibility(View.GONE, View.GONE);
        // The cast selects the OnInterceptloadurlListener role of this fragment for the web view's
        // intercept callbacks.
        webView.stOnInterceptloadurlListener((OnInterceptloadurlListener) this);
    }

    @Override
    public void handleUploadResult(String url) {
        // A result can arrive after the fragment is detached; getActivity would then be unusable
        // for the Intent.
        if (!isAdded()) {
            return;
        }

        Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
        intent.putExtra("load_url", url);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void pageQueueNew(String tab) {
        // The tab value is passed straight through to openFairylandPage.
        openFairylandPage(tab);
    }

    @Override
    public void onRefresh(int currentPage, int flipTotalPage) {
        // Page numbers are ignored; any refresh reloads the current page, but only once the web
        // view exists.
        if (null != webView) {
            reloadPage();
        }
    }
}
