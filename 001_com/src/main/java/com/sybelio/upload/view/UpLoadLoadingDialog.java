/*
 * Shows upload progress in a dialog whose views are built in code. The Builder sets the message
 * and cancel behaviour before the dialog exists. onCreate builds a white rounded card holding the
 * message, a 0–100 bar and a percent label. setLoadingPro may be called before or after onCreate,
 * because the value is kept in mProgress and copied into the views once they exist.
 */
package com.sybelio.upload.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * Upload progress dialog: a message ("正在上传..." unless set otherwise), a progress bar and the
 * percent done. Made through {@link Builder}; {@link #setLoadingPro(int)} moves the progress.
 */
public class UpLoadLoadingDialog extends BaseDialog {

    private String mMessage;
    /**
     * Holds the last value given to setLoadingPro. onCreate starts the bar and label from it, so
     * progress set before the dialog is shown is not lost.
     */
    private int mProgress;
    /**
     * Stays null until onCreate runs, which is why setLoadingPro checks the views before using
     * them.
     */
    private ProgressBar mProgressBar;
    private TextView mProgressText;

    private UpLoadLoadingDialog(Context context, String message) {
        super(context, DialogPriority.LOW);
        this.mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by display density. At density 2.0 the 16 dp padding is 32 px,
        // the 8 dp corner 16 px and the 220 dp bar 440 px.
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        TextView messageView = new TextView(context);
        messageView.setText(mMessage);
        messageView.setTextColor(Color.BLACK);
        root.addView(messageView);

        // The horizontal style makes this a bar that shows progress. The default ProgressBar style
        // is a spinner.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(mProgress);
        root.addView(mProgressBar, new LinearLayout.LayoutParams((int) (220 * density),
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mProgressText = new TextView(context);
        mProgressText.setTextColor(Color.GRAY);
        mProgressText.setText(mProgress + "%");
        root.addView(mProgressText);

        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background leaves only the rounded white card visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Progress in percent, 0 to 100.
     */
    public void setLoadingPro(int progress) {
        // The bar clamps the value to its 0–100 range, while the label prints the number as given.
        mProgress = progress;
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
        if (mProgressText != null) {
            mProgressText.setText(progress + "%");
        }
    }

    public static class Builder {
        private final Context mContext;
        /**
         * A single flag controls both back-key cancel and touch-outside cancel in create.
         */
        private boolean mCancelable = true;
        private String mMessage = "正在上传...";

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        /**
         * Each call returns a new dialog, and the Builder keeps its settings for reuse.
         */
        public UpLoadLoadingDialog create() {
            UpLoadLoadingDialog dialog = new UpLoadLoadingDialog(mContext, mMessage);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            return dialog;
        }
    }
}
