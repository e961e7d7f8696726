/*
 * Shows a loading indicator with an optional message in a themed dialog. The constructors store
 * the message, the touch-outside behaviour and the indicator drawable, and register any cancel
 * listener straight away. onCreate inflates the loading layout, sets the drawable, starts the
 * indicator, fills in the message and sets the owner Activity. cancel and dismiss add a log line
 * before delegating to the base dialog.
 */
package com.sybelio.library.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.sybelio.library.R;
import com.sybelio.library.views.CustomProgressBar;
import com.sybelio.logger.YrLogger;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class CustomLoadingProgressDialog extends BaseDialog {

	private CustomProgressBar mLoadingDialogImageView;

	private TextView mLoadingDialogMsgTextView;

	private String mProgressDialogMsg;

	private boolean mIsCancelableOnTouchOut;

	/**
	 * Drawable resource for the indicator; a value of 0 or less keeps the progress bar's own
	 * drawable.
	 */
	private int mImageResourceId;

	private Context mContext;

	public CustomLoadingProgressDialog(Context context) {
		// Uses the default loading style and drawable, with no message, no cancel on outside touch
		// and no cancel listener.
		this(context, R.style.base_loading_dialog, null, false, R.drawable.base_default_normal_loading, null);
	}

	public CustomLoadingProgressDialog(Context context, int theme, String msg, DialogInterface.OnCancelListener onCancelListener) {
		this(context, theme, msg, false, R.drawable.base_default_normal_loading, onCancelListener);
	}

	public CustomLoadingProgressDialog(Context context, String msg, DialogInterface.OnCancelListener onCancelListener) {
		this(context, R.style.base_loading_dialog, msg, false, R.drawable.base_default_normal_loading,
				onCancelListener);
	}

	public CustomLoadingProgressDialog(Context context, int theme, String msg, boolean isCancelableOnTouchOut,
			int imageResourceId, DialogInterface.OnCancelListener onCancelListener) {
		super(context, theme, DialogPriority.LOW);
		mContext = context;
		mProgressDialogMsg = msg;
		mIsCancelableOnTouchOut = isCancelableOnTouchOut;
		mImageResourceId = imageResourceId;
		if (onCancelListener != null) {
			this.setOnCancelListener(onCancelListener);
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
		// Touching outside cancels the dialog only when the flag is true, and every shorter
		// constructor passes false.
		setCanceledOnTouchOutside(mIsCancelableOnTouchOut);
		mLoadingDialogImageView = (CustomProgressBar) findViewById(R.id.base_loading_view_progressBar);
		if (mImageResourceId > 0) {
			Drawable indeterminateDrawable = mContext.getResources().getDrawable(mImageResourceId);
			mLoadingDialogImageView.setIndeterminateDrawable(indeterminateDrawable);
		}else{
			mLoadingDialogImageView.setIndeterminateDrawable(mLoadingDialogImageView.getIndeterminateDrawable());
		}
		// Loading starts only after the drawable has been chosen.
		mLoadingDialogImageView.startLoading();
		
		mLoadingDialogMsgTextView = (TextView) findViewById(R.id.base_loading_view_text);
		// A null message keeps the text defined in the layout.
		if (mProgressDialogMsg != null) {
			mLoadingDialogMsgTextView.setText(mProgressDialogMsg);
		}
		// mContext must be an Activity here; any other Context makes this cast throw
		// ClassCastException.
		setOwnerActivity((Activity) mContext);
		YrLogger.i("DIALOG FACTORY PROGRESS DIALOG", "BEFORE DISMISS THREAD START");
	}

	@Override
	public void show() {
		super.show();
	}

}
