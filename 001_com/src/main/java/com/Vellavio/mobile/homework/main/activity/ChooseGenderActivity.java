/*
 * Shows a gender picker and returns the choice to the caller. Tapping the boy or girl option puts
 * the matching UserInfo gender constant under the SELECTED key, sets RESULT_OK and closes; the
 * quit button only closes.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 学生端选择性别
 */
public class ChooseGenderActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Extra key under which the chosen gender is returned; the caller reads the result with this
     * key.
     */
    public static String SELECTED = "selected_sex";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_select_sex_activity);

        initViews();
    }

    private void initViews() {
        findViewById(R.id.main_select_sex_girl).setOnClickListener(this);
        findViewById(R.id.main_select_sex_man).setOnClickListener(this);
        findViewById(R.id.main_select_sex_quit_btn).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_select_sex_man) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(SELECTED, UserInfo.GENDER_BOY);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else if (id == R.id.main_select_sex_girl) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(SELECTED, UserInfo.GENDER_GIRL);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else if (id == R.id.main_select_sex_quit_btn) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String fillReportTitle() {
        return "";
    }
}
