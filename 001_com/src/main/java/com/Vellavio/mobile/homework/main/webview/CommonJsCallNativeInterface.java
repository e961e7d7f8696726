/*
 * A JavaScript bridge: each @JavascriptInterface method forwards to the CommonJsCallNativeFunction
 * given to the constructor. If that target is null, the calls do nothing and getInitParams returns
 * an empty string. These methods run on the WebView's background JavaScript thread, not the UI
 * thread, so implementations must switch threads before touching views.
 */
package com.Vellavio.mobile.homework.main.webview;

import android.webkit.JavascriptInterface;

public class CommonJsCallNativeInterface {

	public CommonJsCallNativeInterface(CommonJsCallNativeFunction jsCallNativeFunction) {
		mJsCallNativeFunction = jsCallNativeFunction;
	}

	/**
	 * Field initializers run before the constructor body whatever their place in the source, so
	 * this null does not overwrite the value the constructor assigns.
	 */
	private CommonJsCallNativeFunction mJsCallNativeFunction = null;

	public interface CommonJsCallNativeFunction {
		void exitFromService();

		String getInitParams();

		void getParameterFromCustomService(String soid, String employeeId, String customerId);

		void isCanShowDialog();

		void jumpToCustomService(String urlParam);

		void jumpToIdentifyByPhone(String urlParam);

		void log_b(String packageNameKey, String loggerJson);
	}

	@JavascriptInterface
	public void exitFromService() {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.exitFromService();
		}
	}

	@JavascriptInterface
	public String getInitParams() {
		if (null != mJsCallNativeFunction) {
			return mJsCallNativeFunction.getInitParams();
		}
		// Returning an empty string rather than null gives the page a string even when no target
		// was supplied.
		return "";
	}

	@JavascriptInterface
	public void getParameterFromCustomService(String soid, String employeeId, String customerId) {

		String params = "soid=" + soid + "_employeeId=" + employeeId + "_customerId=" + customerId;

		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.getParameterFromCustomService(soid, employeeId, customerId);
		}

	}

	@JavascriptInterface
	public void isCanShowDialog() {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.isCanShowDialog();
		}
	}

	@JavascriptInterface
	public void jumpToCustomService(String urlParam) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.jumpToCustomService(urlParam);
		}
	}

	@JavascriptInterface
	public void jumpToIdentifyByPhone(String url) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.jumpToIdentifyByPhone(url);
		}
	}
	
	@JavascriptInterface
    public void log_b(String packageNameKey, String loggerJson) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.log_b(packageNameKey, loggerJson);
        }
    }

}
