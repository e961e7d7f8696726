/*
 * Lets the user pick a gender and returns it to the caller as an activity result; quitting closes
 * the screen without setting a result.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;

public class SexSelectActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Key of the result extra, filled with UserInfoItem.GENDER_MALE or GENDER_FEMALE.
     */
    public static String EXTRA_SELECTED_SEX = "selected_sex";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_select_sex_activity);
        initClickListeners();
    }

    private void initClickListeners() {
        findViewById(R.id.main_select_sex_girl).setOnClickListener(this);
        findViewById(R.id.main_select_sex_man).setOnClickListener(this);
        findViewById(R.id.main_select_sex_quit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each gender button sets RESULT_OK with the extra before finish, so the result reaches
        // the caller.
        if (id == R.id.main_select_sex_man) {
            Intent data = new Intent();
            data.putExtra(EXTRA_SELECTED_SEX, UserInfoItem.GENDER_MALE);
            setResult(RESULT_OK, data);
            finish();
        } else if (id == R.id.main_select_sex_girl) {
            Intent data = new Intent();
            data.putExtra(EXTRA_SELECTED_SEX, UserInfoItem.GENDER_FEMALE);
            setResult(RESULT_OK, data);
            finish();
        } else if (id == R.id.main_select_sex_quit_btn) {
            // No setResult call is made here, so the caller gets RESULT_CANCELED and no data.
            finish();
        }
    }

    @Override
    public String fillReportTitle() {
        return "";
    }
}
