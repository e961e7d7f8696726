/*
 * A dialog with an optional title, a scrollable message and one or two buttons, built on
 * BaseDialog with a DialogPriority. Values passed to the constructor or setters are stored in
 * fields and copied onto the views in onCreate. Setters that change looks (backgrounds, text
 * sizes, button texts) must therefore run before the dialog is created. After creation only
 * setDialogTitle and setMessageText update what is on screen. Both buttons dismiss first and then
 * call their listener, unless setPreventDismiss(true) keeps the dialog open.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * @ClassName: MiddleUpdateAlertDialog
 * @Description: 统一使用中学的dialog样式
 */

public class MiddleUpdateAlertDialog extends BaseDialog {

	private TextView titleView;
	private TextView messageView;
	private Button negativeButton;
	private Button positiveButton;
	/**
	 * Null keeps the layout's background, and onCreate only applies a non-null value.
	 */
	private Drawable positiveBackground = null;
	private Drawable negativeBackground = null;
	/**
	 * Sizes are in pixels; zero means the layout's size is left as it is.
	 */
	private int positiveTextSize = 0;
	private int negativeTextSize = 0;
	private int titleTextSize = 0;
	private int messageTextSize = 0;
	private boolean singleLineTitle = false;

	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private boolean cancelable;
	/**
	 * The click handlers read the listener fields when a button is pressed, so a listener set
	 * after onCreate still receives the click.
	 */
	private OnClickListener positiveListener;
	private OnClickListener negativeListener;

	private View separatorLine;
	/**
	 * Default false, so both buttons dismiss before notifying.
	 */
	private boolean preventDismiss = false;

	public MiddleUpdateAlertDialog(Context context, String title,
								   String message, OnClickListener positiveListener,
								   OnClickListener negativeListener, boolean cancelable,
								   String positiveButtonText, String negativeButtonText,
								   DialogPriority diaPriority) {
		super(context, diaPriority);
		this.title = title;
		this.message = message;
		String dialogNegativeButtonText = negativeButtonText;
		String dialogPositiveButtonText = positiveButtonText;
		// A text that Utils.isStringEmpty reports as empty is replaced by the default button text
		// from the string resources.
		if (Utils.isStringEmpty(dialogPositiveButtonText)) {
			dialogPositiveButtonText = context
					.getString(R.string.base_pos_button_text);
		}
		if (Utils.isStringEmpty(dialogNegativeButtonText)) {
			dialogNegativeButtonText = context
					.getString(R.string.base_neg_button_text);
		}
		this.positiveText = dialogPositiveButtonText;
		this.negativeText = dialogNegativeButtonText;
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
		this.cancelable = cancelable;
	}

	public MiddleUpdateAlertDialog(Context context, String title,
								   String message, OnClickListener positiveListener,
								   OnClickListener negativeListener, boolean cancelable) {
		// Uses the default button texts and LOW priority.
		this(context, title, message, positiveListener, negativeListener,
				cancelable, null, null, DialogPriority.LOW);
	}

	/**
	 * 设置按钮背景
	 *
	 * @param positiveButton
	 * @param negativeButton
	 */
	public void setButtonBackgrounds(Drawable positiveButton,
									 Drawable negativeButton) {
		positiveBackground = positiveButton;
		negativeBackground = negativeButton;
	}

	public void setPositiveListener(OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}

	public void setNegativeListener(OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
	}

	public String getNegativeText() {
		return negativeText;
	}

	public void setNegativeText(String negativeText) {
		// Only the field is stored; onCreate reads it, so a call after creation does not change
		// the button.
		this.negativeText = negativeText;
	}

	public void setPositiveText(String positiveText) {
		this.positiveText = positiveText;
	}

	public void setDialogTitle(String title) {
		this.title = title;
		// Before onCreate the view is null, so only the field is stored and onCreate shows it
		// later; the same holds for setMessageText.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setMessageText(String message) {
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getPositiveText() {
		return positiveText;
	}

	public OnClickListener getPositiveListener() {
		return positiveListener;
	}

	public OnClickListener getNegativeListener() {
		return negativeListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		YrLogger.log("dialog factory", "on create custom alert dialog");
		super.onCreate(savedInstanceState);
		// The views are looked up only after the content view is set, and the title and message
		// fields are read here.
		super.setContentView(R.layout.middle_normal_alert_dialog);
		super.setTitle(title);
		super.setCancelable(cancelable);
		positiveButton = (Button) findViewById(R.id.middle_custom_alert_dialog_positive_button);
		negativeButton = (Button) findViewById(R.id.middle_custom_alert_dialog_negative_button);
		if (positiveBackground != null) {
			positiveButton.setBackgroundDrawable(positiveBackground);
		}
		if (negativeBackground != null) {
			negativeButton.setBackgroundDrawable(negativeBackground);
		}
		messageView = (TextView) findViewById(R.id.middle_custom_alert_dialog_msg_text);
		// An empty message hides the text view instead of leaving a blank area.
		if (Utils.isStringEmpty(message)) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(message);
		}
		// 允许上下滚动
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
		titleView = (TextView) findViewById(R.id.middle_alert_title_text);
		if (Utils.isStringEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}

		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so the listener sees it
				// already closed.
				if (!preventDismiss)
					dismiss();
				if (positiveListener != null) {
					positiveListener.onClick(MiddleUpdateAlertDialog.this,
							DialogInterface.BUTTON_POSITIVE);
				}
			}
		});

		// Whether there is a negative listener at this moment decides the button layout for the
		// life of the dialog; setting one later does not bring the button back.
		if (negativeListener == null) {
			negativeButton.setVisibility(View.GONE);
			findViewById(R.id.middle_dialog_separation_line).setVisibility(
					View.GONE);
			// This overrides any background from setButtonBackgrounds, because it runs after that
			// background was applied.
			positiveButton
					.setBackgroundResource(R.drawable.middle_btn_alert_single_selector);
		} else {
			negativeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!preventDismiss)
						dismiss();
					dismiss();
					if (negativeListener != null) {
						negativeListener.onClick(MiddleUpdateAlertDialog.this,
								DialogInterface.BUTTON_NEGATIVE);
					}

				}
			});
		}

		// The negative button gets its text even when it is hidden.
		positiveButton.setText(positiveText);
		negativeButton.setText(negativeText);

		if (positiveTextSize != 0 && positiveButton != null) {
			positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					positiveTextSize);
		}
		if (negativeTextSize != 0 && negativeButton != null) {
			negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					negativeTextSize);
		}
		if (titleTextSize != 0 && titleView != null) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		}
		if (messageTextSize != 0 && messageView != null) {
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
		}
	}

	public void setPositiveTextSize(int positiveTextSize) {
		this.positiveTextSize = positiveTextSize;
	}

	public void setNegativeTextSize(int negativeTextSize) {
		this.negativeTextSize = negativeTextSize;
	}

	public void setTitleTextSize(int titleTextSize) {
		this.titleTextSize = titleTextSize;
	}

	public void setMessageTextSize(int messageTextSize) {
		this.messageTextSize = messageTextSize;
	}

	/**
	 * 设置标题单行显示标记
	 *
	 * @param singleLineTitle
	 */
	public void setSingleLineTitleFlag(boolean singleLineTitle) {
		this.singleLineTitle = singleLineTitle;
	}

	public TextView getMessageView() {
		return messageView;
	}

	/**
	 * dialog点击按钮是否关闭
	 *
	 * @return true 不关闭，默认关闭
	 */
	public boolean isDismissPrevented() {
		return preventDismiss;
	}

	/**
	 * 设置dialog点击按钮是否关闭
	 *
	 * @param preventDismiss true 不关闭，默认关闭
	 */
	public void setPreventDismiss(boolean preventDismiss) {
		this.preventDismiss = preventDismiss;
	}

	/**
	 * 截断title
	 */
	public void ellipsizeTitle() {
		// Has no effect before onCreate, because the title view is not yet bound.
		if (this.titleView != null) {
			titleView.setSingleLine(true);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
		}
	}
}
