/*
 * Shows a tip screen that ignores the back key. It can be closed in two ways: by its button, which
 * first clears the question time through YQPenProxy, or by event 888001 arriving from
 * EventCenterManager. The listener is registered in onCreate and removed in onDestroy, so the
 * event can finish the screen only while it exists.
 */
package com.sybelio.yqpen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.yqpen.R;
import com.sybelio.yqpen.YQPenProxy;

public class YQPenTipsDialogToClickUserPageActivity extends Activity implements EventCenterManager.OnHandleEventListener {

    public static final String TAG_EXIT = "exit";

    /**
     * Must be paired with unregisterEventListener so the event center does not keep a reference to
     * a destroyed activity.
     */
    private void registerEventListener() {
        EventCenterManager.addEventListener(888001, this);
    }

    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(888001, this);
    }

    @Override
    public void onBackPressed() {
        //禁用返回按钮
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yqpen_to_click_user_page_tips_layout);
        registerEventListener();
        View btn = findViewById(R.id.yqpen_tip_message_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Cleared before finishing; closing through event 888001 skips this step.
                YQPenProxy.getInstance().clearQuestionTime();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventListener();
    }


    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        // Checking the id means any other event delivered to this listener is ignored.
        if (message.mEvent == 888001) {
            finish();
        }
    }
}
