/*
 * Builds custom alert dialogs by passing the title, message, two click listeners, a show-button
 * flag and two button labels to DialogFactory, then assigning a layout to the returned dialog. The
 * three methods differ only in which layout they assign. All are synchronized on the class, so no
 * two of them run at the same time.
 */
package com.sybelio.expandhomework.view;

import android.content.Context;

import com.sybelio.expandhomework.R;
import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;

/**
 * 类描述：自定义dialogue
 */

public final class EPHDialog {
	public synchronized static CustomAlertDialog getDefineTextAlertDialog(Context context, String title, String message, DialogFactory.DialogOnClickListener leftClickListener, DialogFactory.DialogOnClickListener rightClickListener, boolean showButton, String leftButtonStr, String rightButtonStr) {
		// A null right label becomes an empty string; any other value, including an empty one,
		// passes through unchanged.
		String right = (rightButtonStr == null || rightButtonStr == "") ? "" : rightButtonStr;
		CustomAlertDialog builder = DialogFactory.getAlertDialog(context, title, message, leftClickListener, rightClickListener, showButton, leftButtonStr, right);
		// The layout is set on the dialog that the factory returned; this resource is the only
		// difference from the two methods below.
		builder.initLayout(R.layout.ep_teacher_dialog_normal);
		return builder;
	}

	public synchronized static CustomAlertDialog getDefineTextAlertHintDialog(Context context, String title, String message, DialogFactory.DialogOnClickListener leftClickListener, DialogFactory.DialogOnClickListener rightClickListener, boolean showButton, String leftButtonStr, String rightButtonStr) {
		String right = (rightButtonStr == null || rightButtonStr == "") ? "" : rightButtonStr;
		CustomAlertDialog builder = DialogFactory.getAlertDialog(context, title, message, leftClickListener, rightClickListener, showButton, leftButtonStr, right);
		// Hint variant: identical arguments, with only the layout changed.
		builder.initLayout(R.layout.ep_teacher_dialog_hint);
		return builder;
	}

	public synchronized static CustomAlertDialog getDefineTextAlertLargeDialog(Context context, String title, String message, DialogFactory.DialogOnClickListener leftClickListener, DialogFactory.DialogOnClickListener rightClickListener, boolean showButton, String leftButtonStr, String rightButtonStr) {
		String right = (rightButtonStr == null || rightButtonStr == "") ? "" : rightButtonStr;
		CustomAlertDialog builder = DialogFactory.getAlertDialog(context, title, message, leftClickListener, rightClickListener, showButton, leftButtonStr, right);
		// Large text variant: identical arguments, with only the layout changed.
		builder.initLayout(R.layout.ep_teacher_text_dialog);
		return builder;
	}
}
