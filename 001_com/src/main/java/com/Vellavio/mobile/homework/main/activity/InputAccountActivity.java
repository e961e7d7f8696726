/*
 * First step of account recovery: the user enters an account and the server is asked whether it
 * exists and has a bound phone. The next button is enabled only while the input is longer than 2
 * characters, and an empty account is still rejected on click. isAccountAvailable shows the
 * loading dialog and sends AccountIsBindApiParameterByRole. It then branches: an unregistered
 * account shows a dialog that clears the input. A registered account without a phone offers
 * customer service. An account with a phone goes to VerifyCodeActivity. Error code 400 gets a
 * dialog and other errors a toast. A separate link leads to InputPersonalInfoActivity for users
 * who forgot the account.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.AccountIsBindApiParameterByRole;
import com.Vellavio.mobile.homework.main.api.AccountIsBindApiResponseData;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.middle.util.OnlineServiceUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 *
 * 找回账号 - 输入账号
 */
public class InputAccountActivity extends MyBaseActivity implements View.OnClickListener {

    private CustomTextView nextButton;
    private EditText accountInput;
    /**
     * Captured from the input on the next-button click; the request and every later dialog and
     * extra use this value, not the live text.
     */
    private String account;
    /**
     * Created once in initViews; isAccountAvailable depends on it existing.
     */
    private Dialog loadingDialog;
    CommonHeaderView headerView;

    @Override
    public String fillReportTitle() {
        // Any exception, for example headerView still being null, yields an empty title after the
        // stack trace is printed.
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Preconditions: account is set and non-empty, and initViews has created loadingDialog. Each
     * call shows the dialog, and both callbacks dismiss it only if it is still showing.
     */
    public void isAccountAvailable() {

        loadingDialog.show();
        StudyCraftRequestFactory.request(new AccountIsBindApiParameterByRole(account),
            new StudyCraftApiListener() {
                @Override
                public void onApiCompleted(ApiResponseData response) {
                    // Once the screen is finishing the response is dropped, so no dialog is shown
                    // on a closing activity.
                    if (isFinishing()) {
                        return;
                    }
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Any other response type is ignored after the loading dialog is closed.
                    if (response instanceof AccountIsBindApiResponseData) {
                        AccountIsBindApiResponseData data = (AccountIsBindApiResponseData) response;
                        // The unregistered case clears the input when its single button is pressed
                        // and records the attempted account in the statistics event.
                        if (!data.isExist()) {
                            BaseCustomDialog.getSingleAlertDialog(InputAccountActivity.this, null,
                                "账号未注册，请检查后重新输入", "好的", new DialogFactory.DialogOnClickListener() {
                                    @Override
                                    public void onClick() {
                                        accountInput.setText("");
                                    }
                                }, true).show();
                            StudentStatisticsManager.onEventInfo("m_AiBxllsP",
                                "account_not_registered_pop", account);
                        } else {
                            // The account exists but has no phone, so a code cannot be sent. The
                            // first button starts customer service with the account question type,
                            // and the second clears the input.
                            if (Utils.isStringEmpty(data.getmPhoneNum())) {

                                BaseCustomDialog.getAlertDialog(InputAccountActivity.this, null,
                                    "账号未绑定手机号，请联系客服\n找回密码", new DialogFactory.DialogOnClickListener() {
                                        @Override
                                        public void onClick() {
                                            StudentStatisticsManager.onEventInfo("m_AiBxllsP",
                                                "pop_on_contact_customer_service_one");
                                            OnlineServiceUtil.loadKfConfig(
                                                InputAccountActivity.this,
                                                "{questionType=question_account_ms}");
                                        }
                                    }, new DialogFactory.DialogOnClickListener() {
                                        @Override
                                        public void onClick() {
                                            accountInput.setText("");
                                        }
                                    }, true, "联系客服", "取消").show();
                                StudentStatisticsManager.onEventInfo("m_AiBxllsP",
                                    "account_number_is_not_bound_phone_number", account);
                            } else {
                                // The phone number returned by the server, the typed account and
                                // the "findback" type all travel to the verification screen.
                                // "findback" is used both as "type" and as the
                                // ConfirmPhoneActivity.FROM_TYPE value.
                                Intent intent = new Intent(InputAccountActivity.this,
                                    VerifyCodeActivity.class);
                                intent.putExtra("phone", data.getmPhoneNum());
                                intent.putExtra("user_account", account);
                                intent.putExtra("type", "findback");
                                intent.putExtra(ConfirmPhoneActivity.FROM_TYPE,
                                    "findback");
                                intent.putExtra("intent_etc", "account");
                                startActivity(intent);
                            }
                        }
                    }
                }

                @Override
                public void onApiError(int errorCode, String errorMsg) {
                    if (isFinishing()) {
                        return;
                    }
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // For code 400 every "(400)" is stripped before display; for example, "Bad
                    // account(400)" becomes "Bad account". Confirming clears the input.
                    if (errorCode == 400) {
                        errorMsg = errorMsg.replace("(400)", "");
                        BaseCustomDialog.getSingleAlertDialog(InputAccountActivity.this, null,
                            errorMsg, "知道了", new DialogFactory.DialogOnClickListener() {
                                @Override
                                public void onClick() {
                                    accountInput.setText("");
                                }
                            }, true).show();
                    } else {
                        // Other error codes only show a toast and keep the typed account.
                        YQZYToast.getCustomToast(errorMsg).show();
                    }
                }
            });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_input_account_btn_next) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "account_to_find_the_next_step");
            account = accountInput.getText().toString();
            // The empty case returns early, so it records the click itself before returning; every
            // other path reaches the shared tracking call at the end.
            if (Utils.isStringEmpty(account)) {
                YQZYToast.getCustomToast("账号不能为空", true).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            isAccountAvailable();
        } else if (id == R.id.main_input_account_user_tip) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "click_forget_account");
            Intent intent = new Intent(this, InputPersonalInfoActivity.class);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_input_account_activity);
        initViews();
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "load_account_retrieve");
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.main_input_account_header);
        headerView.setImageVisible(View.VISIBLE);
        headerView.setCenterText(getResources().getString(R.string.main_input_account_title));
        headerView.setOnClickBackListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Created here so isAccountAvailable can show it on every request without building a new
        // dialog.
        loadingDialog = BaseCustomDialog.getLoadingDialog(this, "正在发送请求...");
        nextButton = (CustomTextView) findViewById(R.id.main_input_account_btn_next);
        nextButton.setOnClickListener(this);
        // Starts disabled with the disabled look, matching the watcher's state for empty input.
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.main_btn_unenable_shape);
        nextButton.setTextColor(getResources().getColor(R.color.main_input_hint_color));

        findViewById(R.id.main_input_account_user_tip).setOnClickListener(this);

        accountInput = (EditText) findViewById(R.id.main_input_account_edit_phone);
        accountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Threshold by length only: "ab" keeps the button disabled and "abc" enables it,
                // along with the enabled background and white text.
                if (s.length() > 2) {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.main_btn_unselect_shape);
                    nextButton.setTextColor(getResources().getColor(R.color.main_white));
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.main_btn_unenable_shape);
                    nextButton.setTextColor(getResources().getColor(R.color.main_input_hint_color));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

}
