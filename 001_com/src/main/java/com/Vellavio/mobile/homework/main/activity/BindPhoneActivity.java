/*
 * Collects a phone number on a student account screen, checks its format locally, then asks the
 * server whether the number is already bound before moving on. onCreate reads the launch extras
 * and logs a page event whose label depends on the normal-user flag. initViews wires the header
 * and submit button, and onClick validates the text and calls isPhoneAvalibe. That request shows
 * the shared loading dialog, and its callback either warns that the number is taken or opens
 * VerifyCodeActivity with the number and a "bind" type. The phone field holds the last submitted
 * entry so the callback can reuse it.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.api.UserIsBindApiParameter;
import com.Vellavio.mobile.homework.main.api.UserIsBindedApiResponseData;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 学生端绑定手机页面
 *
 */

public class BindPhoneActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; a caller launching this screen sets them with these
     * names.
     */
    public static final String TEACHER_ID = "teacher_id";
    public static final String CLASS_ID = "class_id";
    public static final String NORMAL_USER = "normal_user";

    CommonHeaderView headerView;

    private EditText codeEditText;
    private TextView submitButton;
    private Dialog loadingDialog;

    /**
     * Read from the launch intent, defaulting to 0 when the extra is absent.
     */
    private long teacherId;
    private long classId;
    /**
     * Set on each submit click before validation. The API callback reads it, so a later click
     * changes the number the callback reports.
     */
    private String phone;

    /**
     * Chooses the label sent with each analytics event on this screen.
     */
    private boolean normalUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bind_phone_activity);

        teacherId = getIntent().getLongExtra(TEACHER_ID, 0);
        classId = getIntent().getLongExtra(CLASS_ID, 0);
        // A missing extra counts as a normal user, so only an explicit false logs the frozen-user
        // label.
        normalUser = getIntent().getBooleanExtra(NORMAL_USER, true);
        if (normalUser) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "bind_phone_number_page", "normal_user_bind");
        } else {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "bind_phone_number_page", "frozen_user_bind");
        }

        initViews();
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.main_user_header);
        headerView.setImageVisible(View.VISIBLE);
        headerView.setCenterText(getResources().getString(R.string.main_bind_phone_title));
        headerView.setOnClickBackListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        codeEditText = (EditText) findViewById(R.id.main_edit_code);
        submitButton = (TextView) findViewById(R.id.main_bind_sure);
        submitButton.setOnClickListener(this);

        // Built once here and shared by both callbacks of isPhoneAvalibe, which dismiss it only if
        // it is still showing.
        loadingDialog = BaseCustomDialog.getLoadingDialog(this, "");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen explicitly and then still passes the key on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击绑定
     *
     * @param v
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the submit button is registered with this listener; any other id goes straight to
        // the click tracker at the end.
        if (v.getId() == R.id.main_bind_sure) {
            if (normalUser) {
                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "bind_phone_number_page_next", "normal_user_bind");
            } else {
                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "bind_phone_number_page_next", "frozen_user_bind");
            }
            phone = codeEditText.getText().toString();
            // Two checks run in order: an empty entry gets the enter-a-number toast, and a
            // non-empty entry that fails the mobile-number format gets the not-a-phone toast. Each
            // early return reports the click itself, because the tracker call at the end is
            // skipped.
            if (Utils.isStringEmpty(phone)) {
                YQZYToast.getCustomToast("请输入手机号！").show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!StringUtil.isMobileNumber(phone)) {
                YQZYToast.getCustomToast("您输入的不是手机号").show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            isPhoneAvalibe();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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

    /**
     * 检查手机号是否可用
     */
    public void isPhoneAvalibe() {
        // Shown before the request and closed in whichever callback runs.
        loadingDialog.show();
        StudyCraftRequestFactory.request(new UserIsBindApiParameter(phone), new StudyCraftApiListener() {

            @Override
            public void onApiCompleted(ApiResponseData data) {
                // A response that arrives after the screen started finishing is dropped, so no
                // toast or navigation follows.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Any other response type closes the dialog without a message or navigation.
                if (data instanceof UserIsBindedApiResponseData) {
                    UserIsBindedApiResponseData bindData = (UserIsBindedApiResponseData) data;
                    // isBind true means the number is already taken; false opens the code
                    // verification step with the number and a "bind" type.
                    if (bindData.getIsBind()) {
                        YQZYToast.getCustomToast(phone + "已经注册过，无法绑定").show();
                    } else {
                        Intent intent = new Intent(BindPhoneActivity.this, VerifyCodeActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("type", "bind");
                        intent.putExtra("normal_user", false);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onApiError(int errorCode, String message) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The server's message is shown as given, and the user stays here to retry.
                YQZYToast.getCustomToast(message).show();
            }
        });
    }
}
