/*
 * Shows an alert with an optional title, an optional scrollable message and one or two buttons.
 * The constructors only store texts and listeners. onCreate then calls init to set the layout and
 * find the five views, hides whatever has no content, and wires the clicks. A subclass may
 * override init to use another layout, but it must fill all five view fields or onCreate throws.
 * Each button click dismisses the dialog before its listener runs, and the click is then reported
 * to the SensorsData tracker.
 */
package com.sybelio.library.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.R;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;

public class CommonAlertDialog extends BaseDialog {

	private TextView mAlertDialogMsgTextView;
	private TextView mAlertDialogTitleTextView;
	private Button mNegativeButton;
	private Button mPositiveButton;
	private View mSeperatorView;

	/**
	 * Leaves title, message and both listeners null, so onCreate hides the title, message and
	 * separator and shows only the positive button.
	 */
	public CommonAlertDialog(Context context) {
		super(context);
	}

	public TextView getmAlertDialogMsgTextView() {
		return mAlertDialogMsgTextView;
	}

	public TextView getmAlertDialogTitleTextView() {
		return mAlertDialogTitleTextView;
	}

	public Button getmNegativeButton() {
		return mNegativeButton;
	}

	public Button getmPositiveButton() {
		return mPositiveButton;
	}

	public View getmSeperatorView() {
		return mSeperatorView;
	}

	public void init() {
        super.setContentView(R.layout.base_custom_alert_dialog);
		mPositiveButton = (Button) findViewById(R.id.base_custom_alert_dialog_positive_button);
		mNegativeButton = (Button) findViewById(R.id.base_custom_alert_dialog_negative_button);
		mAlertDialogMsgTextView = (TextView) findViewById(R.id.base_custom_alert_dialog_msg_text);
		mAlertDialogTitleTextView = (TextView) findViewById(R.id.base_alert_title_text);
		mSeperatorView = (View) findViewById(R.id.base_hori_black_line);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// Runs after init. If any view is still null, for example because an overriding init used
		// a layout missing one of these ids, creation stops with a RuntimeException.
		if (mPositiveButton == null || mNegativeButton == null || mAlertDialogMsgTextView == null
				|| mAlertDialogTitleTextView == null || mSeperatorView == null) {
			throw new RuntimeException("if you extends CommonAlertDialoag,you must override 'init'");
		} else {
			if (Utils.isStringEmpty(msg)) {
				mAlertDialogMsgTextView.setVisibility(View.GONE);
			} else {
				mAlertDialogMsgTextView.setText(msg);
			}
			// Set even when the message is hidden, so a message longer than its view can be
			// scrolled inside it.
			mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
			if (Utils.isStringEmpty(title)) {
				mAlertDialogTitleTextView.setVisibility(View.GONE);
			} else {
				mAlertDialogTitleTextView.setText(title);
			}

			mPositiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					dismiss();
					if (mPositiveListener != null) {
						mPositiveListener.onClick(v);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// The positive button is always shown; the negative one appears only when a negative
			// listener was given.
			if (mNegativeListener == null) {
				mNegativeButton.setVisibility(View.GONE);
			} else {

				mNegativeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						dismiss();
						if (mNegativeListener != null) {
							mNegativeListener.onClick(v);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}

				});
			}

			// The separator shows only between two visible texts: title "Tip" with message "Saved"
			// shows it, while title "Tip" with an empty message hides it.
			if (!Utils.isStringEmpty(msg) && !Utils.isStringEmpty(title)) {
				mSeperatorView.setVisibility(View.VISIBLE);
			} else {
				mSeperatorView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Swapping a view after onCreate does not move the click listeners or texts onto the new view.
	 */
	public void setmAlertDialogMsgTextView(TextView mAlertDialogMsgTextView) {
		this.mAlertDialogMsgTextView = mAlertDialogMsgTextView;
	}

	public void setmAlertDialogTitleTextView(TextView mAlertDialogTitleTextView) {
		this.mAlertDialogTitleTextView = mAlertDialogTitleTextView;
	}

	public void setmNegativeButton(Button mNegativeButton) {
		this.mNegativeButton = mNegativeButton;
	}

	public void setmPositiveButton(Button mPositiveButton) {
		this.mPositiveButton = mPositiveButton;
	}

	public void setmSeperatorView(View mSeperatorView) {
		this.mSeperatorView = mSeperatorView;
	}

	/**
	 * onCreate tests title and msg with Utils.isStringEmpty; a value judged empty hides the
	 * matching view.
	 */
	private String title;
	private String msg;
	private View.OnClickListener mPositiveListener;
	private View.OnClickListener mNegativeListener;

	public CommonAlertDialog(Context context, String title, String msg) {
		super(context);
		this.title = title;
		this.msg = msg;
	}

	public CommonAlertDialog(Context context, String title, String msg, View.OnClickListener mPositiveListener,
			View.OnClickListener mNegativeListener) {
		super(context);
		this.title = title;
		this.msg = msg;
		this.mPositiveListener = mPositiveListener;
		this.mNegativeListener = mNegativeListener;
	}

}
