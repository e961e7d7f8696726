/*
 * Backs a list in which each row shows a time label above a grid of images for one RecordTimeBean.
 * getView builds a new RecordImageAdapter for each row from the bean's processList and passes it
 * the current edit mode, the label and this adapter. setEditMode stores the mode and calls
 * notifyDataSetChanged, so every visible row rebuilds its grid with the new mode. setRecordList
 * replaces the list, addRecordList appends to it, and getCount treats a null list as empty.
 */
package com.sybelio.library.papercalculaterecognition.phototools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.bean.RecordTimeBean;
import com.sybelio.library.views.FixGridView;

import java.util.ArrayList;
import java.util.List;

public class RecordListAdapter extends BaseAdapter {
    /**
     * setRecordList stores the caller's list by reference, and getRecordList hands out that same
     * list, so changes made on either side show up here.
     */
    List<RecordTimeBean> recordList = new ArrayList<RecordTimeBean>();
    private Context context;
    private int editMode = 0;
    private RecordImageAdapter imageAdapter;
    private String label;

    public RecordListAdapter(Context context, String lab) {
        this.context = context;
        label = lab;
    }

    public void setRecordList(List<RecordTimeBean> recordList) {
        this.recordList = recordList;
    }

    /**
     * Appends in place without calling notifyDataSetChanged, so the caller has to refresh the view
     * after adding rows.
     */
    public void addRecordList(List<RecordTimeBean> recordList) {
        this.recordList.addAll(recordList);
    }

    public List<RecordTimeBean> getRecordList() {
        return this.recordList;
    }

    public void setEditMode(int mode) {
        this.editMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (recordList == null) {
            return 0;
        } else {
            return recordList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return recordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once rows are added or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // A new row view is inflated only when there is nothing to recycle; its child views are
        // cached in a ViewHolder stored as the tag, and recycled rows read them back from that
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.record_layout_item, null, false);
            holder = new ViewHolder();
            holder.imageGrid = (FixGridView) convertView.findViewById(R.id.fix_gridView);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The grid adapter is recreated on every bind so the grid always matches this row's
        // processList and the current editMode; the imageAdapter field only keeps the most
        // recently created one.
        imageAdapter = new RecordImageAdapter(recordList.get(position).processList, context, editMode, label, this);
        holder.imageGrid.setAdapter(imageAdapter);
        holder.timeText.setText(recordList.get(position).time);
        return convertView;
    }

    /**
     * Caches the two child views of a row so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public FixGridView imageGrid;
        public TextView timeText;
    }
}
