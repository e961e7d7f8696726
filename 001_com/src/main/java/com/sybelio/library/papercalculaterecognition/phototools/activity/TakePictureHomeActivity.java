/*
 * Hosts one OCR home fragment for the photo-taking flow, choosing YqxOcrHomeFragment when
 * SampleToolsManager.isYqxEquals() holds and OrcHomeFragment otherwise. The fragment receives the
 * launching intent's extras, with "load_params" rewritten to an empty string when it is absent or
 * empty. When the activity is reused with a new intent in that same mode, onNewIntent either
 * reopens picture taking or passes the new params to the fragment for a refresh, depending on the
 * "noSave" extra. Creating the activity also sets Constants.defaultCount to 10.
 */
package com.sybelio.library.papercalculaterecognition.phototools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.papercalculaterecognition.MyBaseFragmentActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.constant.Constants;
import com.sybelio.library.papercalculaterecognition.fragment.BaseOcrHomeFragment;
import com.sybelio.library.papercalculaterecognition.fragment.OrcHomeFragment;
import com.sybelio.library.papercalculaterecognition.fragment.YqxOcrHomeFragment;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.utils.Utils;

/**
 * 拍照首页
 */
public class TakePictureHomeActivity extends MyBaseFragmentActivity implements View.OnClickListener {

    // 控件
    private BaseOcrHomeFragment homeFragment;
    private FrameLayout emptyContainer;
    /**
     * Taken from the "noSave" extra of each new intent, defaulting to false.
     */
    private boolean noSaveFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orc_home_layout);
        initView();
        // This runs after initView has only scheduled the fragment transaction, since commit() is
        // asynchronous.
        Constants.defaultCount = 10;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    // 初始化控件
    private void initView() {

        emptyContainer = (FrameLayout) findViewById(R.id.empty_view);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            String load = getIntent().getStringExtra("load_params");

            if (SampleToolsManager.isYqxEquals()) {
                homeFragment = new YqxOcrHomeFragment();
            } else {
                homeFragment = new OrcHomeFragment();
            }
            // If the intent carries no extras, the fragment gets no arguments at all, not even
            // "load_params".
            if (bundle != null) {
                bundle.putString("load_params", Utils.isStringEmpty(load) ? "" : load);
                homeFragment.setArguments(bundle);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes any fragment already in the container before adding the new one.
            fragmentTransaction.replace(R.id.empty_view, homeFragment);
            fragmentTransaction.commit();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && SampleToolsManager.isYqxEquals()) {
            String params = intent.getStringExtra("load_params");
            noSaveFlag = intent.getBooleanExtra("noSave", false);
            // The cast relies on initView having applied the same isYqxEquals check when it
            // created a YqxOcrHomeFragment.
            YqxOcrHomeFragment yqxOcrHomeFragment = (YqxOcrHomeFragment) homeFragment;
            // When true, capture is reopened if the fragment reports isTakePicture. When false,
            // only non-empty params trigger setRefreshData.
            if (noSaveFlag) {
                if (yqxOcrHomeFragment != null && yqxOcrHomeFragment.isTakePicture()) {
                    yqxOcrHomeFragment.openTakePicture();
                }
            } else {
                if (!Utils.isStringEmpty(params)) {
                    yqxOcrHomeFragment.setRefreshData(params);
                }
            }
        }
    }
}
