/*
 * Static factories that build a loading dialog and two-button or one-button alert dialogs with
 * fixed styles; each call returns a new dialog that the caller still has to show.
 */
package com.Vellavio.mobile.homework.library.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.library.dialogs.DialogFactory;

/**
 * @category 通用加载框，提示框
 * 
 */
public final class BaseCustomDialog {

	/**
	 * Uses the custom loading style, the default image and no cancel listener, and turns off
	 * cancelling on outside touches.
	 */
	public static synchronized Dialog getLoadingDialog(Activity activity,
			String message) {
		return new BaseLoadingDialog(activity,
				R.style.custom_loading_dialog, message, false,
				R.drawable.base_default_normal_loading, null);
	}

	public static synchronized StudentNormalDialog getAlertDialog(
			Context context, String title, String message,
			DialogFactory.DialogOnClickListener onOkClickListener,
			DialogFactory.DialogOnClickListener onCancelClickListener, boolean canCancel,
			String okStr, String cancelStr) {
		return new StudentNormalDialog(context,
				title, message, onOkClickListener,
				onCancelClickListener, canCancel, okStr, cancelStr);
	}

	public static synchronized StudentNormalDialog getSingleAlertDialog(
			Context context, String title, String message, String okStr,
			DialogFactory.DialogOnClickListener onOkClickListener, boolean canCancel) {
		// Passes null for the cancel listener and cancel label, then also sets the negative
		// listener to null, so only the OK action gets a callback.
		StudentNormalDialog alertDialog = new StudentNormalDialog(context,
				title, message, onOkClickListener, null,
				canCancel, okStr, null);
		alertDialog.setNegativeListener(null);
		return alertDialog;
	}
}
