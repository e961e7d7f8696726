/*
 * Shows a centered dialog with a title, body text and a close icon, inflated from
 * layout_scoring_rule. Title and content can be set before or after the dialog is created: the
 * setters store the text and push it to the views once they exist, and onCreate applies any stored
 * text. The close icon dismisses the dialog and reports the click to SensorsData.
 */
package com.sybelio.middle.student.dubbing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.middle.student.dubbing.R;

/**
 * 配音文件：DubbingScoringRuleDialog
 * 描述：配音评分规则
 */
public class DubbingScoringRuleDialog extends Dialog {

    private Context mContext;

    private TextView tvTitle;
    private TextView tvContent;

    private String mTitle;

    private String mContent;

    public DubbingScoringRuleDialog(@NonNull Context context) {
        super(context);
        initParams(context);
    }

    public DubbingScoringRuleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initParams(context);
    }

    private void initParams(@NonNull Context context) {
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelable off, back press and outside touches don't dismiss the dialog, so the
        // close icon is the way out offered here.
        setCancelable(false);
        // This must come before setContentView, because window features cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_scoring_rule, null);
        setContentView(contentView);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        // A transparent window background means only the inflated layout is drawn, not the default
        // dialog background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        tvTitle = contentView.findViewById(R.id.tv_title);
        tvContent = contentView.findViewById(R.id.tv_content);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // A title or content set before the dialog is shown is kept in mTitle or mContent and applied here.
        tvTitle.setText(mTitle);
        tvContent.setText(mContent);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) for String arguments, so the text goes to
     * tv_title rather than the window title. It returns this so it can be chained with setContent.
     */
    public DubbingScoringRuleDialog setTitle(@NonNull String title){
        mTitle = title;
        if (tvTitle!=null)
            tvTitle.setText(title);

        return this;
    }

    public DubbingScoringRuleDialog setContent(@NonNull String content){
        mContent = content;
        if (tvContent!=null)
            tvContent.setText(content);
        return this;
    }
}
