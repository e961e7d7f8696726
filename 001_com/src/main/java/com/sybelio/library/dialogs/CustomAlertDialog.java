/*
 * Builds a two-button alert dialog from a layout and a set of view IDs, then fills in the title,
 * message, button labels, listeners and any chosen button backgrounds and font sizes. The
 * constructors only store values in fields, and the main one selects the default layout through
 * initLayout(0). onCreate runs when the dialog is first created; it inflates the stored layout,
 * looks up views by the stored IDs and applies the stored values. Layout, drawables, button labels
 * and font sizes must be set before onCreate to take effect. setTitle and setMessage also update
 * views that already exist, and the click handlers read the listener fields at click time.
 */
package com.sybelio.library.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.R;
import com.sybelio.library.dialogs.DialogFactory.DialogOnClickListener;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * 默认弹出框.
 */

public class CustomAlertDialog extends BaseDialog {

	/**
	 * Holds the layout resource inflated in onCreate; the main constructor calls initLayout(0), so
	 * it holds the default layout unless a later initLayout call replaces it.
	 */
	private int mLayout = 0;
	/**
	 * View IDs looked up inside mLayout in onCreate. They must match the chosen layout, because
	 * the buttons and the two text views found with them are used without null checks; only the
	 * separator may be absent.
	 */
	private int mPositiveButtonID;
	private int mNegativeButtonID;
	private int mAlertDialogMsgTextViewID;
	private int mAlertDialogTitleTextViewID;
	private int mSeperatorViewID;
	/**
	 * Optional button backgrounds set by initDrawable; null keeps the background defined in the
	 * layout.
	 */
	private Drawable mPositiveButtonDrawable = null;
	private Drawable mNegativeButtonDrawable = null;

	private Button mPositiveButton;

	private Button mNegativeButton;

	private TextView mAlertDialogMsgTextView;

	private TextView mAlertDialogTitleTextView;
	
	private View mSeperatorView;

	private DialogOnClickListener mPositiveListener;

	private DialogOnClickListener mNegativeListener;

	private String mTitle;

	private String mPositiveText;

	private String mNegativeText;

	private String mAlertDialogMsg;

	private boolean mIsCancelable;
	
	/**
	 * Font sizes are applied in pixels (COMPLEX_UNIT_PX) in onCreate, and 0 keeps the size from
	 * the layout.
	 */
	private int mPosBtnFontSize = 0;	//正面按钮文字大小
	
	private int mNegBtnFontSize = 0;	//负面按钮文字大小
	
	private int mTitleFontSize = 0;		//标题文字大小

	private int mMsgFontSize = 0;		//消息内容文字大小

	private boolean mGravityBySelf = false;

	public CustomAlertDialog(Context context, String title, String msg, boolean isCancelable) {
		// With no listeners, onCreate hides the negative button and the positive button only
		// closes the dialog.
		this(context, title, msg, null, null, isCancelable);
	}

	public CustomAlertDialog(Context context, String title, String msg, DialogOnClickListener positiveListener,
			boolean isCancelable) {
		this(context, title, msg, positiveListener, null, isCancelable);
	}

	public CustomAlertDialog(Context context, String title, String msg, DialogOnClickListener positiveListener,
			DialogOnClickListener negativeListener, boolean isCancelable) {
		this(context, title, msg, positiveListener, negativeListener, isCancelable, null, null, DialogPriority.LOW);
	}

	public CustomAlertDialog(Context context, String title, String msg, DialogOnClickListener positiveListener,
			DialogOnClickListener negativeListener, boolean isCancelable, String positiveText,
			String negativeText) {
		this(context, title, msg, positiveListener, negativeListener, isCancelable, positiveText, negativeText,
				DialogPriority.LOW);
	}

	/**
	 * Empty button labels fall back to the library strings base_pos_button_text and
	 * base_neg_button_text; for example, passing null for negativeText gives the default negative
	 * label.
	 */
	public CustomAlertDialog(Context context, String title, String msg, DialogOnClickListener positiveListener,
			DialogOnClickListener negativeListener, boolean isCancelable, String positiveText, String negativeText,
			DialogPriority priority) {
		super(context, priority);

		// Selects the default layout and IDs; an initLayout call made later, before the dialog is
		// shown, replaces them.
		initLayout(0);

		mTitle = title;
		mAlertDialogMsg = msg;

		String posText = Utils.isStringEmpty(positiveText) ? context.getString(R.string.base_pos_button_text)
				: positiveText;

		String negText = Utils.isStringEmpty(negativeText) ? context.getString(R.string.base_neg_button_text)
				: negativeText;

		mPositiveText = posText;
		mNegativeText = negText;

		mPositiveListener = positiveListener;
		mNegativeListener = negativeListener;

		mIsCancelable = isCancelable;
	}

	public String getAlertDialogMsg() {
		return mAlertDialogMsg;
	}

	public TextView getAlertMessageTextView() {
		return mAlertDialogMsgTextView;
	}

	public DialogOnClickListener getNegativeListener() {
		return mNegativeListener;
	}

	public String getNegativeText() {
		return mNegativeText;
	}

	public DialogOnClickListener getPositiveListener() {
		return mPositiveListener;
	}

	public String getPositiveText() {
		return mPositiveText;
	}

	public String getTitle() {
		return mTitle;
	}

	/**
	 * 初始化默认背景
	 */
	public void initDrawable(Drawable positiveDrawable, Drawable negativeDrawable) {
		mPositiveButtonDrawable = positiveDrawable;
		mNegativeButtonDrawable = negativeDrawable;
	}

	/**
	 * A layout of 0 means the default layout. Either way the default view IDs are used, so a
	 * custom layout passed here must reuse those IDs.
	 */
	public void initLayout(int layout) {
		if (layout == 0) {
			layout = R.layout.base_custom_alert_dialog;
		}

		initLayout(layout, R.id.base_custom_alert_dialog_positive_button,
				R.id.base_custom_alert_dialog_negative_button, R.id.base_custom_alert_dialog_msg_text,
				R.id.base_alert_title_text,
				R.id.base_hori_black_line);
	}

	/**
	 * Only stores the values, which onCreate reads, so calling this after the dialog has been
	 * created does not change the views already shown.
	 */
	public void initLayout(int layout, int positiveButtonID, int negativeButtonID, int msgTextViewID,
			int titleTextViewID, int seperatorViewID) {
		mLayout = layout;
		mPositiveButtonID = positiveButtonID;
		mNegativeButtonID = negativeButtonID;
		mAlertDialogMsgTextViewID = msgTextViewID;
		mAlertDialogTitleTextViewID = titleTextViewID;
		mSeperatorViewID = seperatorViewID;

	}

	/**
	 * When true, the positive button calls its listener without dismissing the dialog first.
	 */
	private boolean mIsClickShowing = false;
	
	public boolean isClickShowing() {
		return mIsClickShowing;
	}

	public void setIsClickShowing(boolean isClickShowing) {
		this.mIsClickShowing = isClickShowing;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		YrLogger.i("dialog factory", "on create custom alert dialog");
		super.onCreate(savedInstanceState);
		// The layout must be in place before any findViewById call, because every stored ID refers
		// into it.
		super.setContentView(mLayout);
		super.setTitle(mTitle);
		super.setCancelable(mIsCancelable);

		mPositiveButton = (Button) findViewById(mPositiveButtonID);
		mNegativeButton = (Button) findViewById(mNegativeButtonID);

		if (mPositiveButtonDrawable != null) {
			mPositiveButton.setBackgroundDrawable(mPositiveButtonDrawable);
		}

		if (mNegativeButtonDrawable != null) {
			mNegativeButton.setBackgroundDrawable(mNegativeButtonDrawable);
		}

		
		mAlertDialogMsgTextView = (TextView) findViewById(mAlertDialogMsgTextViewID);
		
		// An empty message hides its view rather than leaving a blank area, and the scrolling
		// movement method lets a long message scroll inside the view.
		if(Utils.isStringEmpty(mAlertDialogMsg)){
			mAlertDialogMsgTextView.setVisibility(View.GONE);
		}else{
			mAlertDialogMsgTextView.setText(mAlertDialogMsg);
		}		
		mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		mAlertDialogTitleTextView = (TextView) findViewById(mAlertDialogTitleTextViewID);
		
		if(Utils.isStringEmpty(mTitle)){
			mAlertDialogTitleTextView.setVisibility(View.GONE);
		}else{
			mAlertDialogTitleTextView.setText(mTitle);
		}

		// Unless mIsClickShowing is set, the dialog is dismissed before the positive listener
		// runs. The listener field is read at click time, so setPositiveListener still works after
		// creation.
		mPositiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				if (!mIsClickShowing) {
					dismiss();
				}
				if (mPositiveListener != null) {
					mPositiveListener.onClick();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		// A null negative listener at creation hides the negative button. This is checked only
		// once, so setting a negative listener afterwards does not bring the button back.
		if (mNegativeListener == null) {
			mNegativeButton.setVisibility(View.GONE);
		} else {
			mNegativeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					if (!mIsClickShowing) {
						dismiss();
					}
					dismiss();
					if (mNegativeListener != null) {
						mNegativeListener.onClick();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}

		// Both labels are set even when the negative button is hidden.
		mPositiveButton.setText(mPositiveText);
		mNegativeButton.setText(mNegativeText);

		mSeperatorView = findViewById(mSeperatorViewID);
		
		// The separator is optional in the layout and is hidden when either the title or the
		// message is empty.
		if( mSeperatorView != null){
			if(Utils.isStringEmpty(mTitle)|| Utils.isStringEmpty(mAlertDialogMsg)){
				mSeperatorView.setVisibility(View.GONE);
			}
		}
		
		//设置字体大小
		if(mPosBtnFontSize != 0 && mPositiveButton != null) {
			mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPosBtnFontSize);
		}
		
		if(mNegBtnFontSize != 0 && mNegativeButton != null) {
			mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNegBtnFontSize);
		}
		
		if(mTitleFontSize != 0 && mAlertDialogTitleTextView != null) {
			mAlertDialogTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleFontSize);
		}
		
		if(mMsgFontSize != 0 && mAlertDialogMsgTextView != null) {
			mAlertDialogMsgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsgFontSize);
		}
	}

	public void setNegativeListener(DialogOnClickListener negativeListener) {
		this.mNegativeListener = negativeListener;
	}

	public void setNegativeText(String negativeText) {
		this.mNegativeText = negativeText;
	}

	public void setPositiveListener(DialogOnClickListener positiveListener) {
		this.mPositiveListener = positiveListener;
	}

	public void setPositiveText(String positiveText) {
		this.mPositiveText = positiveText;
	}

	/**
	 * Stores the text for onCreate and also shows it at once if the view already exists. It does
	 * not change visibility, so a message view hidden for being empty stays hidden.
	 */
	public void setMessage(String msg) {
		mAlertDialogMsg = msg;
		if(mAlertDialogMsgTextView != null){
			mAlertDialogMsgTextView.setText(msg);
		}
	}

	/**
	 * Same pattern as setMessage: a title view already hidden because the title was empty stays
	 * hidden.
	 */
	public void setTitle(String title) {
		mTitle = title;
		if(mAlertDialogTitleTextView != null){
			mAlertDialogTitleTextView.setText(title);
		}
	}

	/**
	 * Does nothing until onCreate has found the title view.
	 */
	public void setTitleSingleLine(){

		if(mAlertDialogTitleTextView != null){
			mAlertDialogTitleTextView.setSingleLine(true);
			mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
		}
	}
	
	public void setGravityBySelf(boolean bySelf){
		mGravityBySelf = bySelf;
	}
	
	public void setMsgFontSize(int size) {
		mMsgFontSize = size;
	}
	
	public void setTitleFontSize(int size) {
		mTitleFontSize = size;
	}
	
	public void setPosBtnFontSize(int size) {
		mPosBtnFontSize = size;
	}
	
	public void setNegBtnFontSize(int size) {
		mNegBtnFontSize = size;
	}
	
	/**
	 * Uses mPositiveButton, which onCreate assigns, so it must be called after the dialog has been
	 * created.
	 */
	public void setPosBtnEnable(boolean enable) {
		mPositiveButton.setEnabled(enable);
	}
}
