/*
 * Shows the phone number bound to an account and lets the student either continue to SMS
 * verification or, if the number is no longer used, reach online customer service. onCreate reads
 * the phone number, user id and origin extras, fills the header and tip view, and logs a page
 * event. fromType picks which of two labels every statistics event carries: FROM_ACCOUNT gives the
 * account-recovery label, and any other value gives the student-information query label. The next
 * button forwards the number, account and origin to VerifyCodeActivity.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;

public class ConfirmPhoneActivity extends MyBaseActivity implements View.OnClickListener {

    CommonHeaderView header;
    private String phoneNumber;
    private String userId;
    private TextView tipView;
    /**
     * Extra keys read in onCreate; the values under PHONE_NUM and USER_ID are shown or forwarded
     * as received.
     */
    public static String PHONE_NUM = "phone_num";
    public static String USER_ID = "user_id";
    public static String FROM_TYPE = "from_type"; // 区分从账号找回密码进来，还是从个人信息查询页面进来
    /**
     * These are the possible values of FROM_TYPE. Only FROM_ACCOUNT is ever compared, so
     * FROM_QUERY and any other value fall into the query label.
     */
    public static String FROM_ACCOUNT = "from_account";
    public static String FROM_QUERY = "from_query";
    private String fromType;


    private void initViews() {
        header = (CommonHeaderView) findViewById(R.id.main_confirm_phone_header);
        header.setImageVisible(View.VISIBLE);
        header.setCenterText(getResources().getString(R.string.main_confirm_phone_title));
        header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ConfirmPhoneActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        findViewById(R.id.main_confirm_phone_btn_next).setOnClickListener(this);
        findViewById(R.id.main_confirm_phone_user_tip).setOnClickListener(this);
        tipView = (TextView) findViewById(R.id.main_confirm_phone_tip);
        tipView.setText(phoneNumber);
    }

    @Override
    public String fillReportTitle() {
        // header is null until initViews has run; the exception is swallowed and an empty
        // title is returned.
        try {
            return header.getCenterText();
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_confirm_phone_btn_next) {
            // All events here share one module id; the third argument is the origin label derived
            // from fromType.
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "send_verification_code_to_the_next_step",
                    fromType.equals(FROM_ACCOUNT) ? "account_password_recovery" : "query_to_student_information");//账户找回密码/查询发送验证码到手机-下一步

            // The verify screen receives the phone under "phone" and the account under
            // "user_account", plus the origin and the fixed markers type=findback and
            // intent_etc=account.
            Intent intent = new Intent(this, VerifyCodeActivity.class);
            intent.putExtra("phone",phoneNumber);
            intent.putExtra("user_account", userId);
            intent.putExtra("type", "findback");
            intent.putExtra(FROM_TYPE, fromType);
            intent.putExtra("intent_etc", "account");
            startActivity(intent);
        } else if (id == R.id.main_confirm_phone_user_tip) {
            // Confirming the "contact customer service" button opens CustomerServiceActivity; the
            // cancel listener does nothing here.
            BaseCustomDialog.getAlertDialog(this, null, "由于手机号已不再使用，需联系客服来找回密码", new DialogFactory.DialogOnClickListener() {
                @Override
                public void onClick() {
                    StudentStatisticsManager.onEventInfo("m_AiBxllsP", "cell_phone_number_is_not_use",
                            fromType.equals(FROM_ACCOUNT) ? "account_password_recovery" : "query_to_student_information"); // 手机号已不再使用
                    // The service parameters are a hand-built JSON object with an account question
                    // type, a fixed destination id and the account id embedded in service_info.
                    // CustomerServiceActivity posts this string with its page request and attaches
                    // it to its statistics events.
                    String service_params = "{\"question_type\":\"question_account\",\"dest_id\":\"9101\",\"service_info\":\"账号: " + userId +"\"}";
                    Intent intent = new Intent(ConfirmPhoneActivity.this, CustomerServiceActivity.class);
                    intent.putExtra(CustomerServiceActivity.SERVICE_PARAMS, service_params);
                    startActivity(intent);
                }
            }, new DialogFactory.DialogOnClickListener() {
                @Override
                public void onClick() {

                }
            }, true, "联系客服", "取消").show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_confirm_phone_activity);
        // Extras are read before initViews, which writes phoneNumber into the tip view.
        phoneNumber = getIntent().getStringExtra(PHONE_NUM);
        userId = getIntent().getStringExtra(USER_ID);
        fromType = getIntent().getStringExtra(FROM_TYPE);
        initViews();
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "send_verification_code",
                fromType.equals(FROM_ACCOUNT) ? "account_password_recovery" : "query_to_student_information");//账户找回密码/查询发送验证码到手机
    }
}
