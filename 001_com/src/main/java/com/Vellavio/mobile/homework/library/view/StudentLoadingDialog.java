/*
 * Shows a modal loading indicator: a progress bar with an indeterminate drawable and an optional
 * message line. Every constructor funnels into the six-argument one, which stores the message, the
 * touch-outside flag and the drawable id and registers any cancel listener. Views are only looked
 * up and filled in onCreate, so the stored values take effect when the dialog is first created.
 * The context must be an Activity, because onCreate casts it to set the owner.
 */
package com.Vellavio.mobile.homework.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.library.views.CustomProgressBar;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class StudentLoadingDialog extends BaseDialog {
    private final boolean mIsCancelableOnTouchOut;
    private final Context mContext;
    private final String mProgressDialogMsg;
    private final int mImageResourceId;

    private CustomProgressBar mLoadingDialogImageView;
    private TextView mLoadingDialogMsgTextView;

    /**
     * Default form: loading style, no message, no cancel on outside touch, the default drawable
     * and no cancel listener.
     */
    public StudentLoadingDialog(Context context) {
        this(context, R.style.base_loading_dialog, null, false,
                R.drawable.base_default_normal_loading, null);
    }

    public StudentLoadingDialog(Context context, String progressDialogMsg, DialogInterface.OnCancelListener CancelListener) {
        this(context, R.style.base_loading_dialog, progressDialogMsg, false,
                R.drawable.base_default_normal_loading, CancelListener);
    }

    public StudentLoadingDialog(Context context, int dialogId, String progressDialogMsg,
                                DialogInterface.OnCancelListener CancelListener) {
        this(context, dialogId, progressDialogMsg, false,
                R.drawable.base_default_normal_loading, CancelListener);
    }

    public StudentLoadingDialog(Context context, int dialogId, String progressDialogMsg,
                                boolean isCancelableOnTouchOut, int imageResourceId, DialogInterface.OnCancelListener CancelListener) {
        super(context, dialogId, DialogPriority.LOW);
        mContext = context;
        mProgressDialogMsg = progressDialogMsg;
        mIsCancelableOnTouchOut = isCancelableOnTouchOut;
        mImageResourceId = imageResourceId;
        // A null listener is skipped, so this constructor then registers no cancel callback.
        if (null != CancelListener) {
            setOnCancelListener(CancelListener);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_custom_loading_progress_dialog);

        setCanceledOnTouchOutside(mIsCancelableOnTouchOut);

        mLoadingDialogImageView = (CustomProgressBar) this.findViewById(R.id.base_loading_view_progressBar);
        // Only a positive id is loaded. Otherwise the bar's current indeterminate drawable is set
        // back on it unchanged, keeping whatever the layout supplied.
        if (mImageResourceId > 0) {
            Drawable drawable = mContext.getResources().getDrawable(mImageResourceId);
            mLoadingDialogImageView.setIndeterminateDrawable(drawable);
        } else {
            mLoadingDialogImageView.setIndeterminateDrawable( mLoadingDialogImageView.getIndeterminateDrawable());
        }

        // The animation starts during creation, so it is already running when the dialog first
        // appears.
        mLoadingDialogImageView.startLoading();

        mLoadingDialogMsgTextView = (TextView) this.findViewById(R.id.base_loading_view_text);
        // With a null message, the text view keeps whatever text the layout defines.
        if (mProgressDialogMsg != null) {
            mLoadingDialogMsgTextView.setText(mProgressDialogMsg);
        }

        // This throws ClassCastException if the dialog was built with a context that is not an
        // Activity, such as the application context.
        setOwnerActivity((Activity) mContext);
    }

    @Override
    public void show() {
        super.show();
    }
}
