/*
 * Dialog asking the user to wait for pen data transfer to finish, with a progress text and a close
 * control. The tip wording depends on `YQPenTools.isSynchronizing` at creation time. `setMessage`
 * may be called before or after `onCreate`, because the text is stored and applied whenever the
 * view exists. The optional Listener is told about each `dismiss()` call.
 */
package com.sybelio.yqpen.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.yqpen.R;

/**
 * 等待同步完成后再作业弹窗
 */
public class YQPenProcessOfflinePointDialog extends BaseDialog {

    private TextView tv_progress,tv_tip_msg;
    private View tv_close;
    private Context mContext;

    private Listener mListener;
    /**
     * Keeps text set before the views exist so that `onCreate` can apply it.
     */
    private CharSequence mMessage;

    public YQPenProcessOfflinePointDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public YQPenProcessOfflinePointDialog(Context context, Listener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public void dismiss() {
        if (mListener != null) {
            // The listener runs before `super.dismiss()`, while the dialog is still showing.
            mListener.dismissListener();
        }
        super.dismiss();
    }

    public interface Listener {
        void dismissListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yepen_process_offline_point_dialog);

        tv_tip_msg = findViewById(R.id.tv_tip_msg);
        tv_progress = findViewById(R.id.yqpen_tv_progress);
        tv_close = findViewById(R.id.yqpen_tv_close);

        // The flag is read once, here. A later change does not update the tip.
        if (YQPenTools.isSynchronizing){
            tv_tip_msg.setText("建议您等待传输完成后再使用智慧笔书写");
        }else{
            tv_tip_msg.setText("建议您等待传输完成后再使用智慧笔批改");
        }

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                YQPenProcessOfflinePointDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Applies any message stored by an earlier `setMessage`. If none was set, the text is
        // null.
        tv_progress.setText(mMessage);
    }

    @Override
    public void setMessage(CharSequence message) {
        mMessage = message;
        // Before `onCreate`, `tv_progress` is null, so the message is only stored.
        if (tv_progress != null) {
            tv_progress.setText(message);
        }
    }
}
