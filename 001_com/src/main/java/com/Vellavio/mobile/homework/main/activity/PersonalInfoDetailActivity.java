/*
 * Shows the details of one account passed in as an AccountItem extra and lets the user continue
 * password recovery. onCreate reads the item first and returns before setting any layout if it is
 * missing. initViews binds the views and ends with showAccountInfo, which sets the button text and
 * the phone display depending on whether the account has a mobile number. onClick uses the same
 * test: with a number it opens the verify-code screen in findback mode, and without one it opens
 * customer service. The tip link goes to login with the account id. Each step reports a statistics
 * event under the same page key.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.AccountItem;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

public class PersonalInfoDetailActivity extends MyBaseActivity implements View.OnClickListener {

    private AutoDownloadImgView iconView;
    private TextView nameView;
    private TextView accountView;
    private TextView classView;
    private TextView phoneView;
    private TextView nextButton;
    private TextView customServiceView;

    private AccountItem accountItem;
    /**
     * Read by fillReportTitle; it stays null when onCreate returns early, and the catch there then
     * gives an empty title.
     */
    CommonHeaderView headerView;

    /**
     * Callers put the AccountItem under ACCOUNT_ITEM; REMEMBER_ACCOUNT is the key this screen uses
     * to hand the user id to LoginActivity.
     */
    public static String ACCOUNT_ITEM = "account_item";
    public static String REMEMBER_ACCOUNT = "remember_account";

    @Override
    public String fillReportTitle() {
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_personal_info_detail_btn_next) {
            // An empty mobile means no phone is bound, so a code cannot be sent and the user is
            // sent to customer service instead.
            if (Utils.isStringEmpty(accountItem.getMobile())) {
                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "pop_on_contact_customer_service_two");

                goToCustomerService();
            } else {

                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "continue_to_retrieve_the_password");

                goToVerifyCode();
            }
        } else if (id == R.id.main_personal_info_detail_user_tip) {
            // The third argument records whether the account has a bound phone, using the same
            // test as the next button.
            StudentStatisticsManager.onEventInfo(
                    "m_AiBxllsP",
                    "remember_password_to_login_button",
                    Utils.isStringEmpty(accountItem.getMobile()) ? "phone_number_not_bound" : "have_a_phone_number");
            goToLogin();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 跳转到验证码页面继续找回密码
    private void goToVerifyCode() {
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "send_verification_code_to_the_next_step",
                "query_to_student_information");
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        // The numeric user id becomes a string through concatenation; findback and FROM_QUERY are
        // passed as markers for which flow the verify-code screen is in.
        intent.putExtra("phone", accountItem.getMobile());
        intent.putExtra("user_account", "" + accountItem.getUser_id());
        intent.putExtra("type", "findback");
        intent.putExtra(ConfirmPhoneActivity.FROM_TYPE, ConfirmPhoneActivity.FROM_QUERY);
        intent.putExtra("intent_etc", "account");
        startActivity(intent);
    }

    private void goToCustomerService() {
        // The whole JSON text is passed as the service_params extra; its service_info value is one
        // string of labelled name, account and class fields joined by |.
        String message = "{\"question_type\":\"question_account\",\"dest_id\":\"9101\",\"service_info\":\"姓名: "
                + accountItem.getStudent_name() + "|账号:" + accountItem.getUser_id() + "|班级:"
                + accountItem.getClass_name() + "\"}";
        Intent intent = new Intent(this, CustomerServiceActivity.class);
        intent.putExtra("service_params", message);
        startActivity(intent);
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // With CLEAR_TOP, if a LoginActivity is already in the stack, the activities above it are
        // removed instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(REMEMBER_ACCOUNT, accountItem.getUser_id());
        startActivity(intent);
    }

    private void showAccountInfo() {
        // The icon URL is set only when it is non-empty; otherwise the view keeps whatever it
        // shows by default.
        if(!Utils.isStringEmpty(accountItem.getImg_url())){
            iconView.setUrl(accountItem.getImg_url());
        }
        nameView.setText(accountItem.getStudent_name());
        accountView.setText("" + accountItem.getUser_id());
        classView.setText(accountItem.getClass_name());

        // This mobile test decides both the button text here and the branch taken in onClick, so
        // the two must stay in step.
        if (Utils.isStringEmpty(accountItem.getMobile())) {
            nextButton.setText("没有绑定手机，联系客服");
            phoneView.setText("未绑定");
            phoneView.setTextColor(Color.RED);
        } else {
            nextButton.setText("信息正确，继续找回密码");
            phoneView.setText(accountItem.getMobile());
            // The colour is a full ARGB value with an opaque alpha, compared with the plain red
            // used for an unbound phone.
            phoneView.setTextColor(0xFF4B4B4B);
        }
        
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.main_personal_info_detail_header);
        headerView.setImageVisible(View.VISIBLE);
        headerView.setCenterText("确认个人信息");

        headerView.setOnClickBackListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iconView = (AutoDownloadImgView) findViewById(R.id.main_personal_info_detail_icon);
        nameView = (TextView) findViewById(R.id.main_personal_info_detail_name);
        accountView = (TextView) findViewById(R.id.main_personal_info_detail_account);
        classView = (TextView) findViewById(R.id.main_personal_info_detail_class);
        phoneView = (TextView) findViewById(R.id.main_personal_info_detail_phone);
        nextButton = (TextView) findViewById(R.id.main_personal_info_detail_btn_next);
        findViewById(R.id.main_personal_info_detail_btn_next).setOnClickListener(this);
        findViewById(R.id.main_personal_info_detail_user_tip).setOnClickListener(this);

        customServiceView = (TextView) findViewById(R.id.tv_goto_custom_server);
        SpannableString ss = new SpannableString("如有问题,请联系客服");
        // Both ends start at the full length of 10 characters, so the span runs from 6 to 10.
        // EXCLUSIVE_INCLUSIVE means text added at the end would take the colour too.
        int linkStart = ss.length();
        int linkEnd = ss.length();
        // 末尾4个字高亮
        ss.setSpan(new ForegroundColorSpan(0xFF0599F6), linkStart - 4, linkEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        customServiceView.setText(ss);
        customServiceView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                goToCustomerService();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Must run after the lookups above, because it writes into those views.
        showAccountInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no item, no layout is set and initViews never runs, so the views stay null.
        accountItem = (AccountItem) getIntent().getSerializableExtra(ACCOUNT_ITEM);
        if (accountItem == null) {
            return;
        }

        setContentView(R.layout.main_personal_info_detail_activity);

        initViews();

        // Records the page view and whether the shown account has a bound phone.
        StudentStatisticsManager.onEventInfo(
                "m_AiBxllsP",
                "user_information_detail",
                Utils.isStringEmpty(accountItem.getMobile()) ? "phone_number_not_bound" : "have_a_phone_number");
    }

}
