/*
 * Shows a titled list of adapter rows in a window that spans the full width and sits at the bottom
 * of the screen, and reports each row tap to a DialogInterface.OnClickListener with the tapped
 * position. The constructor stores the values and passes MEDIUM priority to the base dialog.
 * onCreate inflates the layout, adjusts the window and wires the list.
 */
package com.sybelio.library.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * 列表选择对话框.
 */

public class CustomListDialog extends BaseDialog {

	private int mLayout_id;

	private String mTitle;

	private boolean mIsCancelable;

	private BaseAdapter mAdapter;

	private DialogInterface.OnClickListener mOnClickListener;

	/**
	 * @param title 标题
	 * @param isCancelable 是否可取消
	 * @param adapter BaseAdapter
	 * @param listener OnClickListener
	 */
	public CustomListDialog(Context context, String title, boolean isCancelable, BaseAdapter adapter,
			DialogInterface.OnClickListener listener) {
		super(context, DialogPriority.MEDIUM);

		mTitle = title;
		mIsCancelable = isCancelable;
		mLayout_id = R.layout.base_custom_list_dialog;
		mAdapter = adapter;
		mOnClickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(mLayout_id);
		super.setTitle(mTitle);
		super.setCancelable(mIsCancelable);

		// The window attributes are changed after setContentView: full width, height that wraps
		// the content, and bottom gravity.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.BOTTOM);

		// The title view and the list view must exist in base_custom_list_dialog, because both are
		// used without null checks.
		TextView mAlertDialogTitleTextView = (TextView) findViewById(R.id.base_alert_title_text);
		mAlertDialogTitleTextView.setText(mTitle);

		ListView listView = (ListView) findViewById(R.id.base_alert_listView);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap does not close the dialog. The listener receives this dialog as its
				// DialogInterface, so it can dismiss it, along with the adapter position, for
				// example 0 for the first row.
				if (mOnClickListener != null) {
					mOnClickListener.onClick(CustomListDialog.this, position);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
			
		});
	}
}
