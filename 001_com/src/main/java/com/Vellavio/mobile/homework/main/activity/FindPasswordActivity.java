/*
 * Offers three ways to recover a password, each opening its own screen: by phone number, by
 * account, or by personal information for a student who does not know how. onCreate sets the
 * layout, wires the header back arrow and the three buttons, and logs a page-view event. Each
 * button logs its own event under the same module id before starting the next activity. This
 * screen is not finished when a flow starts, so it remains underneath the chosen flow.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FindPasswordActivity extends MyBaseActivity implements View.OnClickListener{

    CommonHeaderView header;

    private void initViews() {
        header = (CommonHeaderView) findViewById(R.id.main_find_password_header);
        header.setImageVisible(View.VISIBLE);
        header.setCenterText(getResources().getString(R.string.main_find_password_title));
        header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                FindPasswordActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

       // All three buttons share onClick, which dispatches on the view id; a click from any other
       // id is only tracked.
       findViewById(R.id.main_btn_find_password_phone).setOnClickListener(this);
        findViewById(R.id.main_btn_find_password_account).setOnClickListener(this);
        findViewById(R.id.main_btn_find_password_customer).setOnClickListener(this);
    }

    @Override
    public String fillReportTitle() {
        // header is null until initViews has run; an empty title is returned then.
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
        if (id == R.id.main_btn_find_password_phone) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "retrieve_via_phone_number");//通过手机号码找回密码
            startActivity(new Intent(this, InputPhoneActivity.class));
        } else if (id == R.id.main_btn_find_password_account) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "recover_by_account");//通过账号找回密码
            startActivity(new Intent(this, InputAccountActivity.class));
        } else if (id == R.id.main_btn_find_password_customer) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "can_not_find_the_way");//不知道怎么找回密码
            startActivity(new Intent(this, InputPersonalInfoActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_find_password_avtivity);
        initViews();
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "retrieve_password_mode");//该界面默认页面
    }
}
