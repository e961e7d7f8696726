/*
 * Shows a single-button confirmation dialog with a title and a message. The constructors only
 * store the title, message, cancelability, layout and listener. onCreate inflates the layout,
 * falling back to base_custom_confirm_dialog when the layout ID is 0, and then binds the stored
 * values. Pressing the button cancels the dialog and then calls the listener. To change the
 * layout, call setLayoutId before onCreate runs.
 */
package com.sybelio.library.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.R;
import com.sybelio.library.dialogs.DialogFactory.DialogOnClickListener;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * 定制对话框.
 */

public class CustomConfirmDialog extends BaseDialog {
	private boolean mIsCancelable;

	private Button mPositiveButton;

	private TextView mConfirmDialogMsgTextView;
	
	private TextView mConfirmTitleView;	//标题

	private String mTitle;

	private String mConfirmDialogMsg;

	private DialogOnClickListener mConfirmListener;
	
	/**
	 * Holds the layout inflated in onCreate, where 0 means the default confirm layout. Any layout
	 * must contain base_custom_confirm_dialog_button, which is used without a null check; the
	 * message and title views are optional.
	 */
	private int mLayout_id;
	
	public void setLayoutId(int layout_id) {
		this.mLayout_id = layout_id;
	}

	/**
	 * @param title 标题
	 * @param msg	消息内容
	 */
	public CustomConfirmDialog(Context context, String title, String msg) {
		// The dialog cannot be cancelled and has no listener, so its button only closes it.
		this(context, title, msg, false, R.layout.base_custom_confirm_dialog, null);
	}
	
	public CustomConfirmDialog(Context context, String title, String msg, int layout, DialogOnClickListener listener) {
		this(context, title, msg, false, layout, listener);
	}
	
	/**
	 * @param isCancelable 窗口是否可以通过back键取消。
	 */
	public CustomConfirmDialog(Context context, String title, String msg, boolean isCancelable, DialogOnClickListener listener) {
		this(context, title, msg, isCancelable, R.layout.base_custom_confirm_dialog, listener);
	}

	/**
	 * @param isCancelable 窗口是否可以通过back键取消。
	 * @param layout   对话框布局
	 * @param listener 确定按钮回调事件
	 */
	public CustomConfirmDialog(Context context, String title, String msg, boolean isCancelable, int layout, DialogOnClickListener listener) {
		this(context, title, msg, isCancelable, layout, listener, DialogPriority.LOW);
	}
	
	/**
	 * @param isCancelable 窗口是否可以通过back键取消。
	 * @param layout   对话框布局
	 * @param listener 确定按钮回调事件
	 * @param priority 优先级
	 */
	public CustomConfirmDialog(Context context, String title, String msg, boolean isCancelable, int layout, DialogOnClickListener listener, DialogPriority priority) {
		super(context, priority);

		mTitle = title;
		mConfirmDialogMsg = msg;
		mIsCancelable = isCancelable;
		mLayout_id = layout;
		mConfirmListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(mLayout_id == 0){
			mLayout_id = R.layout.base_custom_confirm_dialog;
		}
		super.setContentView(mLayout_id);
		super.setTitle(mTitle);
		super.setCancelable(mIsCancelable);

		mPositiveButton = (Button) findViewById(R.id.base_custom_confirm_dialog_button);

		mPositiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// Calls cancel() rather than dismiss(), so any OnCancelListener registered on the
				// dialog is triggered as well as the confirm listener.
				cancel();
				if (mConfirmListener != null) {
					mConfirmListener.onClick();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		// The message view may be missing from a custom layout, so each use of it is guarded by a
		// null check.
		mConfirmDialogMsgTextView = (TextView) findViewById(R.id.base_custom_confirm_dialog_msg_text);
		if (null != mConfirmDialogMsgTextView)
			mConfirmDialogMsgTextView.setText(mConfirmDialogMsg);
		if (null != mConfirmDialogMsgTextView) {
			if (mConfirmDialogMsgTextView.getLineCount() == 1) {
				mConfirmDialogMsgTextView.setGravity(Gravity.CENTER);
			} else {
				mConfirmDialogMsgTextView.setGravity(Gravity.LEFT);
			}
		}
		if (null != mConfirmDialogMsgTextView)
			mConfirmDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		// The title is written to the view even when it is null or empty; unlike the alert dialog,
		// the view is never hidden.
		mConfirmTitleView = (TextView) findViewById(R.id.base_confirm_title_text);
		if(null != mConfirmTitleView){
			mConfirmTitleView.setText(mTitle);
		}
	}
}
