/*
 * Starts account recovery by phone number: the entered number is checked for emptiness and mobile
 * format, then the server is asked whether it is bound to an account. An unbound number shows a
 * not-registered dialog that clears the field, while a bound one opens VerifyCodeActivity in
 * "findback" mode. A separate link sends users who forgot their number to
 * InputPersonalInfoActivity. Touch dispatch hides the soft keyboard when a press lands outside the
 * focused EditText.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.api.UserIsBindApiParameterByRole;
import com.Vellavio.mobile.homework.main.api.UserIsBindedApiResponseData;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 判断是否已经注册，然后发送验证码
 */
public class InputPhoneActivity extends MyBaseActivity implements
		View.OnClickListener {

	CommonHeaderView headerView;

	private CustomTextView tipText;
	private EditText phoneEdit;
	private TextView nextButton;
	private String phone;
	private Dialog loadingDialog;
	private LinearLayout tipLayout;

	/**
	 * Only ACTION_DOWN triggers the keyboard check; other actions go to the window first and fall
	 * back to onTouchEvent when no view consumes them.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (im != null) {
					im.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(event);
		}
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	@Override
	public String fillReportTitle() {
		String title = "";
		try {
			title = headerView.getCenterText();
		} catch (Exception e) {

		}
		return title;
	}

	/**
	 * 向服务器申请是否存在使用该电话的用户名
	 */
	public void isPhoneAvalibe() {
		// Depends on phone having been set by the next-button handler and on loadingDialog being
		// built in initViews.
		loadingDialog.show();
		StudyCraftRequestFactory.request(new UserIsBindApiParameterByRole(
				phone), new StudyCraftApiListener() {
			@Override
			public void onApiCompleted(final ApiResponseData apiResponseData) {
				if (isFinishing()) {
					return;
				}
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (apiResponseData instanceof UserIsBindedApiResponseData) {
					UserIsBindedApiResponseData response = (UserIsBindedApiResponseData) apiResponseData;
					// A false bind flag shows the tip layout, a one-button dialog whose confirm
					// empties the phone field, and logs an event; a true flag moves on to code
					// verification.
					if (!response.getIsBind()) {
						tipLayout.setVisibility(View.VISIBLE);

						BaseCustomDialog.getSingleAlertDialog(
								InputPhoneActivity.this, null, "该手机号未注册。",
								"知道了", new DialogFactory.DialogOnClickListener() {

									@Override
									public void onClick() {
										phoneEdit.setText("");
									}

								}, true).show();
						StudentStatisticsManager
								.onEventInfo(
										"m_AiBxllsP",
										"phone_number_not_bound_one");
					} else {
						Intent intent = new Intent(InputPhoneActivity.this,
								VerifyCodeActivity.class);
						// VerifyCodeActivity receives the number under "phone", the flow marker
						// "findback" under "type" and "phone" under "intent_etc".
						intent.putExtra("phone", phone);
						intent.putExtra("type", "findback");
						intent.putExtra("intent_etc", "phone");
						startActivity(intent);
					}
				}
			}

			@Override
			public void onApiError(final int errorCode, final String message) {
				if (isFinishing()) {
					return;
				}
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				YQZYToast.getCustomToast(message).show();
			}
		});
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
	 * Overrides without calling super, so the base class's saving of view state does not run for
	 * this screen.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Flushes pending log output when the screen is destroyed.
		YrLogger.flush(null);
	}

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.main_user_header);
		headerView.setImageVisible(View.VISIBLE);
		headerView.setCenterText(getResources().getString(
				R.string.main_input_phone_title));
		headerView.setOnClickBackListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(final View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tipText = (CustomTextView) findViewById(R.id.main_input_phone_tip);
		phoneEdit = (EditText) findViewById(R.id.main_edit_phone);
		nextButton = (TextView) findViewById(R.id.main_btn_next);
		tipLayout = (LinearLayout) findViewById(R.id.main_user_tip);
		nextButton.setOnClickListener(this);
		findViewById(R.id.main_user_tip_tele).setOnClickListener(this);

		loadingDialog = BaseCustomDialog.getLoadingDialog(InputPhoneActivity.this, "正在发送请求...");
		// The tip layout is visible from the start; the not-registered path sets it visible again.
		tipLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_intput_phone_activity);
		initViews();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.main_btn_next) {
			// Empty input and a number failing StringUtil.isMobileNumber each get their own toast
			// and stop before any request or analytics event.
			phone = phoneEdit.getText().toString();
			if (Utils.isStringEmpty(phone)) {
				YQZYToast.getCustomToast(R.string.main_register_phone_info_error, true).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (!StringUtil.isMobileNumber(phone)) {
				YQZYToast.getCustomToast(R.string.main_register_phone_no_phone_error, true).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			StudentStatisticsManager
					.onEventInfo(
							"m_AiBxllsP",
							"retrieve_password_next");

			isPhoneAvalibe();

		} else if (id == R.id.main_user_tip_tele) {
			StudentStatisticsManager.onEventInfo(
					"m_AiBxllsP",
					"forget_the_phone_number");

			// Users who do not know their number are routed to the name-school-grade lookup
			// instead.
			Intent intent = new Intent(this, InputPersonalInfoActivity.class);
			startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 判断点击的是否是输入框
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			int top, bottom, left, right;
			v.getLocationInWindow(leftTop);
			// 获取输入框当前的location位置
			left = leftTop[0];
			top = leftTop[1];
			bottom = top + v.getHeight();
			right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		// A null focus or a focused view that is not an EditText never hides the keyboard.
		return false;
	}
}
