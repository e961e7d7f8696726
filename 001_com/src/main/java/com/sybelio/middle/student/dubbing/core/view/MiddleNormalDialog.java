/*
 * Shows a modal dialog on BaseDialog with an optional title, an optional scrolling message, and
 * one or two buttons. Every constructor funnels into the nine-argument one, which stores the text,
 * listeners and cancelability and fills empty button labels from string resources. No view is
 * touched until onCreate, which reads drawables, font sizes and listeners once, so their setters
 * must be called before the first show. The positive button dismisses the dialog unless
 * click-showing is set, and the negative button always dismisses it; each then runs its
 * DialogFactory listener.
 */
package com.sybelio.middle.student.dubbing.core.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * 
 * 类说明：玩配音--中学端--对话框：正常
 * 
 * 
 */
public class MiddleNormalDialog extends BaseDialog {

	/**
	 * Fixed at construction and applied in onCreate through setCancelable, so it decides whether
	 * the back key can close the dialog.
	 */
	private final boolean mIsCancelable;
	private final String mDialogType = "";

	private Context mContext;

	/**
	 * 标题
	 */
	private String mTitle;

	/**
	 * 内容
	 */
	private String mAlertDialogMsg;

	/**
	 * 确认按钮文本
	 */
	private String mPositiveText;

	/**
	 * 取消按钮文本
	 */
	private String mNegativeText;

	/**
	 * Each runs after its button's dismiss step; a null negative listener also makes onCreate hide
	 * the negative button.
	 */
	private DialogFactory.DialogOnClickListener mPositiveListener;
	private DialogFactory.DialogOnClickListener mNegativeListener;

	private Button mPositiveButton;
	private Button mNegativeButton;
	/**
	 * Optional button backgrounds from initDrawable; null keeps the background that the layout
	 * defines.
	 */
	private Drawable mPositiveButtonDrawable;
	private Drawable mNegativeButtonDrawable;
	private TextView mAlertDialogTitleTextView;
	private TextView mAlertDialogMsgTextView;

	/**
	 * Text sizes in pixels, applied once in onCreate; zero, the constructor's value, keeps the
	 * size from the layout.
	 */
	private int mPosBtnFontSize;
	private int mNegBtnFontSize;
	private int mTitleFontSize;
	private int mMsgFontSize;

	private final int mLayout;
	/**
	 * Nonzero selects a custom layout in onCreate; the message view is then never looked up, so
	 * message text and size are not applied.
	 */
	private int mLayoutResId;
	private boolean mGravityBySelf;
	/**
	 * When true, the positive button leaves the dialog open on click; the negative button
	 * dismisses either way.
	 */
	private boolean mIsClickShowing;

	public MiddleNormalDialog(Context context, String title, String message, DialogFactory.DialogOnClickListener positiveListener,
			DialogFactory.DialogOnClickListener negativeListener, boolean isCancelable) {
		// Null labels make the full constructor fall back to the resource strings, and the
		// priority defaults to LOW.
		this(context, title, message, positiveListener, negativeListener, isCancelable, null, null, DialogPriority.LOW);
	}

	public String getAlertDialogMsg() {
		return mAlertDialogMsg;
	}

	public TextView getAlertMessageTextView() {
		return mAlertDialogMsgTextView;
	}

	public DialogFactory.DialogOnClickListener getNegativeListener() {
		return mNegativeListener;
	}

	public String getNegativeText() {
		return mNegativeText;
	}

	public DialogFactory.DialogOnClickListener getPositiveListener() {
		return mPositiveListener;
	}

	public String getPositiveText() {
		return mPositiveText;
	}

	public String getTitle() {
		return mTitle;
	}

	/**
	 * 改变弹框按钮的背景
	 * 
	 * @param positiveButtonDrawable
	 * @param negativeButtonDrawable
	 */
	public void initDrawable(Drawable positiveButtonDrawable, Drawable negativeButtonDrawable) {
		// Only stored here; onCreate applies them, so a call after the first show leaves the
		// buttons unchanged.
		this.mPositiveButtonDrawable = positiveButtonDrawable;
		this.mNegativeButtonDrawable = negativeButtonDrawable;
	}

	public boolean isClickShowing() {
		return mIsClickShowing;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 通过InflaterId不为空设置对话框的布局
		if (mLayoutResId != 0) {
			super.setContentView(mLayoutResId);
		} else {
			super.setContentView(R.layout.middle_normal_dialog);
		}
		// Passes the title to the base dialog as well as to the custom title view filled below.
		super.setTitle(mTitle);
		super.setCancelable(mIsCancelable);
		mPositiveButton = (Button) findViewById(R.id.middle_normal_custom_alert_dialog_positive_button);
		mNegativeButton = (Button) findViewById(R.id.middle_normal_custom_alert_dialog_negative_button);

		if (mPositiveButtonDrawable != null) {
			// A positive drawable set here is replaced further down when there is no negative
			// listener.
			mPositiveButton.setBackgroundDrawable(mPositiveButtonDrawable);
		}
		if (mNegativeButtonDrawable != null) {
			mNegativeButton.setBackgroundDrawable(mNegativeButtonDrawable);
		}

		// Custom layouts skip this block, so mAlertDialogMsgTextView stays null and setMessage
		// then only stores the text.
		if (mLayoutResId == 0) {
			mAlertDialogMsgTextView = (TextView) findViewById(R.id.middle_normal_custom_alert_dialog_msg_text);
			if (Utils.isStringEmpty(mAlertDialogMsg)) {
				mAlertDialogMsgTextView.setVisibility(View.GONE);
			} else {
				mAlertDialogMsgTextView.setText(mAlertDialogMsg);
			}
			// Lets a message longer than the view's height be scrolled by touch.
			mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

		}
		mAlertDialogTitleTextView = (TextView) findViewById(R.id.middle_normal_alert_title_text);

		// An empty title hides the title view entirely rather than leaving a blank line.
		if (Utils.isStringEmpty(mTitle)) {
			mAlertDialogTitleTextView.setVisibility(View.GONE);
		} else {
			mAlertDialogTitleTextView.setText(mTitle);
		}

		mPositiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With mIsClickShowing true, the dialog stays visible while the listener runs.
				if (!mIsClickShowing) {
					dismiss();
				}
				if (mPositiveListener != null) {
					mPositiveListener.onClick();
				}
			}
		});

		// One-button mode hides the negative button and gives the positive one the single-button
		// background, overriding any drawable from initDrawable.
		if (mNegativeListener == null) {
			mNegativeButton.setVisibility(View.GONE);
			if (null != mPositiveButton) {
			mPositiveButton.setBackgroundResource(R.drawable.dubbing_selector_btn_alert_single);
			}
		} else {
			mNegativeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!mIsClickShowing) {
						dismiss();
					}
					// Dismisses whatever mIsClickShowing says, and does so before the listener
					// runs.
					MiddleNormalDialog.this.dismiss();
					if (mNegativeListener != null) {
						mNegativeListener.onClick();
					}
				}
			});
		}

		// 设置确认，取消按钮文字
		mPositiveButton.setText(mPositiveText);
		// Set even when the button is hidden; the constructor guarantees a non-empty label.
		mNegativeButton.setText(mNegativeText);

		// For example, setPosBtnFontSize(36) before the first show gives 36 px text, while a later
		// call changes nothing.
		if (mPosBtnFontSize != 0) {
			if (null != mPositiveButton) {
				mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPosBtnFontSize);
			}
		}

		if (mNegBtnFontSize != 0) {
			if (null != mNegativeButton) {
				mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNegBtnFontSize);
			}
		}

		if (mTitleFontSize != 0) {
			if (null != mAlertDialogTitleTextView) {
				mAlertDialogTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleFontSize);
			}
		}

		// The message size needs the default layout, matching the condition under which the
		// message view was looked up.
		if (mMsgFontSize != 0 && mLayoutResId == 0) {
			if (null != mAlertDialogMsgTextView) {
				mAlertDialogMsgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsgFontSize);
			}
		}

	}

	public void setGravityBySelf(boolean gravityBySelf) {
		mGravityBySelf = gravityBySelf;
	}

	public void setIsClickShowing(boolean isClickShowing) {
		this.mIsClickShowing = isClickShowing;
	}

	/**
	 * Before onCreate, this only stores the text, and an empty message then hides the view; after
	 * creation, an empty string is written without hiding it.
	 */
	public void setMessage(String msg) {
		mAlertDialogMsg = msg;
		if (null != mAlertDialogMsgTextView) {
			mAlertDialogMsgTextView.setText(msg);
		}
	}

	public void setMsgFontSize(int msgFontSize) {
		mMsgFontSize = msgFontSize;
	}

	public void setNegBtnFontSize(int negBtnFontSize) {
		mNegBtnFontSize = negBtnFontSize;
	}

	public void setNegativeListener(DialogFactory.DialogOnClickListener listener) {
		mNegativeListener = listener;
	}

	public void setNegativeText(String text) {
		mNegativeText = text;
	}

	public void setPosBtnFontSize(int posBtnFontSize) {
		mPosBtnFontSize = posBtnFontSize;
	}

	public void setPositiveListener(DialogFactory.DialogOnClickListener listener) {
		mPositiveListener = listener;
	}

	public void setPositiveText(String text) {
		mPositiveText = text;
	}

	/**
	 * 对话框的标题
	 * 
	 */
	public void setTitle(String title) {
		// Like setMessage, this is stored for onCreate or written to the live view, without
		// changing the view's visibility.
		mTitle = title;
		if (null != mAlertDialogTitleTextView) {
			mAlertDialogTitleTextView.setText(title);
		}
	}

	public void setTitleFontSize(int titleFontSize) {
		mTitleFontSize = titleFontSize;
	}

	/**
	 * Needs the title view that onCreate finds; before the first show it does nothing.
	 */
	public void setTitleSingleLine() {
		if (null != mAlertDialogTitleTextView) {
			mAlertDialogTitleTextView.setSingleLine(true);
			mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
		}
	}
	/***
	 * 正常弹框
	 * @param context
	 * @param title 标题
	 * @param message 内容
	 * @param positiveListener 按钮一回调
	 * @param isCancelable 返回键是否可以
	 * 
	 */
	public MiddleNormalDialog(Context context, String title, String message, DialogFactory.DialogOnClickListener positiveListener,
			boolean isCancelable) {
		// Single-button form: with no negative listener, onCreate hides the negative button.
		this(context, title, message, positiveListener, null, isCancelable);
	}

	public MiddleNormalDialog(Context context, String title, String message, boolean isCancelable) {
		// With no listeners, the single button only dismisses the dialog.
		this(context, title, message, null, null, isCancelable);
	}
	/***
	 * 正常弹框
	 * @param context
	 * @param title 标题
	 * @param message 内容
	 * @param positiveListener 按钮一回调
	 * @param negativeListener 按钮二回调
	 * @param isCancelable 返回键是否可以
	 * @param positiveText 按钮一文案
	 * @param negativeText 按钮二文案
	 * 
	 */
	public MiddleNormalDialog(Context context, String title, String message, DialogFactory.DialogOnClickListener positiveListener,
			DialogFactory.DialogOnClickListener negativeListener, boolean isCancelable, String positiveText, String negativeText) {
		this(context, title, message, positiveListener, negativeListener, isCancelable, positiveText, negativeText,
				DialogPriority.LOW);
	}

	public MiddleNormalDialog(Context context, String title, String message, DialogFactory.DialogOnClickListener positiveListener,
			DialogFactory.DialogOnClickListener negativeListener, boolean isCancelable, String positiveText, String negativeText,
			DialogPriority priority) {
		super(context, priority);
		mLayout = 0;
		mPositiveButtonDrawable = null;
		mNegativeButtonDrawable = null;
		mPosBtnFontSize = 0;
		mNegBtnFontSize = 0;
		mTitleFontSize = 0;
		mMsgFontSize = 0;
		mGravityBySelf = false;
		mIsClickShowing = false;
		mTitle = title;
		mAlertDialogMsg = message;
		// Null or empty labels fall back to base_pos_button_text and base_neg_button_text from the
		// context's resources.
		String posText = Utils.isStringEmpty(positiveText) ? context.getString(R.string.base_pos_button_text) : positiveText;
		String negText = Utils.isStringEmpty(negativeText) ? context.getString(R.string.base_neg_button_text) : negativeText;

		mPositiveText = posText;
		mNegativeText = negText;
		mPositiveListener = positiveListener;
		mNegativeListener = negativeListener;
		mIsCancelable = isCancelable;
	}

}
