/*
 * An AlertDialog.Builder that only collects title, message and button text with their listeners,
 * and builds a MiddleUpdateAlertDialog from them in create. Each setter, whether it takes text or
 * a resource id, stores into a field and returns this without touching the base builder. Other
 * base builder settings are not read by create.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sybelio.view.dialogs.DialogPriority;

/**
 * @ClassName: MiddleUpdateDialogBuilder
 * @Description: 统一使用中学的dialog样式
 */
public class MiddleUpdateDialogBuilder extends AlertDialog.Builder {

	private CharSequence title;
	private CharSequence message;
	private CharSequence positiveText;
	private CharSequence negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	private Context context;

	public MiddleUpdateDialogBuilder(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public AlertDialog.Builder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	@Override
	public AlertDialog.Builder setTitle(int titleId) {
		// Resource ids are resolved right away through the builder's context, so later changes to
		// resources are not seen.
		this.title = getContext().getResources().getString(titleId);
		return this;
	}

	@Override
	public AlertDialog.Builder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	@Override
	public AlertDialog.Builder setMessage(int messageId) {
		this.message = getContext().getResources().getString(messageId);
		return this;
	}

	@Override
	public AlertDialog.Builder setPositiveButton(CharSequence text,
									 DialogInterface.OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	@Override
	public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		this.positiveText = getContext().getResources().getString(textId);
		this.positiveListener = listener;
		return this;
	}

	@Override
	public AlertDialog.Builder setNegativeButton(CharSequence text,
									 DialogInterface.OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}

	@Override
	public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		this.negativeText = getContext().getResources().getString(textId);
		this.negativeListener = listener;
		return this;
	}

	@Override
	public AlertDialog create() {
		// Null values become empty strings, which the dialog constructor then checks against its
		// default button texts; the dialog is never cancelable and always gets HIGHEST priority.
		return new MiddleUpdateAlertDialog(context, title == null ? "" : String.valueOf(title), message == null ? "" : String.valueOf(message), positiveListener,
				negativeListener, false, positiveText == null ? "" : String.valueOf(positiveText),
				negativeText == null ? "" : String.valueOf(negativeText), DialogPriority.HIGHEST);
	}
}
