/*
 * Lets the user change the bound phone number in two steps. First the user enters a number and
 * taps the counter button to request a verification code, which starts a 60-second countdown on
 * that button. Then the user enters the code and taps save in the header to have it verified. Both
 * requests go through MiddleRequestFactory with this activity as listener, and onApiCompleted
 * tells them apart by response type. When verification succeeds, the activity sends an event,
 * returns the masked number as its result and finishes.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleGetConfirmNumApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleGetConfirmNumApiResponseData;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.MiddleVerifyConfirmNumApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleVerifyConfirmNumApiResponseData;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.bean.MiddleMessageResultData;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改绑定手机
 */
public class MiddleModifyPhoneNumberActivity extends MyBaseActivity implements View.OnClickListener, YQZYApiListener{
	/**
	 * Read from the input on each submit and sent as the only argument of the verify request.
	 */
	private String confirmCode;
	EditText phoneNumberEdit;
	 /**
	  * Holds the number as it was when the code was requested, not the live text; the successful
	  * verify branch masks this value for the result.
	  */
	 private String phoneNumber = "";
	private EditText confirmCodeEdit;
	private MiddleCommonHeaderView headerView;
	public static final String MOBILE_NUM = "mobile_num";
	private String pendingText;
	/**
	 * One Timer runs every countdown, and each startCountdown schedules a new task on it.
	 */
	private Timer timer = new Timer();
	TimerTask countdownTask;
	TextView countdownButton;
	/**
	 * Seconds left, read and decremented only inside the UI-thread runnable, so all access stays
	 * on one thread.
	 */
	int countdownRemaining;
	private Timer  backupTimer;
    private static String  SUCCESS_RESULT = "success";
	private static int COUNTDOWN_SECONDS = 60;
	static int PHONE_MAX_LENGTH = 11;
	private Dialog submitDialog;
	private Dialog requestDialog;
    private Dialog unusedDialog;
	/**
	 * 倒计时
	 */
	private void startCountdown() {
		// Disabling the button first blocks further code requests while the countdown runs.
		countdownButton.setEnabled(false);
		countdownTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The task fires at once and then once a second, so the button shows 60
						// down to 1, and on the 61st tick it is re-enabled and the task cancels
						// itself.
						if (countdownRemaining <= 0) {
							countdownButton.setEnabled(true);
							countdownButton.setText("重新获取验证码");
							countdownTask.cancel();
						} else {
							countdownButton.setText(countdownRemaining
									+ "秒后重发");
						}
						countdownRemaining -= 1;
					}
				});
			}
		};
		// Set before scheduling because the delay is 0 and the first tick reads this value right
		// away.
		countdownRemaining = COUNTDOWN_SECONDS;
		timer.schedule(countdownTask, 0, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middle_modify_phone_number_layout);
		initViews();
	}

	private void initViews() {
		headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_change_phone_number_header);
		//初始化标题栏
		headerView.setImageVisible(View.VISIBLE, View.VISIBLE);
		headerView.setCenterText(getResources().getString(
				R.string.middle_modify_phone_number_text));
		headerView
				.setLeftImageResource(R.drawable.middle_class_back_selector);
		headerView.setRightBackGroundResource(0,
				getString(R.string.middle_save_text),
				getResources().getColor(R.color.middle_black_text_color));
		headerView
				.setOnClickBackListener(new MiddleCommonHeaderView.OnClickBackListener() {
					@Override
					public void onClickBackListener(int type) {
						// The header reports 0 for the left back image and 1 for the right save
						// text.
						if (type == 0) {
							myBack();//后退
						} else if (type == 1) {
							onClickSubmit();
						}
					}
				});
		headerView.setCenterTextBold();
		headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);

		//验证码
		confirmCodeEdit = (EditText) findViewById(R.id.middle_input_comfirm_num);
		//输入手机号码
		phoneNumberEdit = (EditText) findViewById(R.id.middle_input_telephone_num);

		phoneNumberEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int selectionStart = phoneNumberEdit.getSelectionStart();
				int selectionEnd = phoneNumberEdit.getSelectionEnd();
				// Caps input at PHONE_MAX_LENGTH by deleting the character just before the cursor;
				// with 11 digits and the cursor at the end, a 12th digit leaves selection 12..12,
				// so delete(11,12) removes it. setText runs this watcher again, but the length is
				// then 11, so it stops there.
				if (s.length() > PHONE_MAX_LENGTH) {
					s.delete(selectionStart - 1, selectionEnd);
					phoneNumberEdit.setText(s);
					phoneNumberEdit.setSelection(PHONE_MAX_LENGTH);
					phoneNumberEdit.requestFocus();
				}
			}
		});
		//获取验证码
		countdownButton = (TextView) findViewById(R.id.middle_time_counter_btn);
		countdownButton.setEnabled(true);
		countdownButton.setOnClickListener(this);
	}

	protected void onClickSubmit() {
		confirmCode = confirmCodeEdit.getText().toString();
		// Only emptiness is checked here; whether the code is correct is left to the verify
		// request.
		if (Utils.isStringEmpty(confirmCode)) {
			YQZYToast.getCustomToast("验证码不能为空").show();
			return;
		}
		submitDialog = MiddleDialog.getLoadingDialog(this,getString(R.string.middle_submit_loading_text));
		submitDialog.show();
		commit();
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.middle_time_counter_btn){

			// The empty check comes first so that an empty field gets its own message before the
			// format check.
			if (phoneNumberEdit.getText().toString()==null||phoneNumberEdit.getText().toString().equals("")) {
				YQZYToast.getCustomToast("输入手机号为空").show();
				return;
			}
			if (!StringUtil.isMobileNumber(phoneNumberEdit.getText().toString())) {
				YQZYToast.getCustomToast("请输入正确手机号").show();
				return;
			}
			// Captured only after validation, so phoneNumber changes only when a code request is
			// actually sent.
			phoneNumber = phoneNumberEdit.getText().toString();
			requestDialog = MiddleDialog.getLoadingDialog(this,
					"正在发送请求验证码...");
			requestDialog.show();
			getCodeForBind();
		}

	}
	/**
	 * 保存
	 */
	public void commit() {
		MiddleVerifyConfirmNumApiParameter apiParameter = new MiddleVerifyConfirmNumApiParameter(confirmCode);
		// The reply arrives in onApiCompleted or onApiError on this activity.
		MiddleRequestFactory.request(apiParameter, this);
	}

	/**
	 * 获取验证码
	 */
	public void getCodeForBind() {
		MiddleGetConfirmNumApiParameter apiParameter = new MiddleGetConfirmNumApiParameter(phoneNumber);
		MiddleRequestFactory.request(apiParameter, this);
	}


	public void myBack() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// myBack already calls finish; super then runs the default back handling.
		myBack();
		super.onBackPressed();
	}


	@Override
	public String fillReportTitle() {
		// Falls back to an empty title if reading the header text throws.
		try {
			return headerView.getCenterText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void onApiError(int errorCode, String errorCodeMessage) {
		// Unlike onApiCompleted, this returns before dismissing the dialogs once the activity is
		// finishing.
		if (isFinishing()) {
			return;
		}
		if (requestDialog != null && requestDialog.isShowing()) {
			requestDialog.dismiss();
		}
		if (submitDialog != null && submitDialog.isShowing()) {
			submitDialog.dismiss();
		}

		// Appending "" means a null message is shown as the text "null".
		YQZYToast.getCustomToast(errorCodeMessage+"").show();

	}
	/**
	 * 页面事件请求获得后
	 */
	@Override
	public void onApiCompleted(ApiResponseData data) {
		// Either dialog may be showing because both requests report to this same listener.
		if (requestDialog != null && requestDialog.isShowing()) {
			requestDialog.dismiss();
		}
		if (submitDialog != null && submitDialog.isShowing()) {
			submitDialog.dismiss();
		}
		if (isFinishing()) {
			return;
		}
		if (data == null) {
			return;
		}
		if(data instanceof MiddleGetConfirmNumApiResponseData){
			MiddleMessageResultData messageData = ((MiddleGetConfirmNumApiResponseData) data)
					.getMessageResult();
			if (messageData != null) {
				String result = messageData.getResult();
				// The result is lowercased before comparing, so "SUCCESS" also counts; only
				// success starts the countdown, and any other result shows nothing.
				if (result != null && result.toLowerCase().equals(SUCCESS_RESULT)) {
					YQZYToast.getCustomToast(
							getString(R.string.middle_confirm_number_already_sent))
							.show();
					startCountdown();
				}
			}
		}

		if (data instanceof MiddleVerifyConfirmNumApiResponseData) {
			MiddleVerifyConfirmNumApiResponseData rd = (MiddleVerifyConfirmNumApiResponseData) data;
			if(rd!= null){
				MiddleMessageResultData messageData = rd.getMessageResult();
				if (messageData != null) {
					String result = messageData.getResult();
					// Unlike the code-sent check, this comparison is case-sensitive.
					if (result != null && result.equals(SUCCESS_RESULT)) {
						YQZYToast.getCustomToast(
								getString(R.string.middle_phone_number_change_ok))
								.show();
						EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(
								3000));
						Intent intent = new Intent();
						StringBuilder sb = new StringBuilder(phoneNumber);
						// Replaces characters 4 to 9 with asterisks, so 12345678901 becomes
						// 123******01.
						sb.replace(3, 9, "******");
						intent.putExtra("middle_modify_number",sb.toString());
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			}
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
