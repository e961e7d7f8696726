/*
 * Collects a title, a message and button texts and listeners like the platform
 * AlertDialog.Builder, but create() turns them into a StudentCommonAlertDialog with HIGHEST
 * priority that cannot be cancelled. Only the setters overridden here feed create(); other builder
 * options are handled by the parent class and are not passed on. Setters that take resource ids
 * resolve the string as soon as they are called.
 */
package com.Vellavio.mobile.homework.library.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sybelio.view.dialogs.DialogPriority;

public class StudentCommonDialogBuilder extends AlertDialog.Builder {

	private CharSequence titleText;
	private CharSequence messageText;
	private CharSequence positiveText;
	private CharSequence negativeText;
	/**
	 * Kept for create(); the resource-id setters resolve text through getContext() instead.
	 */
	private Context ownerContext;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	public StudentCommonDialogBuilder(Context context) {
		super(context);
		ownerContext = context;
	}

	@Override
	public StudentCommonAlertDialog create() {
		// Empty or null button texts become the dialog's default labels, and the negative button
		// shows only if a negative listener was given.
		StudentCommonAlertDialog dialog = new StudentCommonAlertDialog(ownerContext,
				textOf(titleText), textOf(messageText), positiveListener, 
				negativeListener, false,  textOf(positiveText), 
				textOf(negativeText), DialogPriority.HIGHEST);

		return dialog;
	}

	/**
	 * null stays null, so the dialog's default-label substitution still applies.
	 */
	private static String textOf(CharSequence text) {
		return text == null ? null : text.toString();
	}

	@Override
	public StudentCommonDialogBuilder setMessage(CharSequence message) {
		messageText = message;
		return this;
	}

	@Override
	public StudentCommonDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	@Override
	public StudentCommonDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	@Override
	public StudentCommonDialogBuilder setTitle(CharSequence title) {
		titleText = title;
		return this;
	}

	@Override
	public StudentCommonDialogBuilder setMessage(int messageId) {
		// Resolved now, so a later locale change does not alter the stored text.
		messageText = getContext().getResources().getString(messageId);
		return this;
	}

	@Override
	public StudentCommonDialogBuilder setTitle(int titleId) {
		titleText = getContext().getResources().getString(titleId);
		return this;
	}

	@Override
	public StudentCommonDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		negativeText = getContext().getResources().getString(textId);
		negativeListener = listener;
		return this;
	}

	@Override
	public StudentCommonDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		positiveText = getContext().getResources().getString(textId);
		positiveListener = listener;
		return this;
	}
}
