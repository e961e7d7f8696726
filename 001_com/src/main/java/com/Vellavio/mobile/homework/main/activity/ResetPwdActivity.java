/*
 * Collects a new password twice, checks it locally, and then either passes it on to the
 * verification-code screen during registration or submits it to the server as a password change.
 * onCreate reads the verify code, phone, account and flags from the intent and derives a
 * statistics page source, then initViews wires the header, the two inputs and the next button.
 * onClick runs the validation chain and branches on isRegist. A successful change saves the
 * account and the encrypted password, then starts LoginActivity with auto-login extras and
 * finishes this screen.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.PasswordManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ModifyPwdApiParameter;
import com.Vellavio.mobile.homework.main.api.PasswardMotifyResponseData;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import org.json.JSONObject;

public class ResetPwdActivity extends MyBaseActivity implements View.OnClickListener {

    public static final String REGIST = "regist";
    public static final String NUM_PHONE = "num_phone";
    /**
     * Same string as the literal extra key that startVerifyCodeActivity passes on.
     */
    public static final String USER_NAME = "uesr_name";
    public static final String VERIFY_CODE = "verify_code";
    public static final String USER_ACCOUNT = "uesr_account";

    private CustomTextView tipTextView;
    private ClearEditText pwdEditText;
    private ClearEditText rePwdEditText;
    private TextView nextButton;
    private String verifyCode;
    private String phoneNum;
    private String userName;
    private Dialog loadingDialog;
    private boolean isRegist;
    private String userAccount;
    /**
     * When this equals "account", userAccount replaces phoneNum as the identifier sent to the
     * server and saved as the login account.
     */
    private String intentEtc;
    private String fromType;
    /**
     * Statistics label derived from fromType in onCreate and attached to load and submit events.
     */
    private String pageSource;

    /**
     * On ACTION_DOWN this hides the keyboard if the touch falls outside the focused EditText, then
     * dispatches normally. Other actions go to the window first and fall back to onTouchEvent when
     * the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isShouldHideInput returns false for a null view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's rectangle from getLocationInWindow using strict
     * bounds, so a point exactly on an edge counts as outside. Example: a field at left 100 with
     * width 200 gives x=150 inside (false) and x=300 outside (true). A null or non-EditText focus
     * returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void modifyPwdSubmit(final String pwd) {
        // The identifier follows the same intentEtc rule used when saving the login account below.
        StudyCraftRequestFactory.request(new ModifyPwdApiParameter("account".equals(intentEtc) ? userAccount : phoneNum, verifyCode, pwd), new StudyCraftApiListener() {

            @Override
            public void onApiCompleted(ApiResponseData response) {
                // Results that arrive after the activity has started finishing are dropped.
                if (isFinishing()) {
                    return;
                }
                if (!Utils.isStringEmpty(intentEtc)) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("info", intentEtc);
                    } catch (Exception e) {
                    }
                }
                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "set_new_password_success");
                YQZYToast.getCustomToast("修改密码成功").show();
                // The account saved here is chosen by intentEtc, while the login extra further
                // down uses userAccount whenever it is non-empty.
                SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_login_account",
                        "account".equals(intentEtc) ? userAccount : phoneNum);
                // Only the encrypted form from PasswordManager goes to preferences; the plain
                // password travels solely in the login intent.
                SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_login_pwd_encrypt",
                        PasswordManager.getInstance().getEncrypt(pwd));
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // The session key is stored only for this response type with a non-empty key;
                // otherwise any earlier stored value stays.
                if (response instanceof PasswardMotifyResponseData) {
                    PasswardMotifyResponseData data = (PasswardMotifyResponseData) response;
                    if (!Utils.isStringEmpty(data.getSessionKey())) {
                        SharedPreferencesManager.putString("shared_preferences_set", "login_session_key",
                                data.getSessionKey());
                    }
                }

                Intent loginIntent = new Intent(ResetPwdActivity.this, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in the task to the
                // front and removes the activities above it.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Falls back to the phone number when no account name came in the intent.
                if (Utils.isStringEmpty(userAccount)){
                    loginIntent.putExtra("key_account", phoneNum);
                }else {
                    loginIntent.putExtra("key_account", userAccount);
                }
                loginIntent.putExtra("key_auto_login", true);
                loginIntent.putExtra("key_password", pwd);
                startActivity(loginIntent);
                finish();
            }

            @Override
            public void onApiError(int errorCode, String message) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(message).show();

                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "fail_to_set_new_password", message);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_reset_pwd_activity);
        isRegist = getIntent().getBooleanExtra(REGIST, false);
        verifyCode = getIntent().getStringExtra(VERIFY_CODE);
        phoneNum = getIntent().getStringExtra(NUM_PHONE);
        userName = getIntent().getStringExtra(USER_NAME);
        intentEtc = getIntent().getStringExtra("intent_etc");
        userAccount = getIntent().getStringExtra(USER_ACCOUNT);
        fromType = getIntent().getStringExtra(ConfirmPhoneActivity.FROM_TYPE);
        // Mapping: empty fromType gives retrieve_password, FROM_ACCOUNT gives
        // account_password_recovery, FROM_QUERY gives check_phone_number, and any other value
        // gives find_back.
        if (Utils.isStringEmpty(fromType)) {
            pageSource = "retrieve_password";
        } else {
            if (fromType.equals(ConfirmPhoneActivity.FROM_ACCOUNT)) {
                pageSource = "account_password_recovery";
            } else if (fromType.equals(ConfirmPhoneActivity.FROM_QUERY)) {
                pageSource = "check_phone_number";
            } else {
                pageSource = "find_back";
            }
        }
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "load_set_new_password", pageSource);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flushes buffered log output as the screen goes away.
        YrLogger.flush(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The submit event is recorded on every tap, before any validation.
        if (v.getId() == R.id.main_btn_next) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "complete_new_password_set", pageSource);
            String pwd = pwdEditText.getText().toString();
            String rPwd = rePwdEditText.getText().toString();
            // Checks run in order and the first failure shows a toast and stops. Example: matching
            // 7-character entries get the minimum-length toast. A 17-character pair that passes
            // isValidPwd reaches the maximum-length toast, because length over 16 is checked last.
            if (Utils.isStringEmpty(pwd)) {
                YQZYToast.getCustomToast("请输入密码", true).show();
            } else if (Utils.isStringEmpty(rPwd)) {
                YQZYToast.getCustomToast("请输入确认密码", true).show();
            } else if (StringUtil.isContainsChinese(pwd) || StringUtil.isContainsChinese(rPwd)) {
                YQZYToast.getCustomToast(R.string.main_register_pwd_info_pwd_chinese, true).show();
            } else if (!pwd.equals(rPwd)) {
                YQZYToast.getCustomToast("两次密码设置不同！", true).show();
            } else if (pwd.length() < 8) {
                YQZYToast.getCustomToast("请至少填充8位密码", true).show();
            } else if(!ToolUtil.isValidPwd(pwd)) {
                YQZYToast.getCustomToast("请使用数字和英文字母组合作为密码", true).show();
            } else if (pwd.length() > 16 || rPwd.length() > 16) {
                YQZYToast.getCustomToast("请设置小于16位的密码", true).show();
            } else {
                // Registration does not call the server here; the password is forwarded to the
                // verification step instead.
                if (isRegist) {
                    startVerifyCodeActivity(pwd);
                } else {
                    modifyPwdSubmit(pwd);
                }
            }
        }
        // Tracking runs for every click, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * This screen is not finished, so going back from verification returns here with the fields
     * intact.
     */
    private void startVerifyCodeActivity(String pwd) {
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtra("type", "regist");
        intent.putExtra("uesr_name", userName);
        intent.putExtra("phone", phoneNum);
        intent.putExtra("pwd", pwd);
        startActivity(intent);
    }

    CommonHeaderView headerView;

    /**
     * Returns the header's centre text, or an empty string if reading it throws, such as when
     * headerView is still null before initViews.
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

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.main_user_header);
        headerView.setImageVisible(View.VISIBLE);
        headerView.setCenterText(getResources().getString(R.string.main_reset_pwd_title));
        headerView.setOnClickBackListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tipTextView = (CustomTextView) findViewById(R.id.main_reset_pwd_tip);
        pwdEditText = (ClearEditText) findViewById(R.id.main_edit_pwd);
        rePwdEditText = (ClearEditText) findViewById(R.id.main_edit_re_pwd);
        nextButton = (TextView) findViewById(R.id.main_btn_next);
        nextButton.setOnClickListener(this);
        if (isRegist) {
            nextButton.setText("下一步");
        } else {
            nextButton.setText("完成");
        }
        // The button starts disabled and is enabled again only by the confirmation field's
        // watcher.
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.main_btn_unenable_shape);
        nextButton.setTextColor(getResources().getColor(R.color.main_input_hint_color));
        loadingDialog = BaseCustomDialog.getLoadingDialog(this, "正在发送请求...");
        // Clearing the first field also empties the confirmation, which fires the watcher and
        // disables the button again.
        pwdEditText.setOnClearEditTextLinsenter(new ClearEditText.OnClearEditTextLinsenter() {

            @Override
            public void clear() {
                rePwdEditText.setText("");
            }
        });

        rePwdEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.main_btn_unselect_shape);
                    nextButton.setTextColor(getResources().getColor(R.color.main_white));
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.main_btn_unenable_shape);
                    nextButton.setTextColor(getResources().getColor(R.color.main_input_hint_color));
                }
            }
        });
    }
}
