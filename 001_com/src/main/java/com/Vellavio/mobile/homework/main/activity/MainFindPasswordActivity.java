/*
 * Password recovery by phone: the user enters a number, getCodeForLogin checks it locally and asks
 * the server whether it is bound, and only a bound number leads to requestVerifyCode. The code
 * request answers through callbackMessage, which either opens the picture-captcha screen or
 * broadcasts event 6001. onHandleEvent receives that event, because registerEventListener
 * subscribed this activity in onCreate, and starts the 60-second countdown, whose Timer posts to
 * messageHandler so button updates run on the handler's thread. Pressing next hands number and
 * code to the FindPasswordPresenter, and showSuccessView then opens ResetPwdActivity with them.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.service.IMiddleService;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.api.UserIsBindApiParameterByRole;
import com.Vellavio.mobile.homework.main.api.UserIsBindedApiResponseData;
import com.Vellavio.mobile.homework.main.mutual.OpenAssist;
import com.Vellavio.mobile.homework.main.mvp.contract.MiddleFindPasswordContract;
import com.Vellavio.mobile.homework.main.mvp.presenter.FindPasswordPresenter;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.base.request.BaseCommonRequestManager;
import com.sybelio.library.dialogs.CustomLoadingProgressDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFindPasswordActivity extends MyBaseActivity implements View.OnClickListener, MiddleFindPasswordContract.View,
		BaseCommonRequestManager.OnCommonRequestCallBack {
	public static final String KEY_PHONE_NUM = "phone_num";
	/**
	 * Countdown length in seconds passed to timeTask each time a code is reported as sent.
	 */
	private static final int COUNTDOWN_SECONDS = 60;
	CommonHeaderView headerView;
	private EditText phoneEdit;// 输入手机号
	private EditText verifyCodeEdit;// 输入验证码
	private TextView nextButton;// 进入下一步
	private TextView getCodeButton;// 获取验证码
	private View userTipView;//更多方式找回
	private String phoneNum;//手机账号
	private String verifyCode;//验证码
	private Dialog loadingDialog;//加载弹出框
	private TextView phoneAlertText;//获取验证码后，显示发送到的手机号文本
	/**
	 * Decremented by one on each non-final tick in updateGetCodeButton; at 0 or below the next
	 * tick switches the button back to resend.
	 */
	private int countdownSeconds;//自定义计时时间
	private Timer countdownTimer;//更新界面计时器
	/**
	 * Created while the activity is constructed, so it belongs to that thread's looper and
	 * messages posted from the Timer's background thread are handled there; each tick asks for the
	 * resend state once countdownSeconds has dropped to 0 or below.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshVerifyButton(countdownSeconds <= 0);
			super.handleMessage(msg);
		}
	};
	/**
	 * Set through setPresenter in onCreate; onClick for next and onDestroy both call it without a
	 * null check, so it must be set before either runs.
	 */
	private MiddleFindPasswordContract.Presenter presenter;//找回密码p层接口

	/**
	 * Called from showSuccessView; re-reads both fields instead of relying on earlier values,
	 * stops with a toast if either is empty, and otherwise starts ResetPwdActivity with empty
	 * account and from-type extras and "phone" as intent_etc.
	 */
	private void goToResetPassword() {
		/**
		* 进入下一步
		* */
		phoneNum = phoneEdit.getText().toString();
		verifyCode = verifyCodeEdit.getText().toString();
		if (Utils.isStringEmpty(phoneNum)) {
			YQZYToast.getCustomToast(R.string.main_register_phone_info_error, true).show();
			return;
		}
		if (Utils.isStringEmpty(verifyCode)) {
			YQZYToast.getCustomToast(R.string.main_register_pwd_info_code_error, true).show();
			return;
		}

		phoneNum = phoneEdit.getText().toString();
		verifyCode = verifyCodeEdit.getText().toString();

		Intent intent = new Intent(this, ResetPwdActivity.class);
		intent.putExtra("verify_code", verifyCode);
		intent.putExtra("num_phone", phoneNum);
		intent.putExtra("uesr_account", "");
		intent.putExtra(ConfirmPhoneActivity.FROM_TYPE, "");
		intent.putExtra("intent_etc", "phone");
		startActivity(intent);

	}

	private void requestVerifyCode() {
		/**
		 *获取验证码
		 *@param    no_need_sig_params   不需要服务端算签名的参数
		 *
		 * */
		HashMap<String, String> parameters = new HashMap<String, String>();
		// The number is sent encrypted by NativeUtil and flagged with encrypt=true; captchaCode
		// and captchaToken stay empty on this first request, while the picture-captcha path goes
		// through MainPictureCaptchaActivity with the same URL.
		parameters.put("user_code", NativeUtil.encrypt(phoneEdit.getText().toString()));
		parameters.put("encrypt", "true");
		parameters.put("no_need_sig_params", "encrypt");

		parameters.put("imei", DeviceInfoManager.getDeviceInfo().getDeviceId());
		parameters.put("captchaCode", "");
		parameters.put("captchaToken", "");

		// Passing this as the callback routes the reply to callbackMessage.
		BaseCommonRequestManager.getInstance().requestCode("v2/user/forgotpassword/verifycode/get.vpage", false, parameters, this);

	}

	/**
	 * Opened when the server answers sms_need_captcha; hands over the same request path and the
	 * phone number as typed, not encrypted.
	 */
	private void showImageCode() {
		Intent intent = new Intent(this, MainPictureCaptchaActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("requestUrl", "v2/user/forgotpassword/verifycode/get.vpage");
		bundle.putString("phone", phoneEdit.getText().toString());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * On success the message is parsed as JSON and only a message field equal to sms_need_captcha
	 * diverts to the captcha screen; any other value is treated as a sent code, which toasts and
	 * fires event 6001. On failure the message text itself is toasted.
	 */
	@Override
	public void callbackMessage(boolean success, String message, int requestId) {
		if (success) {
			try {
				JSONObject jsonObject = new JSONObject(message);
				String errorString = jsonObject.optString("message");
				if (TextUtils.equals(errorString, "sms_need_captcha")) {// sms_need_captcha表示需要图片验证码
					showImageCode();
				} else {
					YQZYToast.getCustomToast("验证码已发送，请注意查收", true).show();
						EventCenterManager.EventMessage eventMessage =new EventCenterManager.EventMessage(6001);
						eventMessage.mObject = message;
						// Delivered synchronously to listeners added in registerEventListener, including
						// this activity.
						EventCenterManager.synSendEvent(eventMessage);
				}
			} catch (JSONException e) {
				// A body that does not parse still counts as sent, so the countdown starts exactly
				// as in the normal branch.
				e.printStackTrace();
				YQZYToast.getCustomToast("验证码已发送，请注意查收", true).show();
					EventCenterManager.EventMessage eventMessage =new EventCenterManager.EventMessage(6001);
					eventMessage.mObject = message;
					EventCenterManager.synSendEvent(eventMessage);
			}
		} else {
			YQZYToast.getCustomToast(message, true).show();
		}
	}

	/**
	 * Returns the header's center title for reporting; any exception, such as headerView not yet
	 * assigned, yields an empty string.
	 */
	@Override
	public String fillReportTitle() {
		try {
			return headerView.getCenterText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Checks in order: empty number, then StringUtil.isMobileNumber; an empty field, for example,
	 * shows the phone error toast and sends nothing. Only after both checks pass does it show the
	 * loading dialog and start the bind check, so a code is requested only for bound numbers.
	 */
	public void getCodeForLogin() {
		/**
		 * 获取验证码
		 * */
		phoneNum = phoneEdit.getText().toString();
		if (Utils.isStringEmpty(phoneNum)) {
			YQZYToast.getCustomToast(R.string.main_register_phone_info_error, true).show();
			return;
		}
		if (!StringUtil.isMobileNumber(phoneNum)) {
			YQZYToast.getCustomToast(R.string.main_register_phone_no_phone_error, true).show();
			return;
		}

		if (loadingDialog != null) {
			loadingDialog.show();
		}

		// 1、判断手机号当前用户是否已经绑定
		UserIsBindApiParameterByRole parameter = new UserIsBindApiParameterByRole(phoneNum);
		StudyCraftRequestFactory.request(parameter, new StudyCraftApiListener() {
			@Override
			public void onApiCompleted(ApiResponseData httpResponse) {
				// The activity may have closed while the request ran; in that case no dialog or
				// toast is touched.
				if (isFinishing()) {
					return;
				}
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// Any other response type ends silently here, after the loading dialog has already
				// been dismissed.
				if (httpResponse instanceof UserIsBindedApiResponseData) {
					UserIsBindedApiResponseData response = (UserIsBindedApiResponseData) httpResponse;
					if (!response.getIsBind()) { // 未绑定
						if (loadingDialog != null) {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
						}
						// Unbound number: a single-button alert says so, confirming clears the
						// phone field, and no code request is sent.
						BaseCustomDialog
								.getSingleAlertDialog(MainFindPasswordActivity.this, null, "该手机号未注册。", "知道了",
										new DialogFactory.DialogOnClickListener() {

											@Override
											public void onClick() {
												phoneEdit.setText("");
											}
										}, true).show();
						StudentStatisticsManager.onEventInfo("m_AiBxllsP", "phone_number_not_bound_one");
					} else { // 已经注册，发送验证码
						requestVerifyCode();
					}
				} else {
					return;
				}

			}

			@Override
			public void onApiError(int errorCode, String errorStr) {
				if (isFinishing()) {
					return;
				}
				if (loadingDialog != null) {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
				YQZYToast.getCustomToast(errorStr).show();
			}

		});
	}

	/**
	 * Presenter callbacks; they use loadingDialog directly, so initViews must have created it
	 * first.
	 */
	@Override
	public void hideLoadingView() {
		loadingDialog.dismiss();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Next runs presenter.start and then verifyValidityByMessageCode with the current fields;
		// success comes back through showSuccessView. Clicks on the two edit fields also land here
		// but match no branch, so they are only tracked.
		int viewId = v.getId();
		if (viewId == R.id.main_phone_login) {
			phoneNum = phoneEdit.getText().toString();
			verifyCode = verifyCodeEdit.getText().toString();
			presenter.start();
			presenter.verifyValidityByMessageCode(phoneNum, verifyCode, null);
			//下一步
		} else if (viewId == R.id.main_phone_login_btn_getVerfyCode) {
			getCodeForLogin();
			//获取验证码
		} else if (viewId == R.id.main_user_tip) {
			Intent userTipListIntent = new Intent(this, RetrievePasswordTypeListActivity.class);
			startActivity(userTipListIntent);
			//更多方式找回
		} else if (viewId == R.id.main_btn_find_password_customer) {
			StudentStatisticsManager.onEventInfo("m_AiBxllsP", "can_not_find_the_way");
			Intent intent = new Intent(this, InputPersonalInfoActivity.class);
			startActivity(intent);
			//找不到的解决方式
		}
		// Reached for every click, including ones that matched no branch.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_phone_login_activity);
		Intent intent = getIntent();
		// Read before initViews because initViews prefills the phone field from phoneNum.
		phoneNum = intent.getStringExtra(KEY_PHONE_NUM);
		StudentStatisticsManager.onEventInfo("m_AiBxllsP", "retrieve_via_phone_number");
		initViews();
		registerEventListener();
		setPresenter(new FindPasswordPresenter(this));
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer ends its background ticks posting to messageHandler; unregistering
		// keeps later 6001 events from reaching this instance, and the presenter is released last.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
		unregisterEventListener();
		presenter.onDestroy();
	}

	@Override
	public void onHandleEvent(EventCenterManager.EventMessage msg) {
		// Only event 6001, sent from callbackMessage, is handled; the shown number is whatever
		// phoneNum last held, normally the one read by getCodeForLogin. Each event restarts the
		// 60-second countdown.
		if (msg.mEvent == 6001) {
			StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "successful_verification_code","find_back");
			phoneAlertText.setText("验证码已发送至手机:" + phoneNum);

			timeTask(COUNTDOWN_SECONDS);
		}
	}

	@Override
	public void showLoadingView() {
		loadingDialog.show();
	}

	@Override
	public void showSuccessView() {
		goToResetPassword();
	}

	@Override
	public void showToast(int toastRes) {

	}

	@Override
	public void showToast(String toastRes) {
		YQZYToast.getCustomToast(toastRes).show();
	}

	/**
	 * A running timer is cancelled first, so repeated sends never leave two timers ticking. Trace
	 * with 60: the first tick comes after one second; ticks 1 to 60 each decrement, showing 59
	 * down to 0 seconds, and tick 61, with the count at 0, restores the resend text. The timer
	 * keeps firing after that, reapplying the resend state, until the next timeTask or onDestroy.
	 */
	public void timeTask(int countdownSeconds) {
		/**
		* 记时器，倒计时结束后自动恢复获取验证码按钮
		* */
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		this.countdownSeconds = countdownSeconds;

		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// The empty message is only a signal; the handler reads countdownSeconds itself.
				Message msg = new Message();
				messageHandler.sendMessage(msg);
			}
		};
		countdownTimer = new Timer();
		countdownTimer.schedule(timerTask, 1000, 1000);

	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	/**
	 * True restores the clickable green resend button; false decrements countdownSeconds before
	 * showing it, so the label never shows the starting number.
	 */
	private void updateGetCodeButton(boolean isResend) {
		/**
		 * 根据界面显示的状态隐藏还是显示后面的秒数
		 * */
		if (isResend) {
			getCodeButton.setText("重新获取");
			getCodeButton.setClickable(true);
			getCodeButton.setTextColor(getResources().getColor(R.color.main_def_green_color));
			getCodeButton.setBackgroundResource(R.drawable.main_verific_code_btn_shape);
		} else {
			countdownSeconds = countdownSeconds - 1;
			getCodeButton.setText(countdownSeconds + "秒后重发");
			getCodeButton.setClickable(false);
			getCodeButton.setTextColor(0xFFAAAAAA);
			getCodeButton.setBackgroundResource(R.drawable.main_verific_code_btn_selected_shape);

		}
	}

	/**
	 * Paired with unregisterEventListener in onDestroy; both use id 6001 and this instance.
	 */
	private void registerEventListener() {
		EventCenterManager.addEventListener(6001, this);
	}

	private void unregisterEventListener() {
		EventCenterManager.deleteEventListener(6001, this);
	}

	/**
	 * Must run after setContentView; besides finding views it fixes the initial enabled state of
	 * both buttons.
	 */
	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.main_phone_login_activity_header);
		headerView.setImageVisible(View.VISIBLE);
		headerView.setCenterText(getResources().getString(R.string.main_help_center_find_account_title));
		headerView.setOnClickBackListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				MainFindPasswordActivity.this.onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		phoneAlertText = (TextView) findViewById(R.id.main_phone_login_phone_alert);
		phoneAlertText.setText("请输入手机号找回账号密码");
		findViewById(R.id.main_btn_find_password_customer).setOnClickListener(this);//找不到解决方式
		userTipView = findViewById(R.id.main_user_tip);
		userTipView.setVisibility(View.VISIBLE);
		userTipView.setOnClickListener(this);
		TextView userTipTele = (TextView) findViewById(R.id.main_user_tip_tele);
		userTipTele.setText("更多方式找回密码");//更多找回密码方式
		phoneEdit = (EditText) findViewById(R.id.main_phone_login_edit_phone);
		phoneEdit.setOnClickListener(this);

		verifyCodeEdit = (EditText) findViewById(R.id.main_phone_login_edit_pwd);
		verifyCodeEdit.setOnClickListener(this);

		nextButton = (TextView) findViewById(R.id.main_phone_login);
		nextButton.setText("下一步");
		nextButton.setOnClickListener(this);
		// Next starts disabled and styled as unavailable until the phone field holds more than six
		// characters.
		nextButton.setEnabled(false);
		nextButton.setBackgroundResource(R.drawable.main_btn_unenable_shape);
		nextButton.setTextColor(getResources().getColor(R.color.main_input_hint_color));

		getCodeButton = (TextView) findViewById(R.id.main_phone_login_btn_getVerfyCode);
		getCodeButton.setOnClickListener(this);
		if (!Utils.isStringEmpty(phoneNum)) {
			phoneEdit.setText(phoneNum);
		}
		// Added after the prefill, so the prefilled number does not trigger it. More than six
		// characters, e.g. an 11-digit number, enables both buttons; six or fewer, e.g. "123456",
		// disables them. The full mobile-number check happens only in getCodeForLogin.
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (phoneEdit.getText().toString().length() > 6) {
					getCodeButton.setClickable(true);
					getCodeButton.setTextColor(getResources().getColor(R.color.main_def_green_color));
					getCodeButton.setBackgroundResource(R.drawable.main_verific_code_btn_shape);
					nextButton.setEnabled(true);
					nextButton.setBackgroundResource(R.drawable.main_btn_unselect_shape);
					nextButton.setTextColor(getResources().getColor(R.color.main_white));
				} else {
					getCodeButton.setClickable(false);
					getCodeButton.setTextColor(0xFFAAAAAA);
					getCodeButton.setBackgroundResource(R.drawable.main_verific_code_btn_selected_shape);
					nextButton.setEnabled(false);
					nextButton.setBackgroundResource(R.drawable.main_btn_unenable_shape);
					nextButton.setTextColor(getResources().getColor(R.color.main_input_hint_color));
				}
			}
		});
		// Covers the prefilled number the watcher missed; it enables only the get-code button, so
		// next stays disabled until the field is edited.
		if (phoneEdit.getText().toString().length() > 6) {
			getCodeButton.setClickable(true);
			getCodeButton.setTextColor(getResources().getColor(R.color.main_def_green_color));
			getCodeButton.setBackgroundResource(R.drawable.main_verific_code_btn_shape);
		}
		// Created last; getCodeForLogin null-checks it, while showLoadingView and hideLoadingView
		// use it directly.
		loadingDialog = new CustomLoadingProgressDialog(this);
	}

	/**
	 * Entry point for messageHandler; resend is true once countdownSeconds is 0 or less.
	 */
	protected void refreshVerifyButton(boolean resend) {
		updateGetCodeButton(resend);
	}

	@Override
	public void setPresenter(MiddleFindPasswordContract.Presenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Routes by the first missing piece of profile: no real name opens AddNameActivity, then no
	 * mobile opens BindPhoneActivity, then class id 0 opens teacher search, otherwise the main
	 * page; every branch finishes this activity.
	 */
	protected void routeAfterLogin(UserInfo userInfo) {
		SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
		if (Utils.isStringEmpty(userInfo.getReal_name())) {
			Intent addNameIntent = new Intent(this, AddNameActivity.class);
			addNameIntent.putExtra("login_status", true);
			startActivity(addNameIntent);
			finish();
		} else if (Utils.isStringEmpty(userInfo.getUser_mobile())) {
			Intent bindPhoneintent = new Intent(this, BindPhoneActivity.class);
			bindPhoneintent.putExtra("normal_user", true);
			startActivity(bindPhoneintent);
			finish();
		} else if (userInfo.getClazz_id() == 0) {
			new OpenAssist().openSearchTeacherActivity(this, false);
			finish();
		} else {
			goToMainPage(userInfo.getKtwelve());
			finish();
		}
	}

	/**
	 * An empty ktwelve opens nothing; otherwise the service registered as middle_module opens the
	 * main page, and the cast requires that service to implement IMiddleService.
	 */
	private void goToMainPage(String ktwelve) {
		if (Utils.isStringEmpty(ktwelve)) {
			return;
		}
		((IMiddleService) ServiceCenterManager.getService("middle_module")).goMainPage(this);
		finish();
	}


}
