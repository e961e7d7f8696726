/*
 * Bridges JavaScript in a WebView to native code. Each @JavascriptInterface method hands its
 * arguments to the one CommonJsCallNativeFunction given to the constructor. The hosting screen
 * implements that interface, and once this object is registered with a WebView, the page can call
 * these method names. When the callback is null, every call is ignored.
 */
package com.Vellavio.mobile.homework.main.webkit;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class CommonJsCallNativeInterface {

	public CommonJsCallNativeInterface(
			CommonJsCallNativeFunction jsCallNativeFunction) {
		mJsCallNativeFunction = jsCallNativeFunction;
	}

	/**
	 * This initializer runs before the constructor body, so the constructor argument replaces it.
	 * The field can still be null if null is passed, which is why each bridge method checks it.
	 */
	private CommonJsCallNativeFunction mJsCallNativeFunction = null;

	public interface CommonJsCallNativeFunction {

		/**
		 * 打点
		 */
		public void logEvent(String eventId, String jsonInfo);

		/**
		 * 打开客服页面
		 */
		public void openCustomService(String soid);

		/**
		 * 设置客服页面soid
		 */
		public void setCustomServiceParams(String soid, String employeeId,
				String customerId);

		/**
		 * 退出当前服务
		 */
		public void exitService();

		/**
		 * 提供服务包跳转进入页面所需的配置
		 */
		public String provideInitParams();

		/**
		 * 打电话来识别
		 */
		public void startPhoneIdentify(String phoneNumber);

		/**
		 * Takes no arguments and returns nothing, so isCanShowDialog can only signal the native
		 * side and gets no answer back.
		 */
		public void canShowDialog();
	}

	/**
	 * 打点
	 */
	@JavascriptInterface
	public void log_b(String eventId, String jsonInfo) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.logEvent(eventId, jsonInfo);
		}
	}

	/**
	 * 跳转至客服页面
	 */
	@JavascriptInterface
	public void jumpToCustomService(String soid) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.openCustomService(soid);
		}
	}

	/**
	 * 设置客服页面所需soid
	 */
	@JavascriptInterface
	public void getParameterFromCustomService(String soid, String employeeId,
			String customerId) {
		// Logs all three values before forwarding them, including when no callback is set.
		Log.i("QQQ", "soid=" + soid + "_employeeId=" + employeeId
				+ "_customerId=" + customerId);
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction
					.setCustomServiceParams(soid, employeeId, customerId);
		}
	}

	@JavascriptInterface
	public void isCanShowDialog() {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.canShowDialog();
		}
	}

	/**
	 * 获取初始化参数
	 */
	@JavascriptInterface
	public String getInitParams() {
		if (mJsCallNativeFunction != null) {
			return mJsCallNativeFunction.provideInitParams();
		}
		// With no callback set, the page gets an empty string rather than null.
		return "";

	}

	/**
	 * 离开当前服务包
	 */
	@JavascriptInterface
	public void exitFromService() {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.exitService();
		}
	}

	/**
	 * 跳转到打电话来识别页
	 */
	@JavascriptInterface
	public void jumpToIdentifyByPhone(String phoneNumber) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.startPhoneIdentify(phoneNumber);
		}
	}

}
