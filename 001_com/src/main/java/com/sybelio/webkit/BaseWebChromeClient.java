/*
 * WebChromeClient that forwards page events to an OnLocalJsCallBack and an
 * AbstractWebClientCallback, and skips each call when its target is null. It also handles some
 * events itself. JavaScript console errors are stored and toasted depending on app config. Alerts
 * on a destroyed BaseWebView are cancelled, and web permission requests are denied. File chooser
 * requests from each platform variant are wrapped in WebValueCallBack before they are passed on.
 */
package com.sybelio.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 客户端设置 负责处理javascript中的一些消息回调 java的回调
 * 
 * */
public class BaseWebChromeClient extends WebChromeClient {

	/**
	 * Receives title, custom view and file chooser events; may be null.
	 */
	private final OnLocalJsCallBack mCallBackObject;
	private YrLogger mLogger = new YrLogger("InternalWebChromeClient");
	/**
	 * Receives only progress updates; may be null.
	 */
	private AbstractWebClientCallback mWebClientCallBack;

	
	public BaseWebChromeClient(final OnLocalJsCallBack paramCallBackObject,
			final AbstractWebClientCallback abstractWebClientCallback, final WebView view) {
		mCallBackObject = paramCallBackObject;
		this.mWebClientCallBack = abstractWebClientCallback;
		mLogger.i("init");
	}
	
	/**
	 * 获取全屏播放时候的默认视频标志
	 * */
	@Override
	public Bitmap getDefaultVideoPoster() {
		/**
		 * 默认海报为空时返回一个空白位图
		 */
		Bitmap defaultVideoPoster = super.getDefaultVideoPoster();
		if (defaultVideoPoster == null) {
			defaultVideoPoster = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		}
		return defaultVideoPoster;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		if (consoleMessage != null) {
			String sourceId = consoleMessage.sourceId() + ":"
					+ consoleMessage.lineNumber();
			if (!Utils.isStringEmpty(consoleMessage.sourceId())) {
				int topathIndex = consoleMessage.sourceId().lastIndexOf("/");
				if (topathIndex != -1
						&& consoleMessage.sourceId().length() > topathIndex + 1) {
					topathIndex++;
				} else {
					topathIndex = 0;
				}
				sourceId = consoleMessage.sourceId().substring(topathIndex)
						+ ":" + consoleMessage.lineNumber();
			}
			String msg = consoleMessage.message();
			// Only ERROR messages get handling. They are saved as a JS crash with the full source
			// id when licensed, and toasted in test environments. Every level still goes to the
			// default implementation.
			switch (consoleMessage.messageLevel()) {
			case ERROR:				
				if (BaseAppInfoConfig.isAuthLicence()) {
					YrLogger.saveJsCrash(msg + " : "
							+ consoleMessage.sourceId());
				}
				if (BaseAppInfoConfig.isTestEnv()) {
					YQZYToast.getCustomToast("js_error:" + msg).show();
				}
				break;
			default:
				break;
			}
		}
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public void onHideCustomView() {
		if (this.mCallBackObject != null) {
			this.mCallBackObject.onHideCustomView();
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// A destroyed BaseWebView cancels the alert and returns true, so no dialog is shown.
		if (view instanceof BaseWebView) {
			if (((BaseWebView) view).mIsDestroy) {
				result.cancel();
				return true;
			}
		}
		return super.onJsAlert(view, url, message, result);
	}
	
	@Override
	public void onPermissionRequest(PermissionRequest request) {
		// Every request is denied; the check keeps the call on API 21 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			request.deny();
		}	
	}

	@Override
	public void onProgressChanged(WebView webView, int paramInt) {
		mLogger.i("onProgressChanged progress = " + Integer.toString(paramInt));
		if (mWebClientCallBack != null) {
			this.mWebClientCallBack.onProgressChanged(webView,paramInt);
		}

	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (this.mCallBackObject != null) {
			mLogger.i("openFileChooser openFileChooser");
			this.mCallBackObject.onReceivedTitle(title);
		}
		// Runs on every title change, after the title callback and before the default handling.
		NativeCallJsUtils.injectionTriggerFunction(view);
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onShowCustomView(View paramView,
			WebChromeClient.CustomViewCallback paramCustomViewCallback) {
		// Without a callback object the request is ignored; otherwise the view goes on with the
		// platform callback wrapped in WebCustomViewCallback.
		if (this.mCallBackObject == null) {
			return;
		}
		WebCustomViewCallback localMyCustomViewCallback = new WebCustomViewCallback(
				paramCustomViewCallback);
		this.mCallBackObject.onShowCustomView(paramView,
				localMyCustomViewCallback);
	}

	// For Android 5.0
	@Override
	public boolean onShowFileChooser(WebView webview,
			ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		// The platform callback and its chooser params go to the receiver inside a
		// WebValueCallBack; true is returned even when no receiver is set.
		if (this.mCallBackObject != null) {
			WebValueCallBack webValueCallBack = new WebValueCallBack(
					filePathCallback);
			webValueCallBack.setFileChooserParams(fileChooserParams);
			this.mCallBackObject.openFileChooser(webValueCallBack);
		}
		return true;
	}

	// For Android 3.0<=API_LEVEL<=4.0
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		// Common path for the single-Uri overloads; the accept type goes to the receiver
		// unchanged.
		if (this.mCallBackObject != null) {
			mLogger.i("openFileChooser openFileChooser");
			WebValueCallBack webValueCallBack = new WebValueCallBack(uploadMsg);
			this.mCallBackObject.openFileChooser(webValueCallBack, acceptType);
		}
	}

	// For Android < 3.0
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		mLogger.i("openFileChooser For Android < 3.0");
		// This variant has no accept type, so an empty string is passed.
		openFileChooser(uploadMsg, "");
	}

	// For Android > 4.1.1
	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		mLogger.i("openFileChooser  For Android > 4.1.1");
		// The capture argument is dropped.
		openFileChooser(uploadMsg, acceptType);
	}

	/**
	 * Concrete no-op base; subclasses override onProgressChanged to receive page progress from 0
	 * to 100.
	 */
	public static class AbstractWebClientCallback {
		public void onProgressChanged(WebView paramWebView, int paramInt) {

		}

	}
}
