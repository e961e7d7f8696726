/*
 * Shows a titled list dialog. The constructor stores the title, the cancelable flag, the layout,
 * the adapter and the click listener. onCreate applies them: it sizes the window to wrap its
 * content, shows or hides the title, binds the adapter, and reports each row click to the
 * listener.
 */
package com.sybelio.library.takephoto.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.takephoto.R;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class StudentCustomListDialog extends BaseDialog {
    
    private BaseAdapter mAdapter;
    
    private DialogInterface.OnClickListener mOnClickListener;
    
    /**
     * Stores values only; views do not exist until onCreate runs.
     */
    public StudentCustomListDialog(Context context, String title,boolean isCancelable, BaseAdapter adapter,DialogInterface.OnClickListener listener) {
        super(context, DialogPriority.MEDIUM);
        mTitle = title;
        mIsCancelable = isCancelable;
        mLayout_id = R.layout.student_custom_list_dialog;

        mAdapter = adapter;
        mOnClickListener = listener;
        
    }

    /**
     * Assigned in the constructor and read in onCreate.
     */
    private String mTitle;
    private boolean mIsCancelable;
    private int mLayout_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(mLayout_id);
        super.setTitle(mTitle);
        super.setCancelable(mIsCancelable);
        
        // Wrap-content in both directions lets the list's content decide the dialog size.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        
        TextView mTitleTextView = (TextView) findViewById(R.id.student_alert_title_text);
        // An empty or missing title hides the title view entirely instead of showing blank space.
        if (!Utils.isStringEmpty(mTitle)) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(mTitle);
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }
        
        ListView listView = (ListView) findViewById(R.id.student_alert_listView); 
        listView.setAdapter(mAdapter);
        // A row click passes this dialog and the row position (not the row id) to the listener as
        // the "which" argument. With a null listener, only the tracking call runs.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if(mOnClickListener != null){
                    mOnClickListener.onClick(StudentCustomListDialog.this, position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        
    }

}
