/*
 * Shows a list dialog whose rows come from an adapter the caller supplies, with an optional title
 * row above them. The constructor only stores the title, the cancel flag, the adapter and the
 * listener. onCreate runs when the dialog is first created: it inflates the layout, sizes the
 * window to its content, fills the title view and binds the list. Each row tap is passed to the
 * stored listener as the which argument, with this dialog as the DialogInterface.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class StudentCustomListDialog extends BaseDialog {

    private final int mLayout_id;

    private final String mTitle;

    private final boolean mIsCancelable;

    private final BaseAdapter mAdapter;

    private final DialogInterface.OnClickListener mOnClickListener;

    public StudentCustomListDialog(Context context, String title, boolean isCancelable, BaseAdapter adapter,
                                   DialogInterface.OnClickListener onClickListener) {
        super(context, DialogPriority.MEDIUM);
        mTitle = title;
        mIsCancelable = isCancelable;
        mAdapter = adapter;
        mOnClickListener = onClickListener;
        // The layout is fixed here, and onCreate looks up the title text view and the list view by
        // id inside it, so both ids must exist in this layout.
        mLayout_id = R.layout.student_custom_list_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(mLayout_id);

        super.setTitle(mTitle);

        super.setCancelable(mIsCancelable);

        // This runs after setContentView, so the window already holds its content. WRAP_CONTENT on
        // both axes lets the dialog shrink to the title and list instead of taking a default size.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        TextView titleTextView = (TextView) findViewById(R.id.student_alert_title_text);

        // 设置标题
        if (Utils.isStringEmpty(mTitle)) {
            // An empty title leaves the title view GONE so it takes no space, even though the same
            // string was also passed to setTitle above.
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(mTitle);
        }


        ListView listView = ((ListView) super.findViewById(R.id.student_alert_listView));

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null listener is allowed, and the tap is then only tracked. Nothing here
                // dismisses the dialog, so closing it on selection is up to the listener. For
                // example, tapping the third row passes position 2 as which.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(StudentCustomListDialog.this, position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
}
