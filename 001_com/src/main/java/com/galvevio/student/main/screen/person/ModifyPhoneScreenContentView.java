/*
 * Form with a phone-number row, a verify-code row with a get-code button on its right, and a
 * submit button. Tapping get-code disables the button and sends the phone number under key 0 as
 * message 112. The owning screen then either re-enables the button or starts a 60-second
 * CountDownTimer. The timer rewrites the button label every second and re-enables the button when
 * it finishes. Submit sends the phone under key 0 and the code under key 2 as message 116. reset()
 * clears both fields and restores the button.
 */
package com.galvevio.student.main.screen.person;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.BaseFormItemView;
import com.galvevio.student.main.component.button.SoldButton;
import com.galvevio.student.main.component.button.VCodeButton;

public class ModifyPhoneScreenContentView extends LinearLayout{

    private BaseFormItemView phoneInput;
    private BaseFormItemView verifyCodeInput;
    private SoldButton       submitButton;
    private IObserver observer;
    private VCodeButton verifyCodeButton;
    private CountDownTimer countDownTimer;

    /**
     * 60 * 1000 = 60000 ms in total, ticking every 1000 ms, which gives about sixty label updates.
     */
    private static final int COUNT_DOWN_TOTAL_MILLIS = 60 * 1000;
    private static final int COUNT_DOWN_INTERVAL_MILLIS = 1000;

    public ModifyPhoneScreenContentView(Context context, IObserver observer){
        super(context);
        this.observer = observer;

        initViews();
        setHints();
        bindListeners();
        // Created last because its callbacks touch verifyCodeButton, which initViews creates.
        initCountDownTimer();
    }

    private View getDivideLine(){

        View divideLine = new View(getContext());
        // The height of 1 is in raw pixels, not dp, so the line stays one physical pixel thick on
        // every screen density.
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = ResourcesManager.instance().dipToPx(15F);
        divideLine.setLayoutParams(params);
        divideLine.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));

        return divideLine;
    }

    private void getVerifyCode()
    {
        String phoneNum = phoneInput.getEditText().getText().toString();

        // Disabled before the request goes out, so repeated taps cannot send it again. Only
        // enableVerifyCodeGetBtn(true), from command 123 or the timer's onFinish, turns the button
        // back on.
        enableVerifyCodeGetBtn(false);
        Cargo cargo = Cargo.obtain();
        cargo.put(0, phoneNum);
        observer.handleMessage(112, cargo, null);
        cargo.release();

    }

    public void enableVerifyCodeGetBtn(boolean enable)
    {
        verifyCodeButton.setEnabled(enable);

        // The enable path restores the default label because onTick replaced it with the countdown
        // text. The disable path only changes the style and keeps the current label.
        if(enable) {
            verifyCodeButton.setStyle(1);
            verifyCodeButton.setText("获取验证码");
        }
        else {

            verifyCodeButton.setStyle(2);
        }

    }

    public void fillVerifyCode(String verifyCode)
    {
        // A null or empty code is ignored.
        if(TextUtils.isEmpty(verifyCode))
            return;

        // only fill while the countdown is running
        if(isVerifyCodeEnabled())
            return;

        // This runs only while the button is disabled, that is, while a request is pending or the
        // countdown is running.
        verifyCodeInput.getEditText().setText(verifyCode);
    }

    private boolean isVerifyCodeEnabled()
    {
        // The button's enabled state serves as the flag for "no request pending and no countdown
        // running".
        return verifyCodeButton.isEnabled();
    }

    public void reset()
    {
        phoneInput.getEditText().setText("");
        verifyCodeInput.getEditText().setText("");
        // Calling onFinish directly restores the enabled button and its label at once. It does not
        // stop the timer, so cancel() follows to stop any further ticks.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    public void startCountDownTimer()
    {
        // The button was already disabled in getVerifyCode, so it stays disabled until onFinish
        // fires after 60 s.
        countDownTimer.start();
    }

    private void initViews()
    {
        setOrientation(LinearLayout.VERTICAL);

        phoneInput = new BaseFormItemView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResourcesManager.instance().dipToPx(12F);
        phoneInput.setLayoutParams(layoutParams);
        phoneInput.getEditText().setSingleLine();
        phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.getIcon().setVisibility(GONE);

        verifyCodeButton = new VCodeButton(getContext(), 1);
        verifyCodeButton.setText("获取验证码");

        verifyCodeInput = new BaseFormItemView(getContext());
        verifyCodeInput.addRightView(verifyCodeButton);
        verifyCodeInput.getEditText().setSingleLine();
        verifyCodeInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeInput.getIcon().setVisibility(GONE);

        submitButton = new SoldButton(getContext(), 1);
        layoutParams = new LayoutParams(submitButton.getLayoutParams());
        layoutParams.topMargin = ResourcesManager.instance().dipToPx(36F);
        submitButton.setLayoutParams(layoutParams);
        submitButton.setText("确定");

        addView(phoneInput);
        addView(getDivideLine());
        addView(verifyCodeInput);
        addView(submitButton);
    }

    private void initCountDownTimer(){

        countDownTimer = new CountDownTimer(COUNT_DOWN_TOTAL_MILLIS, COUNT_DOWN_INTERVAL_MILLIS) {
            @Override
            public void onFinish() {

                enableVerifyCodeGetBtn(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division truncates; for example, 42750 ms left gives 42 seconds.
                long second = millisUntilFinished / 1000L;

                // The seconds value goes into the verify_code_get_left_time string resource as a
                // text argument.
                String text = getContext().getString(R.string.verify_code_get_left_time, String.valueOf(second));
                verifyCodeButton.setText(text);
            }
        };
    }

    private void bindListeners()
    {
        verifyCodeButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                getVerifyCode();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Cargo cargo = Cargo.obtain();
                // No checks are done here; both fields are sent as typed, including when empty.
                cargo.put(0, phoneInput.getEditText().getText().toString());
                cargo.put(2, verifyCodeInput.getEditText().getText().toString());
                observer.handleMessage(116, cargo, null);
                cargo.release();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void setHints()
    {
        phoneInput.getEditText().setHint("请输入新的手机号码");
        verifyCodeInput.getEditText().setHint("请输入验证码");
    }
}
