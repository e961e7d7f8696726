package com.Vellavio.mobile.homework.library.view;

import android.widget.Toast;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

/**
 * Thin wrappers over StudentCommonToast that use the context from ContextProvider. They only build
 * the Toast, so callers must call show(). All methods are static synchronized, so calls from
 * different threads run one at a time on the class lock.
 */
public final class StudentToast {

	/**
	 * 显示带图片的自定义Toast
	 * 
	 * @param iconResId
	 * @param content
	 * @param duration
	 * @param isCenter
	 * @return Toast 对象
	 */
	public synchronized static Toast getIconToast(int iconResId, String content, int duration, boolean isCenter) {
		return StudentCommonToast.getCustomToast(ContextProvider.getContext(), iconResId, content, duration, isCenter);
	}

	/**
	 * 显示文本自定义Toast
	 * 
	 * @param content
	 * @param duration
	 * @param isCenter
	 * @return Toast 对象
	 */
	public synchronized static Toast getCustomToast(String content, int duration, boolean isCenter) {
		// Logs the text before building the toast so shown messages can be traced.
		YrLogger.log("getCustomToast", content);
		return StudentCommonToast.getCustomToast(ContextProvider.getContext(), content, duration, isCenter);
	}

	/**
	 * 显示文本自定义Toast，带有duration时间
	 * 
	 * @param content
	 * @param duration
	 * @return Toast 对象
	 */
	public synchronized static Toast getCustomToastWithDuration(String content, int duration) {
		// The text variant with a duration always goes at the bottom (isCenter false). The
		// resource variant with a duration, below, is centered.
		return StudentToast.getCustomToast(content, duration, false);
	}

	/**
	 * 显示文本自定义Toast，带有是否显示在中间的标志isCenter
	 * 
	 * @param text
	 * @param isCenter
	 * @return Toast 对象
	 */
	public synchronized static Toast getCustomToastWithFlag(String text, boolean isCenter) {
		YrLogger.log("getCustomToast", text);
		return StudentCommonToast.getCustomToast(ContextProvider.getContext(), text, Toast.LENGTH_SHORT, isCenter);
	}

	/**
	 * 显示文本自定义Toast，显示在底部，并且时间固定为Toast.LENGTH_SHORT
	 * 
	 * @param content
	 * @return Toast 对象
	 */
	public synchronized static Toast getCustomToastDefault(String content) {
		return StudentToast.getCustomToastWithDuration(content, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示文本ResId自定义Toast
	 * 
	 * @param rsId
	 * @param duration
	 * @param isCenter
	 * @return Toast 对象
	 */
	public synchronized static Toast getResToast(int rsId, int duration, boolean isCenter) {
		return StudentCommonToast.getCustomToast(ContextProvider.getContext(), rsId, duration, isCenter);
	}

	/**
	 * 显示文本ResId自定义Toast，带有duration
	 * 
	 * @param rsId
	 * @param duration
	 * @return Toast 对象
	 */
	public synchronized static Toast getResToastWithDuration(int rsId, int duration) {
		// Centered, unlike getCustomToastWithDuration.
		return StudentToast.getResToast(rsId, duration, true);
	}

	/**
	 * 显示文本ResId自定义Toast，时间固定为Toast.LENGTH_SHORT
	 * 
	 * @param rsId
	 * @return Toast 对象
	 */
	public synchronized static Toast getResToastDefault(int rsId) {
		return StudentToast.getResToastWithDuration(rsId, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示文本ResId自定义Toast，带有是否显示在中间的标志isCenter
	 * 
	 * @param rsId
	 * @param isCenter
	 * @return Toast 对象
	 */
	public synchronized static Toast getResToastWithFlag(int rsId, boolean isCenter) {
		// A duration of 0 is the value of Toast.LENGTH_SHORT.
		return StudentToast.getResToast(rsId, 0, isCenter);
	}

	private StudentToast() {
	}

}
