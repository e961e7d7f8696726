/*
 * Shows an image-code dialog with a title, an input field, a code image view, a confirm button and
 * an optional close image. All constructors chain into the last one, and they only store the
 * title, listeners and cancel flag. The layout is set in onCreate, so initLayout must be called
 * before the dialog is first shown. The confirm button passes control to the positive listener
 * without dismissing, while the close image dismisses directly.
 */
package com.sybelio.library.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.R;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class CommonImageCodeAlertDialog extends BaseDialog {

	private ImageView mCancelBtn;

	private DialogFactory.DialogOnClickListener mPositiveListener;

	private DialogFactory.DialogOnClickListener mNegativeListener;

	private Context mContext;

	private String mInputMsgCodeBtnText;

	private Button mInputMsgCodeBtn;

	// 输入框
	private EditText mEditTextView;

	// 获取验证码图片主容器
	private AutoDownloadImgView mImageCodeView;

	// 刷新提示
	private TextView mRefreshView;

	// 刷新文字
	private String mRefreshMsg;

	private TextView mTitleView;
	// 是否可取消
	private boolean mIsCancelable;

	private String mTitle;

	// 按钮采用的背景图片资源int类型
	private int mButtonDrawableBg = 0;

	private int mLayout = R.layout.base_image_code_dialog;

	private int mPosBtnFontSize = 0;
	private int mNegBtnFontSize = 0;
	private int mTitleFontSize = 0;
	private int mMsgFontSize = 0;

	private View mDilaogBglayout = null;

	public CommonImageCodeAlertDialog(Context context, String title, DialogFactory.DialogOnClickListener po,
			DialogFactory.DialogOnClickListener ne, boolean isCancelable) {
		this(context, title, po, ne, isCancelable, null, null, DialogPriority.LOW);
	}

	public String getTitle() {
		return mTitle;
	}

	// 设置布局，0时使用默认布局
	public void initLayout(int layoutId) {
		// 0 means the default, so initLayout(0) after a custom id restores base_image_code_dialog.
		// Either way, the id takes effect only if onCreate has not yet run.
		if (layoutId == 0) {
			mLayout = R.layout.base_image_code_dialog;
		} else {
			mLayout = layoutId;
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		YrLogger.i("dialog factory", "on create custom alert dialog");
		super.onCreate(savedInstanceState);
		super.setContentView(mLayout);

		// Inflates a second copy of the layout, separate from the one set as the content view.
		if (mContext != null) {
			mDilaogBglayout = LayoutInflater.from(mContext).inflate(mLayout, null, false);
		}

		super.setTitle(mTitle);
		// Applies the cancel flag given at construction; with false, the back key no longer
		// cancels the dialog.
		super.setCancelable(mIsCancelable);
		// 底部按钮背景设定
		mInputMsgCodeBtn = (Button) findViewById(R.id.base_image_code_ok);
		// 0 keeps the layout's own background; any other value is used as a drawable resource id
		// for the confirm button.
		if (mButtonDrawableBg != 0) {
			mInputMsgCodeBtn.setBackgroundResource(mButtonDrawableBg);
		}

		mCancelBtn = (ImageView) findViewById(R.id.base_dialog_close);
		if (null != mCancelBtn) {
			mCancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		mInputMsgCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The dialog stays open after a confirm click, so the listener must dismiss it if
				// needed. The click is reported to SensorsData whether or not a listener is set.
				if (mPositiveListener != null) {
					mPositiveListener.onClick();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	// 设置消息字体大小
	public void setMsgFontSize(int fontSize) {
		mMsgFontSize = fontSize;
	}

	// 设置取消按钮字体大小
	public void setNegBtnFontSize(int fontSize) {
		mNegBtnFontSize = fontSize;
	}

	// 设置确认按钮字体大小
	public void setPosBtnFontSize(int fontSize) {
		mPosBtnFontSize = fontSize;
	}

	public void setRefreshMessage(String msg) {
		mRefreshMsg = msg;
		if(mRefreshView != null){
			mRefreshView.setText(msg);
		}
	}

	/**
	 * Stores the title in mTitle, which onCreate passes on; the title view is updated directly
	 * only once it has been assigned.
	 */
	public void setTitle(String title) {
		mTitle = title;
		if(mTitleView != null){
			mTitleView.setText(title);
		}
	}

	public void setTitleFontSize(int fontSize) {
		mTitleFontSize = fontSize;
	}

	@Override
	public void show() {
		super.show();
	}

	public CommonImageCodeAlertDialog(Context context, String title, DialogFactory.DialogOnClickListener po,
			boolean isCancelable) {
		this(context, title, po, null, isCancelable);
	}

	public CommonImageCodeAlertDialog(Context context, String title, boolean isCancelable) {
		this(context, title, null, null, isCancelable);
	}

	public CommonImageCodeAlertDialog(Context context, String title, String msg,
			DialogFactory.DialogOnClickListener po, DialogFactory.DialogOnClickListener ne, boolean isCancelable,
			String posBtnStr, String negBtnStr) {
		this(context, title, po, ne, isCancelable, posBtnStr, negBtnStr, DialogPriority.LOW);
	}

	/**
	 * Every other constructor ends here, and the shorter ones pass DialogPriority.LOW. Empty
	 * button texts are replaced by the base_pos_button_text and base_neg_button_text resource
	 * strings, and the priority goes to BaseDialog.
	 */
	public CommonImageCodeAlertDialog(Context context, String title, DialogFactory.DialogOnClickListener po,
			DialogFactory.DialogOnClickListener ne, boolean isCancelable, String posBtnStr, String negBtnStr,
			DialogPriority priority) {
		super(context, priority);
		mTitle = title;
		mContext = context;
		if (Utils.isStringEmpty(posBtnStr)) {
			posBtnStr = context.getString(R.string.base_pos_button_text);
		}

		if (Utils.isStringEmpty(negBtnStr)) {
			negBtnStr = context.getString(R.string.base_neg_button_text);
		}

		mPositiveListener = po;
		mNegativeListener = ne;
		mIsCancelable = isCancelable;
	}
}
