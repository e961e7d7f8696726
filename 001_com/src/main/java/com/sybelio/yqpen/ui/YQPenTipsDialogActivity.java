/*
 * Acts as a host screen that shows one of two messages, chosen by the IS_DIALOG extra, and then
 * finishes itself. When IS_DIALOG is true, it builds a CustomAlertDialog from the title and
 * message extras, using built-in text when either is null. It finishes on confirm, on help and on
 * any dismissal. Otherwise it inflates a tip layout that shows the tipMsg extra or a string
 * resource, and finishes when its button is tapped. The help option depends on YQPenProxy
 * reporting a non-empty help path.
 */
package com.sybelio.yqpen.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.router.YQRouter;
import com.sybelio.library.yqpensdk.utils.YQPenDialog;
import com.sybelio.utils.Utils;
import com.sybelio.yqpen.R;
import com.sybelio.yqpen.YQPenProxy;

public class YQPenTipsDialogActivity extends Activity {

    /**
     * Intent extra keys read in onCreate; IS_DIALOG counts as false when the extra is absent.
     */
    public static final String IS_DIALOG = "isDialog";
    public static final String DIALOG_TITLE = "title";
    public static final String DIALOG_MESSAGE = "message";

    /**
     * Left empty so the back key cannot leave this screen; only the dialog or the tip button
     * finishes it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(IS_DIALOG, false)) {
            String title = getIntent().getStringExtra(DIALOG_TITLE);
            String msg = getIntent().getStringExtra(DIALOG_MESSAGE);
            CustomAlertDialog customAlertDialog = YQPenDialog.getAlertDialog(this,
                    title == null ? "无法连接设备" : title,
                    msg == null ? "请检查智慧笔是否呈现关闭/低电量模式，正常状态下指示灯应呈现常亮状态，才可进行连接。" : msg, new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    },
                    new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            // The help path is checked again at tap time, so if it is empty by
                            // then, the tap only finishes the activity.
                            if (!Utils.isStringEmpty(YQPenProxy.getInstance().getHelpPath())) {
                                YQRouter.getIntance().build("yq_web").withString("load_url", YQPenProxy.getInstance().getHelpPath()).navigation(YQPenTipsDialogActivity.this);
                            }
                            finish();
                        }
                    }, true, "确认"
                    , Utils.isStringEmpty(YQPenProxy.getInstance().getHelpPath()) ? "" : "查看帮助");
            // In this branch no content view is set, so any dismissal also finishes the activity
            // rather than leaving it open with nothing on screen.
            customAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            customAlertDialog.show();
        } else {
            String tipMsg;
            setContentView(R.layout.yqpen_no_student_tips_layout);
            tipMsg = getIntent().getStringExtra("tipMsg");
            // When Utils.isStringEmpty reports the extra as empty, the default string resource is
            // shown instead.
            if (Utils.isStringEmpty(tipMsg)) {
                tipMsg = getString(R.string.yqpen_choose_user_tips);
            }
            TextView textMessageTV = findViewById(R.id.yqpen_tip_message_tv);
            textMessageTV.setText(tipMsg);
            View btn = findViewById(R.id.yqpen_tip_message_btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
