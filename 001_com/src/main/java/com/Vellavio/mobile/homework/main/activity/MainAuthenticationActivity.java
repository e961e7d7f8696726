/*
 * Reskins the inherited authentication dialog: initViews loads the main alert layout and fills the
 * parent's title, message and two button fields from it, while openUrl only delegates to the
 * parent unchanged.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.activity.DefaultAuthenticationActivity;

public class MainAuthenticationActivity extends DefaultAuthenticationActivity {

	@Override
	protected void openUrl(String url, String userId) {
		super.openUrl(url, userId);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.main_normal_alert_dialog);
		titleText = (TextView) this.findViewById(R.id.main_alert_title_text);
		messageText = (TextView) this.findViewById(R.id.main_custom_alert_dialog_msg_text);
		negativeButton = (TextView) this.findViewById(R.id.main_custom_alert_dialog_negative_button);
		positiveButton = (TextView) this.findViewById(R.id.main_custom_alert_dialog_positive_button);
	}

	/**
	 * Only restyles the positive button with the single-button selector; no click listener is
	 * attached here.
	 */
	protected void bindButtonListeners() {
		positiveButton.setBackgroundResource(R.drawable.main_btn_alert_single_selector);
	}
}
