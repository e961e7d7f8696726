/*
 * Shows a dialog-style screen with two image buttons. Tapping the mail image routes to the URL in
 * the launching intent's "load_url" extra and closes the screen, while the close image only closes
 * it. onCreate inflates the layout and looks up both views before this activity registers itself
 * as their shared click listener.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MiddleMailStyleDialogActivity extends MyBaseActivity implements View.OnClickListener{
    private ImageView mailImageButton;
    private ImageView closeButton;
    private String reportTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_mail_dialog_activity);
        initViews();
        initListeners();
    }

    private void initListeners() {
        mailImageButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void initViews() {
        mailImageButton = (ImageView) findViewById(R.id.iv_mail_img_btn);
        closeButton = (ImageView) findViewById(R.id.iv_close_btn);
    }

    /**
     * Overrides the base activity's hook with a fixed title string.
     */
    @Override
    public String fillReportTitle() {
        return "O2O消息弹窗";
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_mail_img_btn) {
            getIntent().getStringExtra("load_url");
            // The route call gets this activity as context and runs before finish closes the
            // dialog.
            MiddleCommonRoute.route(getIntent().getStringExtra("load_url"),this);
            finish();
        } else if (id == R.id.iv_close_btn) {
            finish();
        }
        // This runs after every click, whichever branch ran, so the analytics event is still
        // recorded after finish has been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
