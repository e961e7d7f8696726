/*
 * Activity that loads the URL and title passed as intent extras into a CommonWebView, under a
 * header and above an error view. The base onCreate calls initContent, which reads the extras and
 * calls initViews. initViews adds the default parameters to the URL and starts loading, then the
 * view is set to LOADING. Load callbacks switch between the WebView and the error view, and
 * tapping the error view retries. Titles are cached per URL so that going back restores the right
 * header. When the open-type extra is present, finishing opens GuideActivity.
 */
package com.Vellavio.mobile.homework.main.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.activity.GuideActivity;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.CustomErrorInfoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.webkit.NativeCallJsUtils;
import com.sybelio.webkit.OnWebViewCallBack;
import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IValueCallback;

import java.util.HashMap;
import java.util.Map;

public class MainCommonWebViewActivity extends BaseWebViewActivity implements OnWebViewCallBack {

	public static final String WEBVIEW_OPEN_TYPE = "webview_open_type";
    /**
     * JS function "refreshData" in namespace "vox.task", called by invokeRefreshData.
     */
    public static NativeCallJsFunctionName refreshData = new NativeCallJsFunctionName("refreshData", "vox.task");

	private String url = "";
	private String title;
	/**
	 * Set by the load callbacks and read by onReceivedTitle to choose between the page title and a
	 * fixed fallback.
	 */
	private boolean hasLoadError;

	/**
	 * Only whether it is null matters; finish never reads the class it holds.
	 */
	private Class<?> openType;
	private CommonHeaderView header;
	private CustomErrorInfoView errorView;

	/**
	 * Keyed by webView.getUrl() when a title arrives, and looked up with the URL passed to
	 * onPageLoadSuccess.
	 */
	private Map<String, String> titleMap = new HashMap<String, String>();

	/**
	 * 初始化标题栏、错误页和WebView并开始加载
	 */
	private void initViews() {
		header = (CommonHeaderView) findViewById(R.id.main_class_rule_fragment_header);
		header.setImageVisible(View.VISIBLE);
		header.setOnClickBackListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		header.setCenterText(title);
		webView = (CommonWebView) findViewById(R.id.webView);
		errorView = (CustomErrorInfoView) findViewById(R.id.main_error_view);
		errorView.setBackgroundResource(android.R.color.transparent);
        // The field keeps the expanded URL, so the report URL, the retry and getInitParams all use
        // the version with default parameters.
        url = ToolUtil.buildUrlByDefaultParams(url);
        webView.loadUrl(url);
		webView.setVisibility(View.VISIBLE);
		webView.setOnWebViewCallBackListener(this);
	}

    @Override
    public String fillReportTitle() {
        // Returns the title from the intent extra, which may be null, not the title the page
        // reports.
        try {
            return title;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String fillReportUrl() {
        return url;
    }

    @Override
	public void finish() {
		// Applies to every finish path, including back from the first page and exitFromService
		// from the page.
		if (null != openType) {
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
		}
		super.finish();
	}

	@Override
	public String getInitParams() {
		// Replaces the base initParams, so the page receives parameters built from an empty first
		// argument and the current URL.
		return ToolUtil.buildInitParams("", url);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView history first and leaves the activity only when there is
		// no earlier page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (null != webView) {
			webView.stopLoading();
		}
		super.onDestroy();
	}

	@Override
	public void onFullscreenToggled(boolean fullscreen) {
	}

	@Override
	public void onHandleEvent(EventCenterManager.EventMessage message) {
		super.onHandleEvent(message);
	}

	@Override
	public void onHideCustomView() {
	}

	@Override
	public void onPageLoadError(final String error) {

		hasLoadError = true;
		// The view changes are posted to the UI thread; the flag is set first, so a title arriving
		// afterwards uses the fallback.
		this.runOnUiThread(new Runnable() {
			public void run() {
				showLoadState(false, getString(R.string.main_error_webview_data));
			}
		});
	}

	@Override
	public void onPageLoadSuccess(final String url) {
		hasLoadError = false;
		this.runOnUiThread(new Runnable() {
			public void run() {
				showLoadState(true, "");
				// If no title is cached or it is empty, the header keeps its current text.
				String title = titleMap.get(url);
				if (!Utils.isStringEmpty(title)) {
					header.setCenterText(title);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onReceivedTitle(String title) {
		// Empty titles are stored too, but they are ignored both here and on a later load success.
		if (!Utils.isStringEmpty(webView.getUrl())) {
			titleMap.put(webView.getUrl(), title);
		}
		if (!TextUtils.isEmpty(title)) {
			// While the last load failed, the header shows the fixed "详情" instead of whatever
			// title arrives.
			if (hasLoadError) {
				header.setCenterText("详情");
			} else {
				header.setCenterText(title);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onShowCustomView(View view, ICustomViewCallback callback) {
	}

	/**
	 * 通知页面刷新数据
	 */
	protected void invokeRefreshData() {
		// Skipped while finishing; otherwise the function gets a single empty-string argument.
		if (isFinishing())
			return;
		NativeCallJsUtils.invokeJsFunction(webView, refreshData, new String[] { "" });
	}

	/**
	 * 操作WebView的对象所需的一些操作
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.main_common_webview_activity);
		url = getIntent().getStringExtra("load_url");
		title = getIntent().getStringExtra("load_title");

		// The extra holds a serialized Class; if it is absent, openType stays null and finish
		// opens no GuideActivity.
		openType = (Class<?>) getIntent().getSerializableExtra(WEBVIEW_OPEN_TYPE);

		initViews();
		// Set after initViews has already called loadUrl; a later success or error callback
		// replaces this state.
		errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
	}

	/**
	 * On success the error view clears its click handler and turns transparent, and the WebView
	 * shows. On failure the WebView is hidden and a tap sets LOADING and reloads the stored URL.
	 */
	private void showLoadState(boolean success, String errorInfo) {
		if (success) {
			errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
			errorView.setOnClickListener(null);
			errorView.setBackgroundResource(android.R.color.transparent);
			webView.setVisibility(View.VISIBLE);
		} else {
			errorView.setBackgroundResource(R.drawable.main_study_main_item_record_bg);
			webView.setVisibility(View.GONE);
			errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, errorInfo);
			errorView.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
					webView.loadUrl(url);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}

	/**
	 * These empty overrides replace the base chooser flow, so this activity neither shows the
	 * image picker nor answers the page's callback.
	 */
	@Override
	public void openFileChooser(IValueCallback<Uri[]> iValueCallback) {
		
	}

	@Override
	public void openFileChooser(IValueCallback<Uri> iValueCallback, String s) {
		
	}
}
