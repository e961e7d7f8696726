/*
 * Shows choices for a user without a password: two buttons lead to phone-number entry, one opens a
 * help page and one quits, and every navigation also finishes this screen. A touch no view
 * consumes closes it as well.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 无密码
 */
public class LoginTipActivity extends MyBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_login_tip_activity);
		setClickListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Skips super, so the base class's saving of view state does not run.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void setClickListeners() {
		findViewById(R.id.main_btn_with_phone).setOnClickListener(this);
		findViewById(R.id.main_btn_forget_pwd).setOnClickListener(this);
		findViewById(R.id.main_btn_help).setOnClickListener(this);
		findViewById(R.id.main_btn_quit).setOnClickListener(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Both the forget-password and use-phone buttons open the same InputPhoneActivity.
		if (v.getId() == R.id.main_btn_forget_pwd) {
			Intent intent = new Intent(this, InputPhoneActivity.class);
			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.main_btn_with_phone) {
			Intent intent = new Intent(this, InputPhoneActivity.class);
			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.main_btn_help) {
			Intent intent = new Intent(this, HelpCenterActivity.class);
			// The help page address comes from StaticResourceDataManager.commonAccountHelpUrl and
			// travels under "load_url".
			intent.putExtra("load_url",
					StaticResourceDataManager.commonAccountHelpUrl);
			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.main_btn_quit) {
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent runs only for touches no view consumed, so tapping outside the
		// buttons closes the screen.
		finish();
		return true;
	}

	@Override
	public String fillReportTitle() {
		return "";
	}
}
