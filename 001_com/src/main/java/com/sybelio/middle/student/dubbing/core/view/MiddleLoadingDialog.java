/*
 * A low-priority BaseDialog showing a spinning CustomProgressBar with an optional message. The
 * first three constructors delegate to the full one with touch-outside cancelling off and
 * base_default_normal_loading as the drawable. The full constructor only stores the values, and
 * onCreate applies them, starts the spinner and sets the owner activity. The cancel and dismiss
 * overrides log a line before delegating, so both paths can be traced in the log.
 */
package com.sybelio.middle.student.dubbing.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.sybelio.library.views.CustomProgressBar;
import com.sybelio.logger.YrLogger;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class MiddleLoadingDialog extends BaseDialog {
    private Context mContext;
    private String mProgressDialogMsg;
    private boolean mIsCancelableOnTouchOut;
    private int mImageResourceId;
    // 加载中的图片转动动画
    private CustomProgressBar mLoadingDialogImageView;
    private TextView mLoadingDialogMsgTextView;

    public MiddleLoadingDialog(Context context) {
        // A null message keeps the layout's own text, and no cancel listener is set.
        this(context, R.style.base_loading_dialog, null, false, R.drawable.base_default_normal_loading, null);
    }

    public MiddleLoadingDialog(Context context, String progressDialogMsg, DialogInterface.OnCancelListener cancelListener) {
        this(context, R.style.base_loading_dialog, progressDialogMsg, false,
                R.drawable.base_default_normal_loading, cancelListener);
    }

    public MiddleLoadingDialog(Context context, int theme, String progressDialogMsg, DialogInterface.OnCancelListener cancelListener) {
        this(context, theme, progressDialogMsg, false,
                R.drawable.base_default_normal_loading, cancelListener);
    }

    public MiddleLoadingDialog(Context context, int theme, String progressDialogMsg,
                               boolean isCancelableOnTouchOut, int imageResourceId, DialogInterface.OnCancelListener cancelListener) {
        super(context, theme, DialogPriority.LOW);
        this.mContext = context;
        this.mProgressDialogMsg = progressDialogMsg;
        this.mIsCancelableOnTouchOut = isCancelableOnTouchOut;
        this.mImageResourceId = imageResourceId;
        // A null listener is skipped, so any listener BaseDialog already set is kept.
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
    }

    @Override
    public void cancel() {
        YrLogger.i("DIALOG FACTORY", "CANCELING PROGRESS DIALOG");
        super.cancel();
    }

    @Override
    public void dismiss() {
        YrLogger.i("DIALOG FACTORY", "DISMISSING PROGRESS DIALOG");
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_custom_loading_progress_dialog);
        // The touch-outside flag is applied at creation from the value stored by the constructor.
        setCanceledOnTouchOutside(mIsCancelableOnTouchOut);
        mLoadingDialogImageView = (CustomProgressBar) findViewById(R.id.base_loading_view_progressBar);
        // A positive id is loaded as the spinner drawable; otherwise the bar's current drawable is
        // set back on itself, which keeps it unchanged.
        if (mImageResourceId > 0) {
            Drawable drawable = mContext.getResources().getDrawable(mImageResourceId);
            mLoadingDialogImageView.setIndeterminateDrawable(drawable);
        } else {
            mLoadingDialogImageView.setIndeterminateDrawable(mLoadingDialogImageView
                    .getIndeterminateDrawable());
        }
        mLoadingDialogImageView.startLoading();
        mLoadingDialogMsgTextView = (TextView) findViewById(R.id.base_loading_view_text);
        // Only null keeps the layout text; an empty string clears it.
        if (mProgressDialogMsg != null) {
            mLoadingDialogMsgTextView.setText(mProgressDialogMsg);
        }

        // The context must be an Activity, or this cast throws a ClassCastException on first show;
        // MiddleDialog.getLoadingDialog passes one.
        setOwnerActivity((Activity) mContext);
        YrLogger.i("DIALOG FACTORY PROGRESS DIALOG", "BEFORE DISMISS THREAD START");

    }

    @Override
    public void show() {
        super.show();
    }
}
