/*
 * Registration form with username, phone, verification code and password fields, a code-request
 * button and a submit button. Requesting a code disables the button and sends message 7 with the
 * phone number; submit sends message 12 with all four values. Incoming commands drive the rest: 12
 * re-enables the code button, 13 starts a 60-second countdown on it, 14 autofills a code, and 4
 * moves focus to the first invalid field. The code button's enabled state is what marks whether a
 * countdown is running.
 */
package com.galvevio.student.main.screen.register;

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

public class RegisterScreenContentView extends LinearLayout implements ICommandReceiver {

    /**
     * The countdown lasts 60 seconds and ticks once per second, so the button label counts down
     * from about 59 to 0.
     */
    private static final int COUNTDOWN_TOTAL_MS = 60 * 1000;
    private static final int COUNTDOWN_INTERVAL_MS = 1000;
    private static final float BUTTON_MARGIN_TOP_DP = 36F;
    private static final float BUTTON_MARGIN_HORIZONTAL_DP = 63F;

    private FormLayout formLayout;
    private BaseFormItemView phoneItem;
    private BaseFormItemView verifyCodeItem;
    private BaseFormItemView passwordItem;
    private BaseFormItemView usernameItem;
    private VCodeButton verifyCodeButton;
    private SoldButton submitButton;

    private CountDownTimer countDownTimer;

    /**
     * Kept for the tick label's getString and for the KeyBoardUtil calls.
     */
    private Context context;
    private IObserver observer;

    /**
     * Order matters: initViews creates the buttons and form items that initSubmitText and
     * bindListeners use. The timer is created last but before any command can arrive.
     */
    public RegisterScreenContentView(Context context, IObserver observer) {
        super(context);
        this.context = context;
        this.observer = observer;
        initViews();
        initBackground();
        initSubmitText();
        bindListeners();
        createCountDownTimer();
    }

    private void bindListeners() {
        verifyCodeButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                getVerifyCode();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Pressing Done on the password keyboard submits the form; returning false lets the
        // editor's default Done handling still run.
        passwordItem.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                }
                return false;
            }
        });
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                submit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initBackground() {
        setBackgroundColor(ResourcesManager.instance().getColor(R.color.lighter_theme_bg_color));
    }

    /**
     * Besides its visual meaning, enabled also means no countdown is running; fillVerifyCode
     * relies on this.
     */
    private boolean isVerifyCodeEnabled() {
        return verifyCodeButton.isEnabled();
    }

    /**
     * The button is disabled before the request is sent, so repeat taps are blocked until command
     * 12 or 13 followed by the timer's onFinish re-enables it. The phone text is sent as-is under
     * key 0.
     */
    private void getVerifyCode() {
        String phoneNum = phoneItem.getEditText().getText().toString();
        setVerifyCodeEnabled(false);
        Cargo cargo = Cargo.obtain();
        cargo.put(0, phoneNum);
        observer.handleMessage(7, cargo, null);
        cargo.release();
    }

    /**
     * Cargo keys: 0 is the phone, 1 the password, 2 the code and 3 the username. Key 2 is also
     * where command 14 expects an incoming code.
     */
    private void submit() {
        Cargo cargo = Cargo.obtain();
        cargo.put(0, phoneItem.getEditText().getText().toString());
        cargo.put(2, verifyCodeItem.getEditText().getText().toString());
        cargo.put(1, passwordItem.getEditText().getText().toString());
        cargo.put(3, usernameItem.getEditText().getText().toString());
        observer.handleMessage(12, cargo, null);
        cargo.release();
    }

    @Override
    public boolean receiveCommand(int type, IContainer container, IContainer persistentContainer) {
        boolean isDone = true;
        switch (type) {
            case 4:
                requestInput();
                break;
            case 12:
                setVerifyCodeEnabled(true);
                break;
            case 13:
                countDownTimer.start();
                break;
            case 14:
                // Command 14 needs a non-null container; fillVerifyCode ignores an empty code.
                String vcode = (String) container.get(2);
                fillVerifyCode(vcode);
                break;
            default:
                isDone = false;
                break;
        }
        return isDone;
    }

    /**
     * Checks the fields in form order (username, phone, code, password) and focuses the first
     * invalid one with the keyboard open; the code only needs to be non-empty. When all fields
     * pass, the keyboard is hidden.
     */
    public void requestInput() {
        if (!FormatCheckUtil.isUserName(usernameItem.getEditText().getText().toString(),
                null)) {
            focusAndShowKeyboard(usernameItem.getEditText());
        } else if (!FormatCheckUtil.isPhone(phoneItem.getEditText().getText().toString(), null)) {
            focusAndShowKeyboard(phoneItem.getEditText());
        } else if (TextUtils.isEmpty(verifyCodeItem.getEditText().getText().toString())) {
            focusAndShowKeyboard(verifyCodeItem.getEditText());
        } else if (!FormatCheckUtil.isPassword(passwordItem.getEditText().getText().toString(), null)) {
            focusAndShowKeyboard(passwordItem.getEditText());
        } else {
            hideKeyboard();
        }
    }

    /**
     * Calling onFinish directly re-enables the button and restores its label at once, and cancel
     * then stops any ticks still pending.
     */
    public void reset() {
        phoneItem.getEditText().setText("");
        verifyCodeItem.getEditText().setText("");
        countDownTimer.onFinish();
        countDownTimer.cancel();
        passwordItem.getEditText().setText("");
        usernameItem.getEditText().setText("");
    }

    private void initViews() {
        Context context = getContext();
        setOrientation(VERTICAL);
        usernameItem = new BaseFormItemView(getContext());
        usernameItem.setIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_user_name));
        usernameItem.getEditText().setHint(R.string.real_user_name);
        usernameItem.getEditText().setId(R.id.register_screen_username_edit_text_id);
        usernameItem.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        // The focus chain runs username, phone, code, password and back to username, following the
        // form order.
        usernameItem.getEditText().setNextFocusDownId(R.id.register_screen_phone_edit_text_id);
        phoneItem = new BaseFormItemView(getContext());
        phoneItem.setIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_mobile_phone));
        phoneItem.getEditText().setId(R.id.register_screen_phone_edit_text_id);
        phoneItem.getEditText().setHint(R.string.phone_num);
        phoneItem.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        phoneItem.getEditText().setNextFocusDownId(R.id.register_screen_v_code_edit_text_id);
        // The code-request button sits inside the code row, to its right.
        verifyCodeButton = new VCodeButton(getContext(), 1);
        verifyCodeButton.setText("获取验证码");

        verifyCodeItem = new BaseFormItemView(getContext());
        verifyCodeItem.setIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_verify_code));
        verifyCodeItem.getEditText().setHint(R.string.verify_code);
        verifyCodeItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeItem.getEditText().setId(R.id.register_screen_v_code_edit_text_id);
        verifyCodeItem.getEditText().setNextFocusDownId(R.id.register_screen_password_edit_text_id);
        verifyCodeItem.addRightView(verifyCodeButton);

        passwordItem = new BaseFormItemView(getContext());
        passwordItem.setIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_password));
        passwordItem.getEditText().setHint("设置密码");
        passwordItem.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordItem.getEditText().setId(R.id.register_screen_password_edit_text_id);
        passwordItem.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordItem.getEditText().setNextFocusDownId(R.id.register_screen_username_edit_text_id);

        List<View> list = new ArrayList<>();
        list.add(usernameItem);
        list.add(phoneItem);
        list.add(verifyCodeItem);
        list.add(passwordItem);
        formLayout = new FormLayout(context);
        // The form spans the width with 12dp margins on the left, right and top.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = ResourcesManager.instance().dipToPx(12);
        params.gravity = Gravity.BOTTOM;
        params.leftMargin = params.rightMargin = margin;
        params.topMargin = margin;
        formLayout.setLayoutParams(params);
        formLayout.addItems(list);

        submitButton = new SoldButton(context, 1);
        // The button's height is read from the layout params SoldButton sets itself, so those must
        // exist right after construction. Only the width and margins are overridden.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                submitButton.getLayoutParams().height);
        int margin1 = ScreenUtil.dp2px(getContext(), BUTTON_MARGIN_HORIZONTAL_DP);
        int margin2 = ScreenUtil.dp2px(getContext(), BUTTON_MARGIN_TOP_DP);
        buttonParams.setMargins(margin1, margin2, margin1, 0);
        submitButton.setLayoutParams(buttonParams);

        addView(formLayout);
        addView(submitButton);
    }

    private void createCountDownTimer() {
        countDownTimer = new CountDownTimer(COUNTDOWN_TOTAL_MS, COUNTDOWN_INTERVAL_MS) {
            @Override
            public void onFinish() {
                setVerifyCodeEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is the remaining milliseconds and the division truncates, e.g.
                // 59,400 ms shows "59".
                String text = context.getString(R.string.verify_code_get_left_time, String.valueOf(millisUntilFinished / 1000));
                verifyCodeButton.setText(text);
            }
        };
    }

    private void initSubmitText() {
        submitButton.setText(ResourcesManager.instance().getString(R.string.register));
    }

    /**
     * Enabling also restores the "get code" label, wiping the countdown text. Disabling only
     * changes the style, so the countdown's onTick labels stay visible.
     */
    private void setVerifyCodeEnabled(boolean enabled) {
        verifyCodeButton.setEnabled(enabled);
        if (enabled) {
            verifyCodeButton.setStyle(1);
            verifyCodeButton.setText("获取验证码");
        } else {
            verifyCodeButton.setStyle(2);
        }
    }

    /**
     * An empty code is ignored, and so is any code that arrives while the button is enabled (no
     * countdown running), so autofill only applies after a request is in progress.
     */
    private void fillVerifyCode(String vcode) {
        if (TextUtils.isEmpty(vcode)) {
            return;
        }
        if (isVerifyCodeEnabled()) {
            return;
        }
        verifyCodeItem.getEditText().setText(vcode);
    }

    private void focusAndShowKeyboard(EditText editText) {
        editText.requestFocus();
        KeyBoardUtil.openKeyboard(editText, context);
    }

    /**
     * The phone field's EditText is passed to KeyBoardUtil.closeKeyboard to close the keyboard,
     * whichever field has focus.
     */
    private void hideKeyboard() {
        KeyBoardUtil.closeKeyboard(phoneItem.getEditText(), context);
    }
}
