/*
 * Builds the phone, verification-code and password form with a submit button, and reports to its
 * observer by message id. Tapping the code button disables it and sends message 17 with the phone
 * number. The countdown starts only when command 25 arrives, and the button comes back when
 * command 24 arrives or the timer finishes. Submitting sends message 20 with all three values. The
 * phone field's tag holds the full number while the text shows a masked copy, and every read of
 * the phone checks the tag first.
 */
package com.galvevio.student.main.screen.retrievepassword;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.formview.FormLayout;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.KeyBoardUtil;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;
import com.galvevio.student.main.component.BaseFormItemView;
import com.galvevio.student.main.component.button.SoldButton;
import com.galvevio.student.main.component.button.VCodeButton;
import com.galvevio.student.util.FormatCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class RetrievePasswordScreenContentView extends LinearLayout implements ICommandReceiver
{
	/**
	 * 60,000 ms counted in 1,000 ms ticks; the label shows millisUntilFinished / 1000, so 42,500
	 * ms left shows 42.
	 */
	private static final int COUNTDOWN_TOTAL_MILLIS = 60 * 1000;
	private static final int COUNTDOWN_INTERVAL_MILLIS = 1000;
	private static final float TOP_MARGIN_DP = 36;
	private static final float SIDE_MARGIN_DP = 63;
	private Context context;
	private IObserver observer;
	private BaseFormItemView phoneItem;
	private BaseFormItemView passwordItem;
	private VCodeButton verifyCodeButton;
	private BaseFormItemView verifyCodeItem;
	private FormLayout formLayout;
	private SoldButton submitButton;
	private CountDownTimer countDownTimer;

	public RetrievePasswordScreenContentView(Context context, IObserver observer)
	{
		super(context);

		this.context = context;
		this.observer = observer;

		// initViews must run first because the following steps use submitButton and
		// verifyCodeButton. The timer is created last, but it must exist before reset or command
		// 25.
		initViews();
		applyBackground();
		setSubmitButtonText();
		bindListeners();
		createCountDownTimer();
	}

	private void applyBackground()
	{
		setBackgroundColor(ResourcesManager.instance().getColor(R.color.lighter_theme_bg_color));
	}

	/**
	 * The button's enabled state doubles as the flag that no code request is pending.
	 */
	private boolean isVerifyCodeEnabled()
	{
		return verifyCodeButton.isEnabled();
	}

	private void submitForm()
	{
		// Keys are 0 phone, 2 code and 1 password. The tag wins over the text because a masked
		// number contains asterisks. The cargo is released as soon as handleMessage returns.
		Cargo out = Cargo.obtain();
		out.put(0, phoneItem.getEditText().getTag() != null ? (String) phoneItem.getEditText().getTag() : phoneItem
				.getEditText().getText().toString());
		out.put(2, verifyCodeItem.getEditText().getText().toString());
		out.put(1, passwordItem.getEditText().getText().toString());

		observer.handleMessage(20, out, null);
		out.release();
	}

	private void getVerifyCode()
	{
		// Disabling first means the button ignores further taps until command 24 or the timer's
		// onFinish re-enables it.
		setVerifyCodeEnabled(false);

		String phone = phoneItem.getEditText().getTag() != null ? (String) phoneItem.getEditText().getTag() : phoneItem
				.getEditText().getText().toString();

		Cargo out = Cargo.obtain();
		out.put(0, phone);

		observer.handleMessage(17, out, null);
		out.release();
	}

	public void hidePhoneNumber()
	{
		// Reverses showPhoneNumber; clearing the tag makes submitForm and getVerifyCode read the
		// typed text again.
		phoneItem.setShowClearIcon(true);

		phoneItem.getEditText().setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
		phoneItem.getEditText().setText("");
		phoneItem.getEditText().setHint("手机号");
		phoneItem.getEditText().setEnabled(true);
		phoneItem.getEditText().setTag(null);
	}

	@Override
	public boolean receiveCommand(int command, IContainer cargo, IContainer response)
	{
		boolean result = true;
		switch (command)
		{
			// Commands 24 and 25 return false after acting, while 4 and 26 return true.
			case 24:
				setVerifyCodeEnabled(true);
				result = false;
				break;
			case 25:
				countDownTimer.start();
				result = false;
				break;
			case 4:
				requestInput();
				break;
			case 26:
				// The code is read from key 2, the same key submitForm uses for the code.
				prefillVerifyCode((String) cargo.get(2));
				break;
			default:
				result = false;
		}
		return result;
	}

	public void requestInput()
	{
		// Checks the fields in order (phone, code, password) and focuses only the first one that
		// fails; if all pass, nothing happens.
		if (!FormatCheckUtil.isPhone(phoneItem.getEditText().getText().toString(), null))
		{
			focusAndShowKeyboard(phoneItem.getEditText());
			return;
		}

		if (TextUtils.isEmpty(verifyCodeItem.getEditText().getText().toString()))
		{
			focusAndShowKeyboard(verifyCodeItem.getEditText());
			return;
		}

		if (!FormatCheckUtil.isPassword(passwordItem.getEditText().getText().toString(), null))
		{
			focusAndShowKeyboard(passwordItem.getEditText());
		}
	}

	public void reset()
	{
		phoneItem.getEditText().setText("");
		verifyCodeItem.getEditText().setText("");
		// cancel() alone does not call onFinish, so it is invoked by hand to re-enable the button
		// and restore its label.
		countDownTimer.onFinish();
		countDownTimer.cancel();
		passwordItem.getEditText().setText("");
	}

	public void showPhoneNumber(String phone)
	{
		// Show the first three and last four digits, mask the rest; the full number is kept in the tag
		StringBuilder str = new StringBuilder();

		// Example: "12345678901" (11 characters) gives "123", then 11 - 7 = 4 asterisks, then
		// "8901", so "123****8901". Input shorter than four characters throws. Lengths four to six
		// produce an overlapping prefix and suffix with no mask.
		str.append(phone.substring(0, 3));
		for (int i = 0; i < phone.length() - 7; i++)
		{
			str.append("*");
		}
		str.append(phone.substring(phone.length() - 4));

		phoneItem.setShowClearIcon(false);

		phoneItem.getEditText().setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
		phoneItem.getEditText().setText(str.toString());
		phoneItem.getEditText().setEnabled(false);
		// The full number is stored here for submitForm and getVerifyCode, while the disabled
		// field shows only the masked text.
		phoneItem.getEditText().setTag(phone);
	}

	private void createCountDownTimer()
	{
		countDownTimer = new CountDownTimer(COUNTDOWN_TOTAL_MILLIS, COUNTDOWN_INTERVAL_MILLIS)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				// Integer division drops the fraction, so the label counts down in whole seconds.
				String text = context.getString(R.string.verify_code_get_left_time, String.valueOf(millisUntilFinished / 1000));

				verifyCodeButton.setText(text);
			}

			@Override
			public void onFinish()
			{
				// Runs both when the timer ends and when reset calls it directly.
				setVerifyCodeEnabled(true);
			}
		};
	}

	private void setSubmitButtonText()
	{
		submitButton.setText(ResourcesManager.instance().getString(R.string.modify_password));
	}

	private void bindListeners()
	{
		passwordItem.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
			{
				// Returning false leaves the action unconsumed, so the editor's default handling
				// for it still runs after the submit.
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					submitForm();
				}
				return false;
			}
		});

		verifyCodeButton.setOnClickListener(new OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View view)
			{
				getVerifyCode();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		submitButton.setOnClickListener(new OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View view)
			{
				submitForm();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		// Tapping the background hides the soft keyboard.
		setOnClickListener(new OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View view)
			{
				KeyBoardUtil.hideKeyboard(view);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	private void initViews()
	{
		Context context = getContext();

		setOrientation(LinearLayout.VERTICAL);

		phoneItem = new BaseFormItemView(getContext());
		phoneItem.setIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_mobile_phone));
		phoneItem.getEditText().setId(R.id.register_screen_phone_edit_text_id);
		phoneItem.getEditText().setHint(R.string.phone_num);
		phoneItem.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);

		verifyCodeButton = new VCodeButton(getContext(), 1);
		verifyCodeButton.setText("获取验证码");

		verifyCodeItem = new BaseFormItemView(getContext());
		verifyCodeItem.setIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_verify_code));
		verifyCodeItem.getEditText().setHint(R.string.verify_code);
		verifyCodeItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		verifyCodeItem.getEditText().setId(R.id.reset_pwd_screen_v_code_edit_text_id);
		verifyCodeItem.getEditText().setNextFocusDownId(R.id.register_screen_password_edit_text_id);
		verifyCodeItem.addRightView(verifyCodeButton);

		passwordItem = new BaseFormItemView(getContext());
		passwordItem.setIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_password));
		passwordItem.getEditText().setHint("设置密码");
		passwordItem.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordItem.getEditText().setId(R.id.reset_pwd_screen_password_edit_text_id);
		passwordItem.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordItem.getEditText().setNextFocusDownId(R.id.register_screen_username_edit_text_id);

		List<View> items = new ArrayList<>();
		items.add(phoneItem);
		items.add(verifyCodeItem);
		items.add(passwordItem);

		formLayout = new FormLayout(context);
		LinearLayout.LayoutParams formLayoutLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		formLayoutLp.gravity = Gravity.BOTTOM;
		// The 12 dp margin is applied to the top, left and right of the form; the bottom margin
		// stays 0.
		int margin = ResourcesManager.instance().dipToPx(12);
		formLayoutLp.topMargin = margin;
		formLayoutLp.rightMargin = margin;
		formLayoutLp.leftMargin = margin;
		formLayout.setLayoutParams(formLayoutLp);
		formLayout.addItems(items);
		submitButton = new SoldButton(this.context, 1);
		// The height is read from the button's own layout params, so SoldButton must set them when
		// it is constructed.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, submitButton.getLayoutParams().height);
		int sideMargin = ScreenUtil.dp2px(getContext(), SIDE_MARGIN_DP);
		params.setMargins(sideMargin, ScreenUtil.dp2px(getContext(), TOP_MARGIN_DP), sideMargin, 0);
		submitButton.setLayoutParams(params);

		addView(formLayout);
		addView(submitButton);
	}

	/**
	 * Style 1 is used while enabled and 2 while disabled. Only enabling resets the label, so the
	 * countdown text set in onTick stays while the button is disabled.
	 */
	private void setVerifyCodeEnabled(boolean enabled)
	{
		verifyCodeButton.setEnabled(enabled);
		if (enabled)
		{
			verifyCodeButton.setStyle(1);
			verifyCodeButton.setText("获取验证码");
		}
		else
		{
			verifyCodeButton.setStyle(2);
		}
	}

	private void prefillVerifyCode(String code)
	{
		// Empty or null codes are ignored and leave the field unchanged.
		if (TextUtils.isEmpty(code))
		{
			return;
		}

		// Only fill while a code request is pending (the button is disabled during the countdown)
		if (isVerifyCodeEnabled())
		{
			return;
		}

		verifyCodeItem.getEditText().setText(code);
	}

	private void focusAndShowKeyboard(EditText editText)
	{
		// Focus is moved first so the keyboard opens for this field.
		editText.requestFocus();
		KeyBoardUtil.openKeyboard(editText, context);
	}
}
