/*
 * Shows a list of GradeItem rows by description and paints the row whose level equals the selected
 * item's level with the green colour resource, leaving all others white. setGradeInfoItems
 * replaces the list, and setSele records the selection and refreshes the list. getView recycles
 * rows through a GradeInfoHolder kept as the view tag.
 */
package com.Vellavio.mobile.homework.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.GradeItem;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter extends BaseAdapter {

    private Context                   context   = null;
    private List<GradeItem> gradeInfoItems = new ArrayList<GradeItem>();
    /**
     * Null until setSele is called, and null again if setSele(null) is passed; while it is null no
     * row is highlighted.
     */
    private GradeItem selectedItem;

    public GradeAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public int getCount() {
        if (gradeInfoItems == null)
            return 0;
        return gradeInfoItems.size();
    }

    @Override
    public GradeItem getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return gradeInfoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<GradeItem> getGradeInfoItems() {
        return gradeInfoItems;
    }

    public void setGradeInfoItems(List<GradeItem> gradeInfoItems) {
        this.gradeInfoItems = gradeInfoItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 外围列表信息itemview的holder
        GradeInfoHolder gradeInfoHolder;
        // There is nothing to bind for a null or empty list, so convertView goes back as given,
        // possibly null.
        if (getGradeInfoItems() == null || getGradeInfoItems().size() == 0) {
            return convertView;
        }
        if (convertView == null) {
            gradeInfoHolder = new GradeInfoHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.main_grade_info_item, null);
            gradeInfoHolder.nameText = (TextView) convertView.findViewById(R.id.main_grade_name);
            gradeInfoHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.main_grade_item);
            convertView.setTag(gradeInfoHolder);
        } else {
            gradeInfoHolder = (GradeInfoHolder) convertView.getTag();
        }

        GradeItem gradeInfoItem = getGradeInfoItems().get(position);
        // Concatenating "" shows a null description as the text "null".
        gradeInfoHolder.nameText.setText(gradeInfoItem.getDescription() + "");
        // Rows match by level value, not by identity, so every item sharing the selected level is
        // highlighted. equals is called on the row's own level, so that level must not be null.
        if (selectedItem != null && gradeInfoItem.getLevel().equals(selectedItem.getLevel())) {
            gradeInfoHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.main_def_green_color));
        } else {
            gradeInfoHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.main_white));
        }
        return convertView;
    }

    public class GradeInfoHolder {
        TextView     nameText;
        LinearLayout itemLayout;
    }
    
    /**
     * Replaces the selection and calls notifyDataSetChanged so that visible rows rebind with the
     * new highlight.
     */
    public void setSele(GradeItem selectedItem ){
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

}
