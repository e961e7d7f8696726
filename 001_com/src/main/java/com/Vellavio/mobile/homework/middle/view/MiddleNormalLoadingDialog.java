/*
 * Shows a low-priority loading dialog with an image that spins once per second and a text given at
 * construction. The constructor builds the rotation and stores the text. onCreate inflates the
 * layout, finds both views and sets the text. show starts the spin after the base show, and
 * dismiss clears it after the base dismiss. The image view is only found in onCreate, so the null
 * checks in show and dismiss skip the animation when onCreate has not run.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * 中学端--对话框：加载中（旋转图片 + 提示文字）
 */
public class MiddleNormalLoadingDialog extends BaseDialog {

	private ImageView mAnimationImageView;
	private Animation mRotateAnimation;
	private TextView mLoadingText;
	private String mTextString;

	/**
	 * @param context                  上下文
	 * @param theme                    样式
	 * @param text                     提示文字
	 * @param cancelableOnTouchOutside 点击外部是否取消
	 */
	public MiddleNormalLoadingDialog(Context context, int theme, String text, boolean cancelableOnTouchOutside) {
		super(context, theme, DialogPriority.LOW);
		setCanceledOnTouchOutside(cancelableOnTouchOutside);
		mTextString = text;

		// 匀速旋转，一秒一圈
		mRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateAnimation.setInterpolator(new LinearInterpolator());
		mRotateAnimation.setDuration(1000);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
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
		if (mAnimationImageView != null) {
			mAnimationImageView.startAnimation(mRotateAnimation);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (mAnimationImageView != null) {
			mAnimationImageView.clearAnimation();
		}
	}
}
