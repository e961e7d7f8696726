/*
 * Shows a loading dialog with a line of text and an image that spins while the dialog is showing.
 * The constructor stores the text and builds the rotation, and onCreate, run by the first show,
 * inflates the layout and fills in the text. show then starts the spin and dismiss stops it.
 */
package com.sybelio.middle.student.dubbing.core.view;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.middle.student.dubbing.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * 
 * 类说明：玩配音--中学端--对话框：轻提示
 * 
 * 
 * 
 */
public class MiddleNormalLoadingDialog extends BaseDialog {

	private ImageView mAnimationImageView;
	private Animation mRotateAnimation;
	private TextView mLoadingText;
	private String mTextString;
	private Context mContext;

	/**
	 * 设置loading提示文字
	 * 
	 * @param context
	 * @param theme
	 * @param text
	 * @param cancelableOnTouchOutside
	 */
	public MiddleNormalLoadingDialog(Context context, int theme, String text, boolean cancelableOnTouchOutside) {
		super(context, theme, DialogPriority.LOW);
		this.mContext = context;

		// Hands the flag to Dialog, so a touch outside the window cancels only when it is true.
		setCanceledOnTouchOutside(cancelableOnTouchOutside);
		mTextString = text;

		initAnimation();
	}

	private void initAnimation() {
		// Turns from 0 to 360 degrees around the view's centre, one turn per 1000 ms at constant
		// speed, restarting until cleared.
		mRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		mRotateAnimation.setInterpolator(lin);
		mRotateAnimation.setDuration(1000);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	/**
	 * Stops the animation only once onCreate has found the image view, so this may be called
	 * before the dialog was first shown.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		stopMiddleAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middle_normal_loading_layout);

		mAnimationImageView = (ImageView) findViewById(R.id.middle_loading_anim);
		mLoadingText = (TextView) findViewById(R.id.middle_loading_text);
		mLoadingText.setText(mTextString);
	}

	@Override
	public void show() {
		super.show();
		// Runs after super.show, which creates the dialog the first time, so the image view has
		// already been found.
		startMiddleAnimation();
	}

	public void startMiddleAnimation() {
		// Expects onCreate to have run, which show arranges before calling this.
		mAnimationImageView.startAnimation(mRotateAnimation);
	}

	public void stopMiddleAnimation() {
		if (mAnimationImageView != null) {
			mAnimationImageView.clearAnimation();
		}
	}

}
