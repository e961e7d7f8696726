/*
 * Shows an alert dialog with a title, a scrollable message and positive/negative buttons, built on
 * BaseDialog with a DialogPriority. The constructor stores texts and listeners and falls back to
 * string-resource button labels when a text is empty. onCreate inflates the layout, hides an empty
 * title or message, wires the buttons and applies any font sizes set beforehand. Most setters only
 * change fields that onCreate reads, so they take effect only if called before the dialog is
 * created. setTitle and setMessage also update views that already exist.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class StudentCommonAlertDialog extends BaseDialog {

	private TextView mAlertDialogTitleTextView;
	private TextView mAlertDialogMsgTextView;
	private Button mPositiveButton;
	private Button mNegativeButton;
	private View mSeperatorView;
	//对话框标题
	private String mTitle;
	//对话框消息
	private String mAlertDialogMsg;
	//确定按钮文本
	private String mPositiveText;
	//确定按钮事件监听器
	private DialogInterface.OnClickListener mPositiveListener;
	//取消按钮文本
	private String mNegativeText;
	//取消按钮监听器
	private DialogInterface.OnClickListener mNegativeListener;
	/**
	 * Fixed at construction and applied through setCancelable in onCreate.
	 */
	private final boolean mIsCancelable;
	//确定按钮文本字号
	private int mPosBtnFontSize = 0;
	//取消按钮文本字号
	private int mNegBtnFontSize = 0;
	//标题文本字号
	private int mTitleFontSize = 0;
	//消息文本字号
	private int mMsgFontSize = 0;

	private boolean mGravityBySelf = false;
	
	/**
	 * When true, tapping the positive button leaves the dialog open.
	 */
	private boolean mIsClickShowing  =false;

	//定义标题、信息和确定按钮
	public StudentCommonAlertDialog(Context context, String title, String alertMsg, DialogInterface.OnClickListener positiveListener,
                             DialogInterface.OnClickListener negativeListener, boolean isCancelable) {
		// Uses the default button labels and LOW priority.
		this(context, title, alertMsg, positiveListener, negativeListener, isCancelable, null, null, DialogPriority.LOW);
	}

	//定义标题、信息，和确定/取消按钮
	public StudentCommonAlertDialog(Context context, String title, String alertMsg,
									   DialogInterface.OnClickListener positiveListener,
									   DialogInterface.OnClickListener negativeListener,
									   boolean isCancelable, String positiveText, String negativeText,
									   DialogPriority priority) {

		super(context, priority);
		mTitle = title;
		mAlertDialogMsg = alertMsg;
		// When Utils.isStringEmpty reports a label empty, the string resource is used instead, so
		// a builder passing null still gets labelled buttons.
		if (Utils.isStringEmpty(positiveText)) {
			positiveText = context.getString(R.string.base_pos_button_text);
		}
		if (Utils.isStringEmpty(negativeText)) {
			negativeText = context.getString(R.string.base_neg_button_text);
		}
		mPositiveText = positiveText;
		mNegativeText = negativeText;
		mPositiveListener = positiveListener;
		mNegativeListener = negativeListener;
		mIsCancelable = isCancelable;
	}

	public String getAlertDialogMsg() {
		return mAlertDialogMsg;
	}

	//获取信息内容
	public TextView getAlertMessageTextView() {
		// Null until onCreate has run.
		return mAlertDialogMsgTextView;
	}

	public DialogInterface.OnClickListener getNegativeListener() {
		return mNegativeListener;
	}

	public String getNegativeText() {
		return mNegativeText;
	}

	public DialogInterface.OnClickListener getPositiveListener() {
		return mPositiveListener;
	}

	public String getPositiveText() {
		return mPositiveText;
	}

	//获得对话框标题
	public String getTitle() {
		return mTitle;
	}
	
	public boolean isClickShowing() {
		return mIsClickShowing;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		YrLogger.i("dialog factory", "on create custom alert dialog");
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below.
		super.setContentView(R.layout.student_common_dialog);

		// Passes the title to the base dialog; the layout's own title TextView is filled further
		// down.
		super.setTitle(mTitle);
		super.setCancelable(mIsCancelable);

		mPositiveButton = (Button)findViewById(R.id.middle_custom_alert_dialog_positive_button);
		mNegativeButton = (Button)findViewById(R.id.middle_custom_alert_dialog_negative_button);
		mAlertDialogMsgTextView = (TextView)findViewById(R.id.middle_custom_alert_dialog_msg_text);


		// An empty message hides the text view; a later setMessage updates the text but leaves it
		// hidden.
		if (Utils.isStringEmpty(mAlertDialogMsg)) {
			mAlertDialogMsgTextView.setVisibility(View.GONE);
		} else {
			mAlertDialogMsgTextView.setText(mAlertDialogMsg);
		}

		//物理按键的时候移动事件
		mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

		mAlertDialogTitleTextView = (TextView)findViewById(R.id.middle_alert_title_text);
		if(Utils.isStringEmpty(mTitle)) {
			mAlertDialogTitleTextView.setVisibility(View.GONE);
		} else {
			mAlertDialogTitleTextView.setText(mTitle);
		}
 
		mPositiveButton.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, and the listener receives
				// BUTTON_POSITIVE.
				if (!mIsClickShowing) {
					dismiss();
				}
				if (mPositiveListener != null) {
					mPositiveListener.onClick(StudentCommonAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		// The negative button exists only if a negative listener was set before onCreate; setting
		// one later does not reveal it.
		if (mNegativeListener == null) {
			mNegativeButton.setVisibility(View.GONE);
		} else {
			mNegativeButton.setOnClickListener(new View.OnClickListener() {
				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					if (!mIsClickShowing) {
						dismiss();
					}
					dismiss();
					// The listener runs after dismissal, with BUTTON_NEGATIVE.
					if (mNegativeListener != null) {
						mNegativeListener.onClick(StudentCommonAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		// Labels are applied even to a hidden negative button.
		mPositiveButton.setText(mPositiveText);
		mNegativeButton.setText(mNegativeText);
		
		// 0 keeps the layout's size; other values are taken as pixels.
		if (mPosBtnFontSize != 0 && mPositiveButton != null) {
			mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPosBtnFontSize);
		}
		
		if (mNegBtnFontSize != 0 && mNegativeButton!= null) {
			mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNegBtnFontSize);
		}
		
		if (mTitleFontSize != 0 && mAlertDialogTitleTextView != null) {
			mAlertDialogTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleFontSize);
		}
		
		if (mMsgFontSize != 0 && mAlertDialogMsgTextView != null) {
			mAlertDialogMsgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsgFontSize);
		}
	}

	public void initDrawable(Drawable leftDrawable, Drawable rightDrawable) {
	}

	public void setGravityBySelf(boolean gravityBySelf) {
		this.mGravityBySelf = gravityBySelf;
	}
	
	public void setIsClickShowing(boolean isClickShowing) {
		this.mIsClickShowing = isClickShowing;
	}

	public void setMessage(String message) {
		mAlertDialogMsg = message;
		if (mAlertDialogMsgTextView != null) {
			mAlertDialogMsgTextView.setText(mAlertDialogMsg);
		}
	}
	
	/**
	 * 
	 * 设置消息字号
	 * @param fontSize
	 */
	public void setMsgFontSize(int fontSize) {
		mMsgFontSize = fontSize;
	}
	
	/**
	 * 
	 * 设置取消按钮文本字号
	 * @param fontSize
	 */
	public void setNegBtnFontSize(int fontSize) {
		mNegBtnFontSize = fontSize;
	}

	/**
	 * 设置取消按钮事件监听器
	 */
	public void setNegativeListener(DialogInterface.OnClickListener listener) {
		mNegativeListener = listener;
	}

	/**
	 * 设置取消按钮文本
	 */
	public void setNegativeText(String text) {
		// Read only in onCreate, so a change made after creation does not reach the button.
		mNegativeText = text;
	}

	/**
	 * 
	 * 设置确定按钮文本字号
	 * @param fontSize
	 */
	public void setPosBtnFontSize(int fontSize) {
		mPosBtnFontSize = fontSize;
	}
	
	/**
	 * 设置确定按钮事件监听器
	 * @param listener
	 */
	public void setPositiveListener(DialogInterface.OnClickListener listener) {
		// Read at click time, so replacing it after creation still takes effect.
		mPositiveListener = listener;
	}

	/**
	 * 设置确定按钮文本
	 * @param text
	 */
	public void setPositiveText(String text) {
		mPositiveText = text;
	}

	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		mTitle = title;
		if (mAlertDialogTitleTextView != null) {
			mAlertDialogTitleTextView.setText(mTitle);
		}
	}
	
	/**
	 * 
	 * 设置标题字号
	 * @param fontSize
	 */
	public void setTitleFontSize(int fontSize) {
		mTitleFontSize = fontSize;
	}
	
	public void setTitleSingleLine() {
		// Has no effect before onCreate, because the title view does not exist yet.
		if (mAlertDialogTitleTextView != null) {
			mAlertDialogTitleTextView.setSingleLine(true);
			mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
		}
	}
}
