/*
 * A medium-priority dialog that lists strings in a ListView with an optional header row. Tapping a
 * row reports its position to a callback and cancels the dialog. The adapter is created in the
 * constructor, so setListData can fill it before or after showing. initLayout and addHeaderView
 * take effect only if called before onCreate, which reads the layout id and header flag.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.logger.YrLogger;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

import java.util.List;

/**
 * @category 列表选择弹框
 */
public class CommonListItemDialog extends BaseDialog {

    private YrLogger mLogger = new YrLogger("StudyListItemDialog");

    private TextView mHeadereView;

    private ArrayAdapter<String> mTipAdapter;

    private ListView mTipListView;

    /**
     * While null, tapping a row only records the click and leaves the dialog open.
     */
    private OnSelectDialogCallBack mSelectDialogCallBack = null;

    /**
     * Set by addHeaderView; the header then occupies list position 0.
     */
    private boolean mIsHavdHeaderView = false;

    // 默认的布局文件
    private int mLayout = R.layout.student_dialog_list_view;

    public CommonListItemDialog(Context context, int dialogTheme, boolean isDialogCanceledOnTouchOutside) {
        super(context, dialogTheme, DialogPriority.MEDIUM);
        setCanceledOnTouchOutside(isDialogCanceledOnTouchOutside);
        // Items are only ever added to this adapter, so calling setListData twice appends the
        // second list after the first.
        mTipAdapter = new ArrayAdapter<String>(getContext(), R.layout.student_adapter_item);
    }

    @Override
    public void cancel() {
        // An IllegalArgumentException from cancelling is caught and printed rather than thrown to
        // the caller, including the item-click handler.
        try {
            super.cancel();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * @category 设置布局文件
     * @param layout
     */
    public void initLayout(int layout) {
        mLayout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
        mLogger.e("1");
        // Whatever layout initLayout chose must contain a ListView with id
        // student_dialog_listview.
        mTipListView = (ListView) this.findViewById(R.id.student_dialog_listview);
        if (mIsHavdHeaderView) {
            mTipListView.addHeaderView(mHeadereView);
        }
        mTipListView.setAdapter(mTipAdapter);
        mTipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSelectDialogCallBack != null) {
                    // With a header, position 0 is the header and is ignored, and the other
                    // positions pass through unchanged, so the first data item arrives as 1.
                    // Without a header it arrives as 0.
                    if (!mIsHavdHeaderView) {
                        mSelectDialogCallBack.onSelectItem(position);
                        cancel();
                    } else if (position != 0) {
                        mSelectDialogCallBack.onSelectItem(position);
                        cancel();
                    }
                }
                // Tracking runs for every click, including header clicks and clicks with no
                // callback set.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    public interface OnSelectDialogCallBack {
        void onSelectItem(int position);
    }

    public void setListData(final List<String> listDatas) {
        if (listDatas != null && mTipAdapter != null) {
            for (int i = 0; i < listDatas.size(); i++) {
                mTipAdapter.add(listDatas.get(i));
            }
        }
    }

    public void setOnSelectDialogCallBack(OnSelectDialogCallBack dialogCallBack) {
        mSelectDialogCallBack = dialogCallBack;
    }

    /**
     * Each call replaces the stored header view, so only the last string is shown; the view is
     * inflated without a parent and attached in onCreate.
     */
    public void addHeaderView(String header) {
        mIsHavdHeaderView = true;
        mHeadereView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.student_adapter_item, null);
        mHeadereView.setGravity(Gravity.CENTER);
        mHeadereView.setTextColor(getContext().getResources()
                .getColor(R.color.student_community_list_item_content_color));
        mHeadereView.setText(header);

    }

}
