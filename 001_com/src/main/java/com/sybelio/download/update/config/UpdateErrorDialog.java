/*
 * Shows a low-priority dialog after an update fails, with an error text and two buttons. The
 * layout is inflated in onCreate, so setErrorInfo may be called only after the dialog has been
 * created. Each button reports BTN_CANCEL or BTN_BEGIN to the registered listener and closes the
 * dialog. Every click is also passed to the Sensors Analytics tracker.
 */
package com.sybelio.download.update.config;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.framework.R;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

import java.io.File;

//更新出现问题时，显示的内容
public class UpdateErrorDialog extends BaseDialog {

	protected View mRootView;
	protected TextView mCancelBtn;
	protected TextView mBeginBtn;
	protected TextView mErrorInfo;

	public static final int BTN_BEGIN = 0;
	public static final int BTN_CANCEL = 1;

	public UpdateErrorDialog(Context context) {
		super(context, DialogPriority.LOW);
		// The back key and outside touches cannot dismiss it, so the buttons are the only way to
		// close it.
		setCancelable(false);
	}

	/**
	 * 绑定回调函数
	 * 
	 * @param cb
	 */
	public void setBtnDialogCallBack(OnClickBtnDialogListener cb) {
		mBtnDialogCallBack = cb;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.framework_update_error_dialog);
		initView();
	}

	private void initView() {
		mRootView = findViewById(R.id.framework_layout_root);
		mCancelBtn = (TextView) findViewById(R.id.framework_custom_alert_dialog_negative_button);
		mBeginBtn = (TextView) findViewById(R.id.framework_custom_alert_dialog_positive_button);
		mErrorInfo = (TextView) findViewById(R.id.framework_error_info);

		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Without a registered callback the button only records the click, and the dialog
				// stays open.
				if (mBtnDialogCallBack != null) {
					mBtnDialogCallBack.onClickBtnListener(BTN_CANCEL);
					cancel();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		mBeginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (mBtnDialogCallBack != null) {
					// This button closes the dialog before notifying, while cancel notifies first
					// and then closes.
					cancel();
					mBtnDialogCallBack.onClickBtnListener(BTN_BEGIN);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Null or empty text falls back to the fixed "更新失败" message.
	 */
	public void setErrorInfo(String error) {
		if (!Utils.isStringEmpty(error)) {
			mErrorInfo.setText(error);
		} else {
			mErrorInfo.setText("更新失败");
		}
	}

	/**
	 * Null until setBtnDialogCallBack is called.
	 */
	private OnClickBtnDialogListener mBtnDialogCallBack;

	public interface OnClickBtnDialogListener {
		public void onClickBtnListener(int btnType);
	}

	private String mDownApkUrl;
	private File mFile;

}
