/*
 * Shows a hint screen with back and next buttons. Next opens the teacher search screen through
 * OpenAssist, passing whether the flow started at registration, and then closes this hint so it is
 * not left behind.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.mutual.OpenAssist;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SupplementRelationHintActivity extends MyBaseActivity implements View.OnClickListener {

    private boolean   isFromRegist;
    public final static String CLASS_ADD_IS_FROM_REGIST = "is_from_regist";

    private void setClickListeners() {
        findViewById(R.id.main_supplement_relation_back).setOnClickListener(this);
        findViewById(R.id.main_supplement_relation_next).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.main_supplement_relation_back) {
            onBackPressed();
        } else if (viewId == R.id.main_supplement_relation_next) {
            OpenAssist oa = new OpenAssist();
            // 进入查询老师页面
            oa.openSearchTeacherActivity(this, isFromRegist);
            // Finishing here means going back from teacher search skips this hint screen.
            finish();
        }
        // Tracks every click, including taps on ids neither branch handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_supplement_relation_hint);
        // Defaults to false when the extra is absent, so the flow is treated as not coming from
        // registration.
        isFromRegist = getIntent().getBooleanExtra(CLASS_ADD_IS_FROM_REGIST, false);
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public String fillReportTitle() {
        // A fixed title is reported here, unlike screens that read their header text.
        return "补充班组关系";
    }
}
