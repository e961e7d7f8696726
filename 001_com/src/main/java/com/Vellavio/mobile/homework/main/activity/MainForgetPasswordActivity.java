/*
 * Offers two recovery routes plus a quit button and a tappable root layout; onClick opens
 * MainFindPasswordActivity or PhoneLoginActivity for the two route buttons and then finishes this
 * screen for any of the four clicks, so quit and background taps simply close it. The phone_num
 * extra read in onCreate is forwarded only to the code-login screen.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;

public class MainForgetPasswordActivity extends MyBaseActivity implements View.OnClickListener {


	private String phoneNum = "";
	private void goPhoneFindPassword(){
		// 手机号找回密码点击次数埋点
		StudentStatisticsManager.onEventInfo("m_AiBxllsP", "forget_password");

		Intent phoneFindPasswordIntent = new Intent(this, MainFindPasswordActivity.class);
		startActivity(phoneFindPasswordIntent);

	}

	private void goPhoneLogin(){
		// 埋点
		Intent phoneLoginIntent = new Intent(this, PhoneLoginActivity.class);
		// Forwarded only when non-empty and accepted by StringUtil.isMobileNumber; otherwise
		// PhoneLoginActivity starts with no number.
		if (!Utils.isStringEmpty(phoneNum) && StringUtil.isMobileNumber(phoneNum)) {
			phoneLoginIntent.putExtra("phone_num", phoneNum);
		}
		startActivity(phoneLoginIntent);
		StudentStatisticsManager.onEventInfo("m_AiBxllsP", "page_identify_code_login");

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.main_btn_find_password_btn) {
			goPhoneFindPassword();
		} else if (v.getId() == R.id.main_btn_login_from_phone) {
			goPhoneLogin();
		}
		// Runs after any route is started, so the opened screen is left on top and this one
		// closes.
		finish();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_forgetpassword_activity);
		findViewById(R.id.main_btn_find_password_btn).setOnClickListener(this);
		findViewById(R.id.main_btn_login_from_phone).setOnClickListener(this);
		findViewById(R.id.main_btn_quit).setOnClickListener(this);
		findViewById(R.id.root_main_layout).setOnClickListener(this);
		Intent intent = getIntent();
		// May be null when the extra is absent, replacing the empty default; goPhoneLogin tests it
		// with Utils.isStringEmpty before use.
		phoneNum = intent.getStringExtra("phone_num");
	}

	@Override
	public String fillReportTitle() {
		return "";
	}

}
