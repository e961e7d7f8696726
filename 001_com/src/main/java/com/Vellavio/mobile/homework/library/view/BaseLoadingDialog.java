/*
 * Shows a looping Lottie animation with an optional message, at low dialog priority. Every
 * constructor funnels into the six-argument one, which only stores the settings. onCreate then
 * inflates the layout, applies the outside-touch setting, starts the animation and sets the
 * message. dismiss stops the animation after closing.
 */
package com.Vellavio.mobile.homework.library.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * @category 通用加载框
 * 
 */
public class BaseLoadingDialog extends BaseDialog {

	/**
	 * Cast to Activity in onCreate to set the owner, so the context given to any constructor must
	 * be an Activity or onCreate throws ClassCastException.
	 */
	private final Context mContext;
	private final String mProgressDialogMsg;
	private final boolean mIsCancelableOnTouchOut;
	private final int mImageResourceId;
	private LottieAnimationView mLottieAnimationView;
	private TextView mLoadingTextView;

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void dismiss() {
		// Closes first, then cancels the animation if it is still playing; the null check covers a
		// dismiss before onCreate has found the view.
		super.dismiss();
		if (mLottieAnimationView != null) {
			if (mLottieAnimationView.isAnimating()) {
				mLottieAnimationView.cancelAnimation();
			}
		}
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading_layout);
		setCanceledOnTouchOutside(mIsCancelableOnTouchOut);
		mLottieAnimationView = (LottieAnimationView) findViewById(R.id.loading_view_gif);
		mLottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
		mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
		// The animation is loaded by asset name, and the repeat settings above make it restart
		// with no end until dismiss cancels it.
		mLottieAnimationView.setAnimation("custom_loading.json");
		mLottieAnimationView.playAnimation();
		mLoadingTextView = (TextView) findViewById(R.id.loading_view_text);
		// When the message is reported empty, the layout's own text stays.
		if (!Utils.isStringEmpty(mProgressDialogMsg)) {
			mLoadingTextView.setText(mProgressDialogMsg);
		}
		setOwnerActivity((Activity) mContext);
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Defaults are the custom loading style, no message, no outside-touch cancel, the default
	 * image and no cancel listener.
	 */
	public BaseLoadingDialog(Context context) {
		this(context, R.style.custom_loading_dialog, null, false,
				R.drawable.base_default_normal_loading, null);
	}

	public BaseLoadingDialog(Context context, String progressDialogMsg,
			android.content.DialogInterface.OnCancelListener onCancelListener) {
		this(context, R.style.custom_loading_dialog, progressDialogMsg, false,
				R.drawable.base_default_normal_loading, onCancelListener);
	}

	public BaseLoadingDialog(
			Context context,
			int themeResID,
			String progressDialogMsg,
			android.content.DialogInterface.OnCancelListener onCancelListener) {
		this(context, themeResID, progressDialogMsg, false,
				R.drawable.base_default_normal_loading, onCancelListener);
	}

	public BaseLoadingDialog(
			Context context,
			int themeResID,
			String progressDialogMsg,
			boolean isCancelableOnTouchOut,
			int imageResourceId,
			android.content.DialogInterface.OnCancelListener onCancelListener) {
		super(context, themeResID, DialogPriority.LOW);
		mContext = context;
		mProgressDialogMsg = progressDialogMsg;
		mIsCancelableOnTouchOut = isCancelableOnTouchOut;
		mImageResourceId = imageResourceId;
		// A null listener is skipped, so any cancel listener already on the dialog stays.
		if (onCancelListener != null)
			setOnCancelListener(onCancelListener);
	}
}
