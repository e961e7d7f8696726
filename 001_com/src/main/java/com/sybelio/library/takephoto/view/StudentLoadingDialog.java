/*
 * Loading dialog with an animated progress view and an optional message. The constructors feed one
 * full constructor that stores the context, message, outside-touch flag and image id. onCreate
 * applies them once the layout is set and starts the loading animation. cancel and dismiss log
 * before delegating.
 */
package com.sybelio.library.takephoto.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.sybelio.library.takephoto.R;
import com.sybelio.library.views.CustomProgressBar;
import com.sybelio.logger.YrLogger;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class StudentLoadingDialog extends BaseDialog {

	private CustomProgressBar mLoadingDialogImageView;
	private TextView mLoadingDialogMsgTextView;

	private Context mContext;
	private String mProgressDialogMsg;
	private boolean mIsCancelableOnTouchOut;
	private int mImageResourceId;

	/**
	 * Defaults: base_loading_dialog style, no message, no cancel on outside touch, the default
	 * loading drawable, and no cancel listener.
	 */
	public StudentLoadingDialog(Context context) {
		this(context, R.style.base_loading_dialog, null, false,
				R.drawable.base_default_normal_loading, null);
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
		setCanceledOnTouchOutside(this.mIsCancelableOnTouchOut);
		mLoadingDialogImageView = (CustomProgressBar) findViewById(R.id.base_loading_view_progressBar);

		// A positive image id replaces the indeterminate drawable; otherwise the view's existing
		// drawable is set again.
		if (mImageResourceId > 0) {
			Drawable drawable = mContext.getResources().getDrawable(
					mImageResourceId);
			mLoadingDialogImageView.setIndeterminateDrawable(drawable);
		} else {
			mLoadingDialogImageView
					.setIndeterminateDrawable(mLoadingDialogImageView
							.getIndeterminateDrawable());
		}
		mLoadingDialogImageView.startLoading();
		mLoadingDialogMsgTextView = (TextView) findViewById(R.id.base_loading_view_text);
		// A null message leaves the layout's own text in place.
		if (mProgressDialogMsg != null) {
			mLoadingDialogMsgTextView.setText(mProgressDialogMsg);
		}
		// The context must be an Activity, or this cast throws.
		setOwnerActivity((Activity) mContext);
		YrLogger.i("DIALOG FACTORY PROGRESS DIALOG",
				"BEFORE DISMISS THREAD START");
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Uses the default style and drawable with the given message and cancel listener.
	 */
	public StudentLoadingDialog(Context context, String progressMsg,
			DialogInterface.OnCancelListener cancelListener) {
		this(context, R.style.base_loading_dialog, progressMsg, false,
				R.drawable.base_default_normal_loading, cancelListener);
	}

	public StudentLoadingDialog(Context context, int theme, String progressMsg,
			DialogInterface.OnCancelListener listener) {
		this(context, theme, progressMsg, false,
				R.drawable.base_default_normal_loading, listener);
	}

	public StudentLoadingDialog(Context context, int theme, String progressMsg,
			boolean isCancelableOnTouchOut, int imageResourceId,
			DialogInterface.OnCancelListener listener) {
		super(context,theme,DialogPriority.LOW);
		this.mContext = context;
		this.mProgressDialogMsg = progressMsg;
		this.mIsCancelableOnTouchOut = isCancelableOnTouchOut;
		this.mImageResourceId = imageResourceId;
		// A null listener leaves any existing cancel listener untouched.
		if (listener != null) {
			setOnCancelListener(listener);
		}
	}
}
